package com.gm.guardian.util

import android.content.Context
import android.os.Build
import android.telephony.TelephonyManager
import com.gm.guardian.data.local.EntitlementConfig
import com.gm.guardian.data.local.PreferencesHelper
import com.gm.guardian.data.remote.guardian.model.EntitlementType
import java.util.Locale

/**
 * The TTY/RTT (text call) settings the screens and the call paths read: the user's switch, stored
 * under PreferencesHelper.IS_TTY_RTT_ENABLED, counts only where the RTT_TTY entitlement is enabled.
 */
class RttSupportHelper(
    private val entitlementConfig: EntitlementConfig,
    val preferencesHelper: PreferencesHelper,
    private val featureFlagProvider: FeatureFlagManager
) {
    val preferences: PreferencesHelper
        get() = preferencesHelper

    fun isTtyRttEnabled(): Boolean =
        entitlementConfig.isEntitlementEnabled(EntitlementType.RTT_TTY) &&
            preferencesHelper.readBoolean(PreferencesHelper.IS_TTY_RTT_ENABLED)

    fun isRttEnabled(): Boolean = isTtyRttEnabled()

    /** The plans binding's name for [isTtyRttEnabled]. */
    val isEnabled: Boolean get() = isTtyRttEnabled()

    /** Whether the phone can place RTT calls (Android 10 and newer report it). */
    fun isRttSupported(context: Context): Boolean =
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q &&
            (context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager)?.isRttSupported == true

    /** Whether a spoken-feedback screen reader (TalkBack) is on; the nurse line reports it as blind mode. */
    fun isBlindModeEnabled(): Boolean = app.shared.util.ComposeAndroidHelpers.isTalkBackEnabled()

    fun isEnglishLocale(): Boolean = Locale.getDefault().language == Locale.ENGLISH.language

    fun isFrenchLocale(): Boolean = Locale.getDefault().language == Locale.FRENCH.language

    fun isFrenchLanguage(): Boolean = isFrenchLocale()

    /** Distances are shown in feet and miles only where the device's country is the US. */
    fun usesImperialUnits(): Boolean = Locale.getDefault().country == Locale.US.country
}
