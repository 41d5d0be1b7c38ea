/*
 * When invoked, it logs the current session ID and the target time, then sets the environment
 * timestamp to the given value and replaces the application info with a freshly built one. The
 * pageview builder is not changed.
 */
package app.session2

import app.logging.Logger2
import app.services.InfoBuilder
import app.support.DeviceInfo
import io.heap.core.common.proto.CommonProtos.PageviewInfo.Builder as PageviewInfoBuilder
import java.util.Date
import state.update.State
import io.heap.core.common.proto.EnvironmentStateProtos.EnvironmentState.Builder as EnvironmentStateBuilder

/**
 * Extends the session of the given state to the given time.
 */
class SessionExtender(
    private val state: State,
    private val timestamp: Long,
    private val infoProvider: InfoBuilder
) : Function2<EnvironmentStateBuilder, PageviewInfoBuilder, Unit> {

    override fun invoke(environment: EnvironmentStateBuilder, pageview: PageviewInfoBuilder) {
        Logger2.debug(
            "Extended session with ID: ${state.environment.sessionInfo.id} to ${Date(timestamp)}."
        )
        environment.setTimestamp(timestamp)
        // The cast requires infoProvider to be a DeviceInfo; any other InfoBuilder throws
        // ClassCastException.
        environment.setApplicationInfo((infoProvider as DeviceInfo).buildApplicationInfo())
    }
}
