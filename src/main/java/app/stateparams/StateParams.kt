package app.stateparams

import state.ActivityReflection

/** The report-level request parameters that go with a report's state. */
object StateParams {
    /**
     * The report options as parameters; with [keepStateValues] an option the state already holds
     * is left out, so the state's own value is the one sent.
     */
    @JvmStatic
    fun toRequestParams(state: ActivityReflection?, options: Map<String, Any?>, keepStateValues: Boolean): Map<String, Any?> =
        options.filterKeys { !(keepStateValues && state?.get(it) != null) }
}
