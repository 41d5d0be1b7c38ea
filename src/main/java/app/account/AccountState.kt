/*
 * Gives typed access to account data held in the injected LocalCache: most getters look up one
 * RetainableKey and cast with as?, so a missing or differently typed entry reads as null and the
 * checks built on it fall back to a default. The save methods write a value under its key, so
 * later reads through this instance see it. Flags such as eligibility, subscription and legal
 * currency are worked out on every read from the cached eligibility, profile, bootstrap data and
 * legal acceptances, and are never stored. The refresh flag comes from PreferencesHelper, the chat
 * channel override from Configuration, and coverage from widget data or shared preferences.
 */
package app.account

import android.content.Context
import auth.AuthSession
import androidx.media3.datasource.DataSource
import app.brilaro.CoverageArea
import app.roadside.vehicleinfo.EligibilityCheckMode
import app.tracking.TrackingSettings
import com.gm.guardian.data.cache.LocalCache
import com.gm.guardian.data.cache.RetainableKey
import com.gm.guardian.data.cache.RetainableKey.BOOTSTRAP
import com.gm.guardian.data.cache.RetainableKey.CHANNELS
import com.gm.guardian.data.cache.RetainableKey.ELIGIBILITY
import com.gm.guardian.data.cache.RetainableKey.EMAIL
import com.gm.guardian.data.cache.RetainableKey.FAMILY_WIDGET_DATA
import com.gm.guardian.data.cache.RetainableKey.GROUP
import com.gm.guardian.data.cache.RetainableKey.GUARDIAN_TIMESTAMP
import com.gm.guardian.data.cache.RetainableKey.LEGAL_ACCEPTANCES
import com.gm.guardian.data.cache.RetainableKey.LINKING_AVAILABLE
import com.gm.guardian.data.cache.RetainableKey.PROFILE
import com.gm.guardian.data.cache.RetainableKey.SAVED_LOCATIONS
import com.gm.guardian.data.cache.RetainableKey.SCRUTINIZER_ENCRYPTION
import com.gm.guardian.data.cache.RetainableKey.VERSION_MAP
import com.gm.guardian.data.local.Configuration
import com.gm.guardian.data.local.BrilaRoData
import com.gm.guardian.data.local.PreferencesHelper
import com.gm.guardian.data.remote.guardian.model.Address
import com.gm.guardian.data.remote.guardian.model.BootstrapData
import com.gm.guardian.data.remote.guardian.model.ChannelInfo
import com.gm.guardian.data.remote.guardian.model.CountryType
import com.gm.guardian.data.remote.guardian.model.Eligibility
import com.gm.guardian.data.remote.guardian.model.EligibilityStatus
import com.gm.guardian.data.remote.guardian.model.EmailAddress
import com.gm.guardian.data.remote.guardian.model.Group
import com.gm.guardian.data.remote.guardian.model.GuardianTimestamp
import com.gm.guardian.data.remote.guardian.model.LinkingAvailability
import com.gm.guardian.data.remote.guardian.model.OfferType
import com.gm.guardian.data.remote.guardian.model.OnstarPlans
import com.gm.guardian.data.remote.guardian.model.ProductType
import com.gm.guardian.data.remote.guardian.model.ProductType.GUARDIAN
import com.gm.guardian.data.remote.guardian.model.SubscriptionStatus
import com.gm.guardian.data.remote.guardian.model.UserProfile
import com.gm.guardian.data.remote.guardian.model.UserRole
import com.gm.guardian.data.remote.guardian.model.VersionMap
import com.gm.guardian.data.remote.guardian.model.VersionType
import com.gm.guardian.data.remote.guardian.model.VersionType.PRIVACY
import com.gm.guardian.data.remote.guardian.model.VersionType.TERMS
import com.gm.guardian.data.remote.guardian.model.primaryOffer
import com.gm.guardian.data.remote.guardian.model.selectedOrPrimaryOffer
import com.gm.guardian.data.remote.guardian.model.roadside.RoadsideAccount
import com.gm.guardian.data.remote.guardian.model.savedLocations.SavedLocations
import com.gm.guardian.data.remote.model.LegalAcceptance
import com.gm.guardian.data.remote.model.LegalAcceptances
import com.gm.guardian.logging.ScrutinizerEncryption
import com.gm.guardian.util.ReverseGeocoder
import com.google.android.gms.maps.model.LatLng
import javax.inject.Inject

class AccountState @Inject constructor(
    private val context: Context,
    val localCache: LocalCache,
    val configuration: Configuration,
    val preferencesHelper: PreferencesHelper,
) {
    /**
     * Must be assigned before it is read, or Kotlin throws UninitializedPropertyAccessException.
     */
    lateinit var dataSource: DataSource

    /** The cache that sign-in errors clear. */
    val sessionCache get() = localCache

    /** What account loading does next: set by enrollment, read once by account loading. */
    var eligibilityCheckMode: EligibilityCheckMode? = null

    /** Held for this run only; nothing in the code stores them, so the defaults stand until set. */
    var offerVariant = 0
    var isOffboardEligible = false
    var hasJoinedGroup = false
    var isPromptShown = false

    /**
     * Null when no profile is cached or the entry is not a UserProfile, and every profile-based
     * check below reads it.
     */
    val profile
        get() = localCache[PROFILE] as? UserProfile

    /** The cached profile under the name most callers use; setting it saves a non-null profile. */
    var userProfile: UserProfile?
        get() = profile
        set(value) {
            // Assigning null is ignored, so it never removes a cached profile.
            value?.let { saveProfile(it) }
        }

    /** Signed in while a profile is cached: sign-out clears the cache. */
    fun isLoggedIn(): Boolean = profile != null

    fun hasEligibilityData(): Boolean = eligibility != null

    /** Realtime member events are posted for tracking only while tracking is on. */
    fun isRealtimeEventPostingEnabled(): Boolean = TrackingSettings.isEnabled()

    /** The bootstrap data is what a refresh fetches. */
    fun hasRefreshData(): Boolean = bootstrapData != null

    /** Whether the cached eligibility lets the customer in (subscribed or eligible, as sign-in routes them); [defaultValue] with none cached. */
    fun getEligibilityFlag(defaultValue: Boolean): Boolean =
        eligibility?.status?.let { it == EligibilityStatus.SUBSCRIBED || it == EligibilityStatus.ELIGIBLE } ?: defaultValue

    /**
     * Read from PreferencesHelper under KEY_REFRESH_FLAG, not from the local cache, and falls back
     * to defaultValue when nothing was written there.
     */
    fun getRefreshFlag(defaultValue: Boolean): Boolean =
        preferencesHelper.readBoolean(KEY_REFRESH_FLAG, defaultValue)

    /**
     * Never null: with no cached entry it returns a newly constructed GuardianTimestamp, which is
     * not stored in the cache.
     */
    val guardianTimestamp
        get() = localCache[GUARDIAN_TIMESTAMP] as? GuardianTimestamp ?: GuardianTimestamp()

    val bootstrapData
        get() = localCache[BOOTSTRAP] as? BootstrapData

    fun saveEligibility(eligibility: Eligibility) {
        localCache[ELIGIBILITY] = eligibility
    }

    fun saveEmail(email: String) {
        localCache[EMAIL] = EmailAddress(email)
    }

    fun saveGroup(group: Group) {
        localCache[GROUP] = group
    }

    fun saveProfile(newUserProfile: UserProfile) {
        localCache[PROFILE] = newUserProfile
    }

    fun saveVersionMap(versionMap: VersionMap) {
        localCache[VERSION_MAP] = versionMap
    }

    val versionMap
        get() = localCache[VERSION_MAP] as? VersionMap

    val channelInfo
        get() = localCache[CHANNELS] as? ChannelInfo

    val chatChannel: String?
        get() {
            // A non-empty Configuration override wins; null or empty falls through to the cached
            // channel info. For example, an empty override with a cached channel of "a" returns
            // "a".
            var channel: String? = configuration.chatChannelOverride
            if (channel.isNullOrEmpty()) {
                channel = channelInfo?.chatChannel
            }
            return channel
        }

    /**
     * Null when there is no bootstrap data or it has no customer-service block.
     */
    val onstarNumber
        get() = bootstrapData?.customerService?.onstarOutgoing

    val onstarTtyNumber
        get() = bootstrapData?.customerService?.onstarTtyOutgoing

    /** The plans binding's names: the TTY number, the bootstrap data, and the plain number. */
    fun fetchByStringValue(): String? = onstarTtyNumber
    fun bootstrapData(): BootstrapData? = bootstrapData
    fun fetchByStringValueAlt(): String? = onstarNumber

    /**
     * Uses a plain nullable cast rather than as?, so an entry of another type throws
     * ClassCastException instead of reading as null.
     */
    val scrutinizerEncryption
        get() = localCache[SCRUTINIZER_ENCRYPTION] as ScrutinizerEncryption?

    val eligibility
        get() = localCache[ELIGIBILITY] as? Eligibility

    /**
     * Empty string, not null, when no email is cached.
     */
    val email
        get() = (localCache[EMAIL] as? EmailAddress)?.email ?: ""

    val legalAcceptances
        get() = localCache[LEGAL_ACCEPTANCES] as? LegalAcceptances

    /** Finds the acceptance of [versionType] for [productType] in the user's country. */
    fun getLegalAcceptance(
        productType: ProductType,
        versionType: VersionType
    ): LegalAcceptance? {
        // Copied to a local because a property with a custom getter cannot be smart-cast after the
        // null check.
        val legalAcceptances = legalAcceptances
        if (legalAcceptances == null || legalAcceptances.acceptances.isEmpty()) {
            return null
        }
        val acceptances = legalAcceptances.acceptances.filter {
            // CountryType.valueOf runs for each acceptance and throws IllegalArgumentException if
            // the profile's country code does not name a CountryType constant. With no profile or
            // country code, only acceptances whose country is null match.
            it.product == productType && it.country == profile?.countryCode?.let { code ->
                CountryType.valueOf(code)
            }
        }
        if (acceptances.isEmpty()) {
            return null
        }
        // Sorting by versionCode, highest first, and then taking the first of the requested type
        // gives the newest acceptance of that type. With TERMS 3, PRIVACY 5 and TERMS 4, asking
        // for TERMS returns version 4. Null comes back when no acceptance of that type passed the
        // filter.
        return acceptances.sortedWith(compareByDescending { it.versionCode })
            .firstOrNull { it.versionType == versionType }
    }

    val isIneligible
        get() = eligibility?.status == EligibilityStatus.INELIGIBLE

    val isSubscribed
        get() = eligibility?.status == EligibilityStatus.SUBSCRIBED

    /**
     * True only when the group count is exactly 0 and the status is SUBSCRIBED; a missing count
     * gives false.
     */
    val isUngroupedSubscriber
        get() = eligibility?.numberOfGroups == 0 && isSubscribed

    val group
        get() = localCache[GROUP] as? Group

    /** The saved-location sheet reads the cached group through these names. */
    val groupRepository: AccountState get() = this
    fun currentGroup(): Group? = group

    fun isOwner(): Boolean = profile?.role == UserRole.OWNER

    fun getBrilaRoData(): BrilaRoData? =
        localCache[FAMILY_WIDGET_DATA] as? BrilaRoData

    /**
     * Gives the position of the signed-in profile's guid in the cached group's member list, for
     * example 1 for member B in [A, B, C]. Null when there is no group, no guid or no matching
     * member.
     */
    fun getMemberIndex(): Int? {
        val group = group ?: return null
        val guid = profile?.guid ?: return null
        return group.members.withIndex().find { it.value.userGuid == guid }?.index
    }

    /**
     * Codes come from the selected offer or, failing that, the primary one; with no offer the list
     * is empty.
     */
    fun getOffering(): List<String?> = eligibility?.selectedOrPrimaryOffer?.offeringCodes ?: emptyList()
    /**
     * A RETAIL primary offer gives 0. Otherwise it is the discount duration, and 1 when
     * eligibility, the offer, the discount or its duration is missing; so no cached eligibility
     * also gives 1.
     */
    fun getOfferDuration(): Int {
        val eligibility = eligibility
        if (eligibility?.primaryOffer?.type == OfferType.RETAIL) {
            return 0
        }
        return eligibility?.primaryOffer?.discount?.duration ?: 1
    }

    /**
     * A missing group count counts as 0, so this is false.
     */
    val hasGroups get() = (eligibility?.numberOfGroups ?: 0) >= 1

    /**
     * Suspends on the geocoder and returns its result's value, or null when the geocoder returns
     * null.
     */
    suspend fun checkServiceArea(latLng: LatLng, geocoder: ReverseGeocoder) =
        geocoder.reverseGeocodeSuspending(latLng)?.value

    val savedLocations: SavedLocations?
        get() = localCache[SAVED_LOCATIONS] as? SavedLocations

    val roadsideAccount: RoadsideAccount?
        get() = localCache[RetainableKey.ROADSIDE_ACCOUNT] as? RoadsideAccount

    val subscriptionStatus: SubscriptionStatus?
        get() = localCache[RetainableKey.SUBSCRIPTION_STATUS] as? SubscriptionStatus

    /**
     * False when no linking entry is cached.
     */
    fun isLinkingAvailable(): Boolean {
        val linkingAvailability = localCache[LINKING_AVAILABLE] as? LinkingAvailability
        return linkingAvailability?.available ?: false
    }

    val plans: OnstarPlans?
        get() = localCache[RetainableKey.PLANS] as? OnstarPlans

    fun isPhoneVerified(): Boolean =
        profile?.phoneVerified ?: false

    fun isEmailVerified(): Boolean =
        profile?.emailVerified ?: false

    fun isDeviceOnboarded(): Boolean =
        profile?.deviceOnboarded ?: false

    /**
     * Whether the emergency-token work (refresh, then again every six hours) is to be started: no
     * unexpired token is cached. That work keeps one cached, and sign-out clears the cache and
     * cancels the work together.
     */
    fun shouldEnqueueWork(): Boolean = localCache[RetainableKey.EMERGENCY_TOKEN] == null

    /**
     * False when there is no profile or the account number is null or empty.
     */
    fun hasAccountNumber(): Boolean =
        !profile?.accountNumber.isNullOrEmpty()

    /** The purchase address entered on the address screen. */
    fun hasAddress(): Boolean = localCache[RetainableKey.ADDRESS] as? Address != null

    fun hasPrimaryOffer(): Boolean {
        return eligibility?.primaryOffer != null
    }

    fun isPrivacyExplicit() =
        bootstrapData?.latestPrivacy?.explicit ?: false

    fun isTermsExplicit() =
        bootstrapData?.latestTerms?.explicit ?: false

    /**
     * The user argument decides what missing data means: with no bootstrap data or no GUARDIAN
     * privacy acceptance, the default of false returns true and true returns false. Otherwise it
     * is current when the latest version code is at most the accepted one, so latest 7 against
     * accepted 7 is true and 8 against 7 is false. This can throw through getLegalAcceptance's
     * country lookup.
     */
    fun isPrivacyUpToDate(user: Boolean = false): Boolean {
        val bootstrapData = bootstrapData ?: return user.not()
        val privacyVersion = getLegalAcceptance(GUARDIAN, PRIVACY) ?: return user.not()
        return bootstrapData.latestPrivacy.versionCode <= privacyVersion.versionCode
    }

    /**
     * Same rule as the privacy check, applied to the latest terms and the GUARDIAN TERMS
     * acceptance.
     */
    fun isTermsUpToDate(user: Boolean = false): Boolean {
        val bootstrapData = bootstrapData ?: return user.not()
        val termsVersion = getLegalAcceptance(GUARDIAN, TERMS) ?: return user.not()
        return bootstrapData.latestTerms.versionCode <= termsVersion.versionCode
    }

    /**
     * The context parameter hides the constructor's context inside this method. The widget entry
     * whose userGuid equals the AuthSession guid decides when it has an inServiceArea value.
     */
    fun isInCoverageArea(authManager: AuthSession, context: Context): Boolean {
        val guid = authManager.getGuid()
        val widgetCoverageArea =
            getBrilaRoData()?.memberDataList?.find { it.userGuid == guid }?.inServiceArea
        if (widgetCoverageArea != null) {
            return widgetCoverageArea
        }
        // Without a value from the widget data, fall back to the stored coverage flag.
        val through = context.getSharedPreferences("APP_COVERAGE_AREA", Context.MODE_PRIVATE)
        // Going through CoverageArea and back leaves the stored boolean unchanged, so true gives
        // true, and false or an unset key gives false.
        return when (through.getBoolean("APP_COVERAGE_AREA", false)) {
            true -> CoverageArea.IN_COVERAGE_AREA
            false -> CoverageArea.NOT_IN_COVERAGE_AREA
        } == CoverageArea.IN_COVERAGE_AREA
    }

    companion object {
        /**
         * The preferences key that getRefreshFlag reads.
         */
        const val KEY_REFRESH_FLAG = "refresh_flag"
    }
}
