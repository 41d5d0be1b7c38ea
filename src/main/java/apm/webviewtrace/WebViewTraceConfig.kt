package apm.webviewtrace

import android.content.SharedPreferences
import app.compose.trace.PreferenceProperty

/**
 * The WebView traces' settings, kept in shared preferences and written by the remote config
 * (RemoteConfigUpdater.updateWebView): tracing on or off, the request and store limits, the
 * callback threshold (ms) above which a callback gap is throttled, and partial tracing.
 */
class WebViewTraceConfig(preferences: SharedPreferences) : Configurations {
    val traceFeatureEnabled = PreferenceProperty(preferences, "key_webview_trace_enabled", false)
    val requestLimit = PreferenceProperty(preferences, "key_webview_trace_request_limit", 200)
    val storeLimit = PreferenceProperty(preferences, "key_webview_trace_store_limit", 1000)
    val callbackThreshold = PreferenceProperty(preferences, "key_webview_trace_callback_threshold", 2000)
    val partialFeatureEnabled = PreferenceProperty(preferences, "key_webview_trace_partial_enabled", false)
    val partialViewPercentage = PreferenceProperty(preferences, "key_webview_trace_partial_percentage", .75f)

    var traceEnabledDelegate: Boolean by traceFeatureEnabled
    var requestLimitDelegate: Int by requestLimit
    var storeLimitDelegate: Int by storeLimit
    var callbackThresholdDelegate: Int by callbackThreshold
    var partialEnabledDelegate: Boolean by partialFeatureEnabled
    var partialPercentageDelegate: Float by partialViewPercentage

    /** The longest gap (ms) between two root events that is not throttled. */
    val threshold: Long
        get() = callbackThresholdDelegate.toLong()

    fun isUiLoadingEnabled(): Boolean = traceEnabledDelegate
}
