/*
 * Decides whether an entitlement type is on for the current user, device and locale. It looks up
 * the entitlement in the cached Entitlements list and checks its status and its enable conditions
 * against carrier country, profile country and app language. RTT_TTY may be forced on by a
 * configuration toggle, and it falls back to a built-in entitlement when none is cached.
 */
package com.gm.guardian.data.local

import app.account.AccountState
import android.content.Context
import com.gm.guardian.data.cache.RetainableKey
import com.gm.guardian.data.remote.guardian.model.Entitlement
import com.gm.guardian.data.remote.guardian.model.EntitlementCondition
import com.gm.guardian.data.remote.guardian.model.EntitlementReason
import com.gm.guardian.data.remote.guardian.model.EntitlementStatus
import com.gm.guardian.data.remote.guardian.model.EntitlementType
import com.gm.guardian.data.remote.guardian.model.Entitlements
import com.gm.guardian.util.LocaleUtil
import com.gm.guardian.util.MccCountryMap
import app.roadside.AppUtil

class EntitlementConfig(
    private val context: Context,
    private val configuration: Configuration,
    private val localeUtil: LocaleUtil,
    private val userDataManager: AccountState
) {
    fun isEntitlementEnabled(entitlementType: EntitlementType): Boolean {
        // Takes the first cached entitlement of this type; a missing cache, a cache of another
        // type or no match gives null.
        val entitlement = userDataManager.localCache.get(RetainableKey.ENTITLEMENTS)
            ?.let { it as? Entitlements }
            ?.entitlements
            ?.find { it.type == entitlementType }

        val countryCode = userDataManager.profile?.countryCode

        when (entitlementType) {
            EntitlementType.RTT_TTY -> {
                if (configuration.isFeatureToggleTtyRttEnabled) {
                    return true
                }
                // Falls back to the built-in entitlement when none is cached
                return (entitlement ?: ttyRttEntitlement).isEnabled(countryCode)
            }
            else -> {}
        }
        // For every type except RTT_TTY, a missing entitlement means disabled.
        return entitlement.isEnabled(countryCode)
    }

    // Enabled only if every known condition matches the current carrier, country and language
    private fun Entitlement?.isEnabled(countryCode: String?): Boolean {
        return if (this == null) {
            false
        } else if (status == EntitlementStatus.ENABLE) {
            if (enableConditions == null) {
                true
            } else {
                // Conditions whose key matches none of the three constants are ignored, and an
                // empty condition list counts as enabled.
                for (condition in enableConditions!!) {
                    when (condition.key) {
                        CARRIER -> {
                            // The carrier code is turned into a country through MccCountryMap, so
                            // a carrier condition lists country codes, as in the built-in ["US"].
                            if (!condition.value.contains(
                                    MccCountryMap.MCC_TO_COUNTRY[
                                            AppUtil.getCarrierCode(context)
                                    ].toString()
                                )
                            ) {
                                return false
                            }
                        }
                        COUNTRY -> {
                            // The profile country is uppercased before matching, so "us" matches
                            // "US"; a null country never matches.
                            if (!condition.value.contains(countryCode?.uppercase())) {
                                return false
                            }
                        }
                        LANGUAGE -> {
                            // The locale language is uppercased, so "en" matches a condition value
                            // of "EN".
                            if (!condition.value.contains(
                                    localeUtil.getLocale(context).language.uppercase()
                                )
                            ) {
                                return false
                            }
                        }
                    }
                }
                true
            }
        } else {
            false
        }
    }

    companion object {
        /**
         * These constants must equal the condition keys received, such as the "language" key used
         * in ttyRttEntitlement.
         */
        const val LANGUAGE = "language"
        const val COUNTRY = "country"
        const val CARRIER = "carrier"
    }
}

/**
 * The built-in RTT_TTY entitlement is enabled only for a US carrier, the US profile country and
 * English.
 */
private val ttyRttEntitlement = Entitlement(
    EntitlementType.RTT_TTY,
    EntitlementStatus.ENABLE,
    EntitlementReason.FUTURE_RELEASE,
    null,
    arrayListOf(
        EntitlementCondition(key = "carrier", value = listOf("US")),
        EntitlementCondition(key = "country", value = listOf("US")),
        EntitlementCondition(key = "language", value = listOf("EN"))
    )
)
