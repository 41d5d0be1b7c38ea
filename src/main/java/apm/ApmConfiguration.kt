/*
 * Exposes app-flow settings, each kept as a stored preference with a built-in default, through
 * delegated properties that read and write the stored value. RemoteConfigUpdater writes these
 * properties and clears the public holders directly. The overridden getters combine the stored
 * values with the collaborators. The feature counts as on only when the provider also reports APM
 * enabled. The request limit passes through the limit applier.
 */
package apm

import configuration.ApmConfigurationProvider as ApmConfig
import app.limit.LimitApplier
import app.diagnostics2.PreferencePropertyFactory as TaggedHolder

class ApmConfiguration(
        private val apmConfigurationProvider: ApmConfig,
        private val limitApplier: LimitApplier,
        preferencePropertyFactory: TaggedHolder
) : ApmConfigurationProvider {

    val featureEnabledPref = preferencePropertyFactory.getPreference(
            false,
            "key_app_flows_feature_enabled"
    )

    val attributesEnabledPref = preferencePropertyFactory.getPreference(
            true,
            "key_app_flow_attributes_enabled"
    )

    val requestLimitPref = preferencePropertyFactory.getPreference(
            200,
            "key_app_flows_request_limit"
    )

    val storeLimitPref = preferencePropertyFactory.getPreference(
            1000,
            "key_app_flows_store_limit"
    )

    val attributesStoreLimitPref = preferencePropertyFactory.getPreference(
        5,
        "key_app_flow_attributes_store_limit"
    )

    val idlingTimeThresholdPref = preferencePropertyFactory.getPreference(
        60000,
        "key_app_flows_idling_time_threshold_ms"
    )

    var _requestLimit by requestLimitPref
    var _storeLimit by storeLimitPref
    var featureEnabled by featureEnabledPref
    var attributesEnabled by attributesEnabledPref
    var attributesStoreLimit by attributesStoreLimitPref
    var idlingTimeThresholdMs by idlingTimeThresholdPref

    override fun isFeatureEnabled(): Boolean {
        return apmConfigurationProvider.isApmEnabled()
                && featureEnabled
    }

    /**
     * Widens the stored Int to Long for applyLimit, then narrows the result back with toInt.
     */
    override fun getRequestLimit(): Int {
        return limitApplier.applyLimit(
                _requestLimit.toLong()
        ).toInt()
    }
}
