/*
 * Exposes preference-backed compose tracing settings and combines them into one trace gate. The
 * feature flag and both limits come from the regular preference factory, while the layout flag is
 * read through the read-once factory. The public alias properties delegate to the same preference
 * objects as the private readers below. isTraceEnabled needs every one of its conditions to be
 * true: APM enabled, the feature flag, the internal gate and the layout flag.
 */
package app.compose.trace

import app.apm.ApmConfig
import app.diagnostics2.PreferencePropertyFactory
import app.limit.LimitApplier

/**
 * Tracks whether compose tracing is active: requires the APM config to be enabled, the trace feature
 * flag and [composeCustomLayoutBEEnabled] (key [CORE_COMPOSE_LAYOUT_BE_ENABLED_KEY]).
 */
class ComposeTraceConfig(
    private val apmConfig: ApmConfig,
    private val limitApplier: LimitApplier,
    preferencePropertyFactory: PreferencePropertyFactory,
    readOncePreferencePropertyFactory: ReadOncePreferencePropertyFactory
) : ComposeConfigurationProvider {
    companion object {
        private const val COMPOSE_TRACE_FEATURE_ENABLED_KEY = "key_compose_trace_feature_enabled"

        private const val CORE_COMPOSE_LAYOUT_BE_ENABLED_KEY = "key_compose_layout_be_enabled"

        private const val COMPOSE_TRACE_REQUEST_LIMIT_KEY = "key_compose_trace_request_limit"
        private const val COMPOSE_TRACE_STORE_LIMIT_KEY = "key_compose_trace_store_limit"

        /**
         * Defaults passed to the limit preferences: 200 for the request limit and 1000 for the
         * store limit.
         */
        private const val DEFAULT_COMPOSE_TRACE_REQUEST_LIMIT = 200
        private const val DEFAULT_COMPOSE_TRACE_STORE_LIMIT = 1000
    }

    val featureEnabledPref: PreferenceProperty<Boolean> =
        preferencePropertyFactory.getPreference(false, COMPOSE_TRACE_FEATURE_ENABLED_KEY)
    /**
     * Defaults to true, so this flag does not block tracing unless false is stored; unlike the
     * others, it is built through the read-once factory.
     */
    val layoutBEEnabledPref: PreferenceProperty<Boolean> =
        readOncePreferencePropertyFactory.newPreference(true, CORE_COMPOSE_LAYOUT_BE_ENABLED_KEY)
    val requestLimitPref = preferencePropertyFactory.getPreference(
        DEFAULT_COMPOSE_TRACE_REQUEST_LIMIT,
        COMPOSE_TRACE_REQUEST_LIMIT_KEY
    )
    val storeLimitPref = preferencePropertyFactory.getPreference(
        DEFAULT_COMPOSE_TRACE_STORE_LIMIT,
        COMPOSE_TRACE_STORE_LIMIT_KEY
    )

    /**
     * Public read-write views backed by the same preference objects as the private readers, so
     * both sides share one store entry per key.
     */
    var requestLimitAlias: Int by requestLimitPref
    var storeLimitAlias: Int by storeLimitPref
    var featureEnabledAlias: Boolean by featureEnabledPref
    var layoutBEEnabledAlias: Boolean by layoutBEEnabledPref


    private val composeTraceGate = true

    private val _requestLimit: Int by requestLimitPref
    private val _storeLimit: Int by storeLimitPref

    /**
     * Defaults to false, so tracing stays off until this flag is set, even when APM is enabled.
     */
    private val featureEnabled: Boolean by featureEnabledPref
    private val composeCustomLayoutBEEnabled: Boolean by layoutBEEnabledPref

    /* -------- business-logic gates -------- */

    override fun isTraceEnabled(): Boolean =
        apmConfig.isEnabled && featureEnabled && composeTraceGate && composeCustomLayoutBEEnabled
}
