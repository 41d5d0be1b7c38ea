/*
 * Provides two environment update functions, and neither one touches the pageview builder.
 * placeholderSession fills in a fixed session and an unattributed pageview whose IDs are literal
 * placeholder strings and whose times are the Unix epoch, and it sets the environment timestamp to
 * 0. emptyEnvironmentInitializer instead gives the environment a freshly generated session name
 * and then clears its environment field.
 */
package app.session2

import app.support.PlatformInfo
import app.support.ProtoConverters
import com.google.protobuf.Timestamp
import io.heap.core.common.proto.CommonProtos
import io.heap.core.common.proto.CommonProtos.PageviewInfo.Builder as PageviewInfoBuilder
import java.util.Date
import io.heap.core.common.proto.EnvironmentStateProtos.EnvironmentState.Builder as EnvironmentStateBuilder

class PlaceholderSessionInitializer : Function2<EnvironmentStateBuilder, PageviewInfoBuilder, Unit> {
    companion object {
        val placeholderSession: Function2<EnvironmentStateBuilder, PageviewInfoBuilder, Unit> =
            PlaceholderSessionInitializer()

        /**
         * The session name is set before clearEnvironment runs, and clearEnvironment is a
         * field-level protobuf clear, so the new name is kept.
         */
        val emptyEnvironmentInitializer: Function2<EnvironmentStateBuilder, PageviewInfoBuilder, Unit> =
            { environment, _ ->
                environment.setSessionName(PlatformInfo.generateId())
                environment.clearEnvironment()
            }
    }

    /**
     * Fills the environment with a placeholder session and a placeholder unattributed pageview.
     */
    override fun invoke(environment: EnvironmentStateBuilder, pageview: PageviewInfoBuilder) {
        // Date(0) is the Unix epoch, so the placeholder session and pageview both start at time
        // zero.
        val sessionInfo = CommonProtos.SessionInfo.newBuilder()
        sessionInfo.setId("Not a real session")
        sessionInfo.setStartTime(ProtoConverters.toTimestamp(Timestamp.newBuilder(), Date(0)))
        environment.setSessionInfo(sessionInfo.build())

        val placeholderPageview = CommonProtos.PageviewInfo.newBuilder()
        placeholderPageview.setPageviewId("Not a real unattributed pageview")
        placeholderPageview.setTime(ProtoConverters.toTimestamp(Timestamp.newBuilder(), Date(0)))

        environment.setPageviewInfo(placeholderPageview.build())
        environment.setTimestamp(0)
    }
}
