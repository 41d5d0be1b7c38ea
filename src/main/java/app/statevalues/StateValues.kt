package app.statevalues

import sdkstate.InstabugState

/** The SDK's state values as they stand now. */
object StateValues {
    /** Whether the SDK as a whole is enabled. */
    @JvmStatic
    val current: Boolean
        get() = InstabugState.isEnabled("INSTABUG")
}
