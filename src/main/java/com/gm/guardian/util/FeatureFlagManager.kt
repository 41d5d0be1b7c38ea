/*
 * Builds a LaunchDarkly user context from device details, the account profile, the cached address
 * and the email domain, then opens a client that later flag reads and metric events go through.
 * Until initialize has built a client, and whenever ldClient is null, reads return each flag's
 * default and tracking does nothing. Calling initialize again flushes and closes the current
 * client and replaces it with one for the new user and anonymity setting.
 */
package com.gm.guardian.util

import android.app.Application
import android.content.Context
import android.os.Build
import android.util.Patterns
import app.account.AccountState
import app.roadside.AppUtil.getCarrierCode
import com.gm.guardian.data.cache.RetainableKey
import com.gm.guardian.data.remote.guardian.model.Address
import com.gm.guardian.util.MccCountryMap.MCC_TO_COUNTRY
import com.launchdarkly.sdk.ContextKind
import com.launchdarkly.sdk.LDContext
import com.launchdarkly.sdk.LDValue
import com.launchdarkly.sdk.android.LDClient
import com.launchdarkly.sdk.android.LDConfig

class FeatureFlagManager(
    private val appContext: Context,
    private val deviceUtil: DeviceInfo,
    private val userDataManager: AccountState,
    private val validationUtil: ValidationUtil,
) {

    /**
     * Null until initialize assigns it. Every method here checks it, so a null client means
     * default flag values and no metric events.
     */
    var ldClient: LDClient? = null

    /**
     * The previous client's queued events are flushed before it is closed, and the new client is
     * assigned only after the new context is built.
     */
    fun initialize(userGuid: String, isAnonymous: Boolean) {
        ldClient?.flush()
        try {
            ldClient?.close()
        } catch (ex: Exception) {
            // A failure to close the previous client does not stop re-initialization
        }

        val config = LDConfig.Builder(LDConfig.Builder.AutoEnvAttributes.Disabled)
            .mobileKey("YOUR_LAUNCHDARKLY_MOBILE_KEY")
            .build()

        val context = LDContext.builder(ContextKind.of("user"), userGuid)
            .set(AnalyticsAttribute.OS.key, Build.VERSION.SDK_INT)
            .set(AnalyticsAttribute.DEVICE.key, Build.DEVICE)
            .set(
                AnalyticsAttribute.COUNTRY.key,
                userDataManager.profile?.countryCode
                    ?: MCC_TO_COUNTRY[getCarrierCode(appContext)]?.toString().orEmpty()
            )
            .set(AnalyticsAttribute.APP_VERSION.key, deviceUtil.appVersionName)
            .set(AnalyticsAttribute.DEVICE_ID.key, deviceUtil.getAndroidId())
            .set(AnalyticsAttribute.PLATFORM.key, "Android")
            .set(
                AnalyticsAttribute.LOCALE.key,
                deviceUtil.context.resources.configuration.locales[0].toLanguageTag()
            )
            .set(AnalyticsAttribute.BUILD_NUMBER.key, deviceUtil.appVersionCode?.toInt() ?: 0)
            .set(
                AnalyticsAttribute.POSTAL_CODE.key,
                (userDataManager.localCache.get(RetainableKey.ADDRESS) as Address?)?.postalCode.orEmpty()
            )
            .set(
                AnalyticsAttribute.STATE_OR_PROVINCE.key,
                (userDataManager.localCache.get(RetainableKey.ADDRESS) as Address?)?.stateOrProvince.orEmpty()
            )
            .set(
                AnalyticsAttribute.EMAIL_SERVER_DOMAIN.key,
                userDataManager.email.let { email ->
                    if (Patterns.EMAIL_ADDRESS.matcher(email).matches()) email.split("@")[1] else ""
                },
            )
            .set(AnalyticsAttribute.IS_DEVICE_ONBOARDED.key, LDValue.of(userDataManager.isDeviceOnboarded()))
            .anonymous(isAnonymous)
            .build()

        Thread.sleep(500L)

        // A wait of 0 seconds returns the client right away; flags keep loading in the background
        ldClient = LDClient.init(appContext.applicationContext as Application, config, context, 0)
        ldClient?.identify(context)
    }

    /**
     * Sends the data under a fixed event key with metric value 0.0. Nothing is sent while ldClient
     * is null.
     */
    @Suppress("UNCHECKED_CAST")
    fun trackSelectCreditCardOffer(
        data: LDValue
    ) {
        ldClient?.trackMetric("SELECT_CREDIT_CARD_OFFER", data, 0.0)
    }

    /** The offer buttons' form of [trackSelectCreditCardOffer]. */
    fun update(data: LDValue) = trackSelectCreditCardOffer(data)

    /**
     * The default's runtime type picks the variation call: a Boolean default uses boolVariation
     * and a String default uses stringVariation, each falling back to that default. A default of
     * any other type, such as an Int, is returned without querying the client.
     */
    fun getFeatureValue(feature: FeatureFlag): Any {
        val client = ldClient ?: return feature.default

        return when (val default = feature.default) {
            is Boolean -> client.boolVariation(feature.featureKey, default)
            is String -> client.stringVariation(feature.featureKey, default)
            else -> default
        }
    }

    /** The flag's value, under the name the settings form reads it by. */
    fun isEnabled(feature: FeatureFlag): Any = getFeatureValue(feature)

    /** The call sheet's form of [getFeatureValue]. */
    operator fun get(feature: FeatureFlag): Any = getFeatureValue(feature)
}
