package state.update

import io.heap.core.Options
import io.heap.core.common.proto.CommonProtos.PageviewInfo
import io.heap.core.common.proto.EnvironmentStateProtos.EnvironmentState

data class State(
    var environment: EnvironmentState,
    var options: Options,
    var lastPageviewInfo: PageviewInfo,
    var versionCheckPerformed: Boolean
) {
    /** The environment the uploader sends for (env and user ids). */
    val environmentState: EnvironmentState get() = environment

    /** The recording's settings (e.g. the upload batch size). */
    val settings: Options get() = options

    companion object {
        /** The state with no environment: nothing to upload. */
        @JvmField
        val EMPTY = State(EnvironmentState.getDefaultInstance(), Options(), PageviewInfo.getDefaultInstance(), false)

        /** The state the uploader works from: the given environment state, or EMPTY. */
        @JvmStatic
        fun from(environment: Any?): State =
            (environment as? EnvironmentState)?.takeIf { it.envId.isNotEmpty() }
                ?.let { State(it, Options(), PageviewInfo.getDefaultInstance(), false) } ?: EMPTY

        /**
         * Every field is a var, so changing DEFAULT changes it for all readers; take a copy()
         * before mutating, as UpdateResults does.
         */
        @JvmField
        val DEFAULT = State(
            environment = EnvironmentState.getDefaultInstance(),
            options = Options(),
            lastPageviewInfo = PageviewInfo.getDefaultInstance(),
            versionCheckPerformed = false
        )
    }

    /**
     * Besides clearing the environment, this restores default Options and clears
     * versionCheckPerformed so the version check runs again.
     */
    fun reset() {
        clearEnvironment()
        options = Options()
        versionCheckPerformed = false
    }

    /**
     * Leaves options and versionCheckPerformed as they are.
     */
    fun clearEnvironment() {
        environment = EnvironmentState.getDefaultInstance()
        lastPageviewInfo = PageviewInfo.getDefaultInstance()
    }
}
