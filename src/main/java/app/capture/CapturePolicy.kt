package app.capture

import app.agent.AgentCore
import app.config.ConfigKey
import app.flags.EnabledState
import app.oneagent.RumEventManager
import app.telemetry.TimeWindow
import kotlin.random.Random

/**
 * Whether the running agent may capture a kind of data now: only while the agent has started and
 * its session state lets it capture. The answer carries the agent's instance and session ids.
 */
object CapturePolicy {
    private val instanceId = Random.nextLong(1, Long.MAX_VALUE)
    private val sessionId = Random.nextLong(1, Long.MAX_VALUE)

    @JvmStatic
    fun resolve(key: ConfigKey): TimeWindow {
        val manager = AgentCore.instance?.rumAction as? RumEventManager
        val active = when (key) {
            ConfigKey.GRAIL_EVENTS -> manager?.dynamicConfigDataSource?.state is EnabledState
        }
        return TimeWindow(instanceId, sessionId, active)
    }
}
