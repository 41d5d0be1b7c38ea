/*
 * Copies remote JSON settings into the configuration holder fixed at construction. Each update
 * method reads an enabled flag and writes it. It then either stores the remaining values, using
 * defaults for absent keys, or calls disableAll to clear every stored value of that holder,
 * including the flag it just wrote. Each update method casts the provider to its own type, so it
 * works only on an instance built for that holder; on any other instance the cast throws
 * ClassCastException.
 */
package apm

import app.compose.trace.ComposeTraceConfig
import apm.config.ConfigurationListener
import apm.webviewtrace.Configurations
import apm.webviewtrace.WebViewTraceConfig
import org.json.JSONObject

/**
 * Applies remote configuration to the provider it was created for: app flows (0),
 * composables (1) or web view traces (2).
 */
class RemoteConfigUpdater private constructor(
    private val variant: Int,
    private val provider: Any
) : ConfigurationListener {

    /**
     * Variant 0 ties this instance to app flows, and updateTraces and disableAll then cast the
     * provider to ApmConfiguration.
     */
    constructor(configurationProvider: ApmConfigurationProvider) : this(0, configurationProvider)

    constructor(composeConfigurationProvider: ComposeTraceConfig) : this(1, composeConfigurationProvider)

    constructor(configurationProvider: Configurations) : this(2, configurationProvider)

    fun updateTraces(trace: JSONObject) {
        // A missing or non-object traces entry returns before anything is written, leaving every
        // setting unchanged.
        val traceObj = trace.optJSONObject("traces") ?: return
        val enabled = traceObj.optBoolean("enabled", false)
        val configs = provider as ApmConfiguration
        configs.featureEnabled = enabled
        if (!enabled) {
            disableAll()
            return
        }
        configs.attributesEnabled =
            traceObj.optBoolean("attributes_enabled", true)
        // Absent keys take the defaults, so {"traces":{"enabled":true}} stores request limit 200,
        // store limit 1000, attributes limit 5 and idling threshold 60000 ms.
        configs._requestLimit =
            traceObj.optInt("limit_per_request", 200)
        configs._storeLimit =
            traceObj.optInt("store_limit", 1000)
        configs.attributesStoreLimit =
            traceObj.optInt("store_attributes_limit", 5)
        configs.idlingTimeThresholdMs =
            traceObj.optInt("idling_time_threshold_ms", 60000)
    }
    fun updateComposables(composables: JSONObject) {
        // Follows the same steps as updateTraces, but under the composables key and without
        // attribute or idling settings.
        val composableObj = composables.optJSONObject("composables") ?: return
        val enabled = composableObj.optBoolean("enabled", false)
        val composeConfigs = provider as ComposeTraceConfig
        composeConfigs.featureEnabledAlias = enabled
        if (!enabled) {
            disableAll()
            return
        }
        composeConfigs.layoutBEEnabledAlias =
            composableObj.optBoolean("custom_ibg_compose_layout_enabled", true)
        composeConfigs.requestLimitAlias =
            composableObj.optInt("limit_per_request", 200)
        composeConfigs.storeLimitAlias =
            composableObj.optInt("store_limit", 1000)
    }

    fun updateWebView(context: JSONObject) {
        // Unlike the other two methods, this one reads keys straight from the given object rather
        // than from a nested entry, so it never returns early.
        val wvTrace = context.optBoolean("enabled", false)
        val webViewTraceConfig = provider as WebViewTraceConfig
        webViewTraceConfig.traceEnabledDelegate = wvTrace
        if (wvTrace) {
            webViewTraceConfig.requestLimitDelegate =
                context.optInt("limit_per_request", 200)
            webViewTraceConfig.storeLimitDelegate =
                context.optInt("store_limit", 1000)
            webViewTraceConfig.callbackThresholdDelegate =
                context.optInt("max_callback_threshold_ms", 2000)
            webViewTraceConfig.partialEnabledDelegate =
                context.optBoolean("partial_enabled", false)
            // The setting is stored as a Float, so the default 0.75 becomes 0.75f.
            webViewTraceConfig.partialPercentageDelegate =
                context.optDouble("partial_percentage", .75).toFloat()
        } else {
            disableAll()
        }
    }

    /**
     * Clears the stored values of the provider this instance was created for.
     */
    fun disableAll() {
        // Branches on the variant set by the constructor; any value other than 0 and 1 takes the
        // web view branch.
        when (variant) {
            0 -> (provider as ApmConfiguration).apply {
                featureEnabledPref.clearStoredValue()
                attributesEnabledPref.clearStoredValue()
                requestLimitPref.clearStoredValue()
                storeLimitPref.clearStoredValue()
                attributesStoreLimitPref.clearStoredValue()
                idlingTimeThresholdPref.clearStoredValue()
            }
            1 -> (provider as ComposeTraceConfig).apply {
                featureEnabledPref.clearStoredValue()
                layoutBEEnabledPref.clearStoredValue()
                requestLimitPref.clearStoredValue()
                storeLimitPref.clearStoredValue()
            }
            else -> (provider as WebViewTraceConfig).apply {
                traceFeatureEnabled.clearStoredValue()
                requestLimit.clearStoredValue()
                storeLimit.clearStoredValue()
                callbackThreshold.clearStoredValue()
                partialFeatureEnabled.clearStoredValue()
                partialViewPercentage.clearStoredValue()
            }
        }
    }
}
