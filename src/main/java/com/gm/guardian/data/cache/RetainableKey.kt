/*
 * Each cache key carries the rules for its own entry: the model type it holds, how long it stays
 * fresh and the version a stored entry must reach. LocalCache calls serialize, expiresOn and
 * version when storing, then version and deserialize when reading, so the four when blocks must
 * agree for every key. None of the blocks has an else branch, so adding a constant forces a new
 * branch in each one before the code compiles.
 */
package com.gm.guardian.data.cache

import com.gm.guardian.data.local.BrilaRoData
import com.gm.guardian.data.local.GroupMemberWidgetDisplayData
import com.gm.guardian.data.remote.guardian.model.AblyMessages
import com.gm.guardian.data.remote.guardian.model.Address
import com.gm.guardian.data.remote.guardian.model.BootstrapData
import com.gm.guardian.data.remote.guardian.model.BootstrapVersions
import com.gm.guardian.data.remote.guardian.model.ChannelInfo
import com.gm.guardian.data.remote.guardian.model.ChannelInfoFailure
import com.gm.guardian.data.remote.guardian.model.Eligibility
import com.gm.guardian.data.remote.guardian.model.EmailAddress
import com.gm.guardian.data.remote.guardian.model.Entitlements
import com.gm.guardian.data.remote.guardian.model.Group
import com.gm.guardian.data.remote.guardian.model.GuardianTimestamp
import com.gm.guardian.data.remote.guardian.model.LinkingAvailability
import com.gm.guardian.data.remote.guardian.model.LogSuccess
import com.gm.guardian.data.remote.guardian.model.OnstarPlans
import com.gm.guardian.data.remote.guardian.model.SubscriptionStatus
import com.gm.guardian.data.remote.guardian.model.UserProfile
import com.gm.guardian.data.remote.guardian.model.VersionMap
import com.gm.guardian.data.remote.guardian.model.deviceSnapshot.DeviceSnapshots
import com.gm.guardian.data.remote.guardian.model.emergencyToken.EmergencyToken
import com.gm.guardian.data.remote.guardian.model.roadside.RoadsideAccount
import com.gm.guardian.data.remote.guardian.model.roadside.RoadsideAccounts
import com.gm.guardian.data.remote.guardian.model.savedLocations.SavedLocations
import com.gm.guardian.data.remote.model.LegalAcceptances
import com.gm.guardian.data.remote.realtime.model.UserVisitArrivalData
import com.gm.guardian.logging.ScrutinizerEncryption
import com.squareup.moshi.Moshi
import java.sql.Timestamp
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * Collection of keys that can be retained in the cache.
 */
enum class RetainableKey {
    /**
     * LocalCache starts with an EnumMap of these keys, so until a stored map replaces it,
     * iteration follows this declaration order.
     */
    ELIGIBILITY, GROUP, PLANS, PROFILE, BOOTSTRAP, CHANNELS, GUARDIAN_TIMESTAMP, EMAIL, ENTITLEMENTS,
    FAMILY_WIDGET_DATA, GROUP_MEMBER_WIDGET_DISPLAY_DATA, DEVICE_SNAPSHOTS, ABLY_MESSAGES, SAVED_LOCATIONS, LINKING_AVAILABLE,
    LOGS_SUBMITTED_DATE, CHANNEL_INFO_LAST_FAILURE, EMERGENCY_TOKEN, BOOTSTRAP_VERSIONS, LEGAL_ACCEPTANCES,
    CONNECTIONS, USER_VISIT_ARRIVAL_DATA, ROADSIDE_ACCOUNT, ROADSIDE_ACCOUNTS, ADDRESS, SUBSCRIPTION_STATUS,
    SCRUTINIZER_ENCRYPTION, VERSION_MAP;

    /**
     * Current version of cached data; entries stored with an older version are ignored.
     */
    fun version(): Long {
        // Every key currently returns 1. LocalCache.get returns an entry only if its stored
        // version is at least this value, so raising, for example, PROFILE to 2 makes entries
        // written at version 1 read as null until set writes a fresh one.
        return when (this) {
            ELIGIBILITY -> 1
            GROUP -> 1
            PLANS -> 1
            PROFILE -> 1
            BOOTSTRAP -> 1
            BOOTSTRAP_VERSIONS -> 1
            CHANNELS -> 1
            GUARDIAN_TIMESTAMP -> 1
            EMAIL -> 1
            ENTITLEMENTS -> 1
            FAMILY_WIDGET_DATA -> 1
            GROUP_MEMBER_WIDGET_DISPLAY_DATA -> 1
            DEVICE_SNAPSHOTS -> 1
            ABLY_MESSAGES -> 1
            SAVED_LOCATIONS -> 1
            LINKING_AVAILABLE -> 1
            LOGS_SUBMITTED_DATE -> 1
            CHANNEL_INFO_LAST_FAILURE -> 1
            EMERGENCY_TOKEN -> 1
            LEGAL_ACCEPTANCES -> 1
            CONNECTIONS -> 1
            USER_VISIT_ARRIVAL_DATA -> 1
            ROADSIDE_ACCOUNT -> 1
            ROADSIDE_ACCOUNTS -> 1
            ADDRESS -> 1
            SUBSCRIPTION_STATUS -> 1
            SCRUTINIZER_ENCRYPTION -> 1
            VERSION_MAP -> 1
        }
    }

    /**
     * Calculates when data will expire.
     */
    fun expiresOn(): Date {
        // Example: for EMERGENCY_TOKEN, expiresIn is 48 hours, 172,800,000 ms, so an entry written
        // at time t expires at t + 172,800,000 ms. LocalCache.get compares this stored date with
        // the current time, so the window is fixed when set runs and reads do not extend it.
        return Date(Timestamp(System.currentTimeMillis() + expiresIn()).time)
    }

    /**
     * High-level configuration of cache duration.
     */
    private fun expiresIn(): Long {
        // Durations are in milliseconds, from one minute for CONNECTIONS to 36135 days for the
        // keys marked never. The largest is 36135 × 86,400,000 = 3,122,064,000,000 ms, so the sum
        // with the current clock in expiresOn stays well within Long.
        return when (this) {
            // Seven days is 604,800,000 ms; keys that share a duration are not linked, so each
            // line can change on its own.
            ELIGIBILITY -> TimeUnit.DAYS.toMillis(7)
            GROUP -> TimeUnit.DAYS.toMillis(1)
            PLANS -> TimeUnit.DAYS.toMillis(7)
            PROFILE -> TimeUnit.DAYS.toMillis(7)
            BOOTSTRAP -> TimeUnit.DAYS.toMillis(7)
            BOOTSTRAP_VERSIONS -> TimeUnit.DAYS.toMillis(7)
            CHANNELS -> TimeUnit.DAYS.toMillis(1)
            GUARDIAN_TIMESTAMP -> TimeUnit.DAYS.toMillis(36135) // never
            // 365 days is 31,536,000,000 ms; because the offset is a fixed number of milliseconds,
            // calendar effects such as leap days do not shift it.
            EMAIL -> TimeUnit.DAYS.toMillis(365)
            ENTITLEMENTS -> TimeUnit.DAYS.toMillis(36135) // never
            FAMILY_WIDGET_DATA -> TimeUnit.DAYS.toMillis(1)
            GROUP_MEMBER_WIDGET_DISPLAY_DATA -> TimeUnit.DAYS.toMillis(1)
            DEVICE_SNAPSHOTS -> TimeUnit.DAYS.toMillis(1)
            ABLY_MESSAGES -> TimeUnit.DAYS.toMillis(1)
            SAVED_LOCATIONS -> TimeUnit.DAYS.toMillis(1)
            LINKING_AVAILABLE -> TimeUnit.DAYS.toMillis(1)
            LOGS_SUBMITTED_DATE -> TimeUnit.DAYS.toMillis(365)
            CHANNEL_INFO_LAST_FAILURE -> TimeUnit.DAYS.toMillis(365)
            EMERGENCY_TOKEN -> TimeUnit.HOURS.toMillis(48)
            LEGAL_ACCEPTANCES -> TimeUnit.DAYS.toMillis(7)
            // CONNECTIONS entries expire after 60,000 ms, but serialize writes no payload for this
            // key and deserialize returns null for it, so get yields null for CONNECTIONS whether
            // or not the entry is fresh.
            CONNECTIONS -> TimeUnit.MINUTES.toMillis(1)
            USER_VISIT_ARRIVAL_DATA -> TimeUnit.DAYS.toMillis(1)
            ROADSIDE_ACCOUNT -> TimeUnit.DAYS.toMillis(36135) // never
            ROADSIDE_ACCOUNTS -> TimeUnit.DAYS.toMillis(36135) // never
            ADDRESS -> TimeUnit.DAYS.toMillis(365)
            SUBSCRIPTION_STATUS -> TimeUnit.DAYS.toMillis(7)
            // Six days, 518,400,000 ms, one day shorter than the seven-day keys such as
            // VERSION_MAP.
            SCRUTINIZER_ENCRYPTION -> TimeUnit.DAYS.toMillis(6)
            VERSION_MAP -> TimeUnit.DAYS.toMillis(7)
        }
    }

    /**
     * Serialize data object based on defined [key][RetainableKey].
     */
    fun serialize(data: Retainable, moshi: Moshi): String {
        // Turns a value into a JSON string with the adapter for this key's model type. The
        // unchecked cast in each branch means the value passed must be of that type; passing, for
        // example, a Group under ELIGIBILITY throws ClassCastException.
        return when (this) {
            ELIGIBILITY -> moshi.adapter(Eligibility::class.java).toJson(data as Eligibility)
            GROUP -> moshi.adapter(Group::class.java).toJson(data as Group)
            PLANS -> moshi.adapter(OnstarPlans::class.java).toJson(data as OnstarPlans)
            PROFILE -> moshi.adapter(UserProfile::class.java).toJson(data as UserProfile)
            BOOTSTRAP -> moshi.adapter(BootstrapData::class.java).toJson(data as BootstrapData)
            BOOTSTRAP_VERSIONS -> moshi.adapter(BootstrapVersions::class.java)
                .toJson(data as BootstrapVersions)
            CHANNELS -> moshi.adapter(ChannelInfo::class.java).toJson(data as ChannelInfo)
            GUARDIAN_TIMESTAMP -> moshi.adapter(GuardianTimestamp::class.java)
                .toJson(data as GuardianTimestamp)
            EMAIL -> moshi.adapter(EmailAddress::class.java).toJson(data as EmailAddress)
            ENTITLEMENTS -> moshi.adapter(Entitlements::class.java).toJson(data as Entitlements)
            // FAMILY_WIDGET_DATA is paired with BrilaRoData here and in deserialize, so both
            // places must change together.
            FAMILY_WIDGET_DATA -> moshi.adapter(BrilaRoData::class.java)
                .toJson(data as BrilaRoData)
            GROUP_MEMBER_WIDGET_DISPLAY_DATA -> moshi.adapter(GroupMemberWidgetDisplayData::class.java)
                .toJson(data as GroupMemberWidgetDisplayData)
            DEVICE_SNAPSHOTS -> moshi.adapter(DeviceSnapshots::class.java)
                .toJson(data as DeviceSnapshots)
            ABLY_MESSAGES -> moshi.adapter(AblyMessages::class.java).toJson(data as AblyMessages)
            SAVED_LOCATIONS -> moshi.adapter(SavedLocations::class.java)
                .toJson(data as SavedLocations)
            LINKING_AVAILABLE -> moshi.adapter(LinkingAvailability::class.java)
                .toJson(data as LinkingAvailability)
            LOGS_SUBMITTED_DATE -> moshi.adapter(LogSuccess::class.java).toJson(data as LogSuccess)
            CHANNEL_INFO_LAST_FAILURE -> moshi.adapter(ChannelInfoFailure::class.java)
                .toJson(data as ChannelInfoFailure)
            EMERGENCY_TOKEN -> moshi.adapter(EmergencyToken::class.java)
                .toJson(data as EmergencyToken)
            LEGAL_ACCEPTANCES -> moshi.adapter(LegalAcceptances::class.java)
                .toJson(data as LegalAcceptances)
            // Returns an empty string without reading the value, so CONNECTIONS never stores a
            // payload.
            CONNECTIONS -> ""
            USER_VISIT_ARRIVAL_DATA -> moshi.adapter(UserVisitArrivalData::class.java)
                .toJson(data as UserVisitArrivalData)
            ROADSIDE_ACCOUNT -> moshi.adapter(RoadsideAccount::class.java)
                .toJson(data as RoadsideAccount)
            ROADSIDE_ACCOUNTS -> moshi.adapter(RoadsideAccounts::class.java)
                .toJson(data as RoadsideAccounts)
            ADDRESS -> moshi.adapter(Address::class.java).toJson(data as Address)
            SUBSCRIPTION_STATUS -> moshi.adapter(SubscriptionStatus::class.java)
                .toJson(data as SubscriptionStatus)
            SCRUTINIZER_ENCRYPTION -> moshi.adapter(ScrutinizerEncryption::class.java)
                .toJson(data as ScrutinizerEncryption)
            VERSION_MAP -> moshi.adapter(VersionMap::class.java).toJson(data as VersionMap)
        }
    }

    /**
     * Deserialize string data based on defined [key][RetainableKey].
     */
    fun deserialize(data: String, moshi: Moshi): Retainable? {
        // Reverses serialize for the same key, reading stored JSON with the key's model adapter
        // and widening the result to Retainable. LocalCache.get calls this only after the expiry
        // and version checks pass, and returns whatever this produces.
        return when (this) {
            // Branch order here differs from serialize; the pairing is by constant, not by
            // position, so each key's model type must match in both blocks.
            ELIGIBILITY -> moshi.adapter(Eligibility::class.java)
                .fromJson(data) as Retainable?
            GROUP -> moshi.adapter(Group::class.java)
                .fromJson(data) as Retainable?
            PLANS -> moshi.adapter(OnstarPlans::class.java)
                .fromJson(data) as Retainable?
            PROFILE -> moshi.adapter(UserProfile::class.java)
                .fromJson(data) as Retainable?
            BOOTSTRAP -> moshi.adapter(BootstrapData::class.java)
                .fromJson(data) as Retainable?
            CHANNELS -> moshi.adapter(ChannelInfo::class.java)
                .fromJson(data) as Retainable?
            GUARDIAN_TIMESTAMP -> moshi.adapter(GuardianTimestamp::class.java)
                .fromJson(data) as Retainable?
            EMAIL -> moshi.adapter(EmailAddress::class.java)
                .fromJson(data) as Retainable?
            ENTITLEMENTS -> moshi.adapter(Entitlements::class.java)
                .fromJson(data) as Retainable?
            FAMILY_WIDGET_DATA -> moshi.adapter(BrilaRoData::class.java)
                .fromJson(data) as Retainable?
            GROUP_MEMBER_WIDGET_DISPLAY_DATA -> moshi.adapter(GroupMemberWidgetDisplayData::class.java)
                .fromJson(data) as Retainable?
            DEVICE_SNAPSHOTS -> moshi.adapter(DeviceSnapshots::class.java)
                .fromJson(data) as Retainable?
            ABLY_MESSAGES -> moshi.adapter(AblyMessages::class.java)
                .fromJson(data) as Retainable?
            SAVED_LOCATIONS -> moshi.adapter(SavedLocations::class.java)
                .fromJson(data) as Retainable?
            LINKING_AVAILABLE -> moshi.adapter(LinkingAvailability::class.java)
                .fromJson(data) as Retainable?
            LOGS_SUBMITTED_DATE -> moshi.adapter(LogSuccess::class.java)
                .fromJson(data) as Retainable?
            CHANNEL_INFO_LAST_FAILURE -> moshi.adapter(ChannelInfoFailure::class.java)
                .fromJson(data) as Retainable?
            EMERGENCY_TOKEN -> moshi.adapter(EmergencyToken::class.java)
                .fromJson(data) as Retainable?
            LEGAL_ACCEPTANCES -> moshi.adapter(LegalAcceptances::class.java)
                .fromJson(data) as Retainable?
            CONNECTIONS -> null
            USER_VISIT_ARRIVAL_DATA -> moshi.adapter(UserVisitArrivalData::class.java)
                .fromJson(data) as Retainable?
            ROADSIDE_ACCOUNT -> moshi.adapter(RoadsideAccount::class.java)
                .fromJson(data) as Retainable?
            ROADSIDE_ACCOUNTS -> moshi.adapter(RoadsideAccounts::class.java)
                .fromJson(data) as Retainable?
            ADDRESS -> moshi.adapter(Address::class.java)
                .fromJson(data) as Retainable?
            SUBSCRIPTION_STATUS -> moshi.adapter(SubscriptionStatus::class.java)
                .fromJson(data) as Retainable?
            BOOTSTRAP_VERSIONS -> moshi.adapter(BootstrapVersions::class.java)
                .fromJson(data) as Retainable?
            SCRUTINIZER_ENCRYPTION -> moshi.adapter(ScrutinizerEncryption::class.java)
                .fromJson(data) as Retainable?
            VERSION_MAP -> moshi.adapter(VersionMap::class.java).fromJson(data) as Retainable?
        }
    }
}
