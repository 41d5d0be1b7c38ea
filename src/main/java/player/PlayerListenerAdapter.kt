package player

import analytics.AnalyticsCollector
import analytics.AnalyticsEvent
import events.PlayerEvent
import events.VideoEventDispatcher
import java.util.concurrent.CopyOnWriteArrayList

/**
 * A player's listener of its video renderer: the first rendered frame goes to the player's
 * analytics (event 26) and, when it was rendered to the player's current video output, to the
 * player's listeners.
 */
class PlayerListenerAdapter(@JvmField val player: Player) : VideoEventDispatcher.Listener {
    /** The player as its renderer's listener sees it. */
    class Player(@JvmField val analyticsCollector: AnalyticsCollector) {
        @JvmField
        var videoOutput: Any? = null

        @JvmField
        val listeners = Listeners()
    }

    /** The player's listeners, each told the events' flag and event. */
    class Listeners {
        @JvmField
        val all = CopyOnWriteArrayList<(Int, PlayerEvent) -> Unit>()

        fun sendEvent(eventFlag: Int, event: PlayerEvent) {
            all.forEach { it(eventFlag, event) }
        }
    }

    override fun onRenderedFirstFrame(surface: Any?, renderTimeMs: Long) {
        val collector = player.analyticsCollector
        val eventTime = collector.createEventTime()
        collector.send(eventTime, 26, AnalyticsEvent(0, renderTimeMs, eventTime, surface))
        if (player.videoOutput === surface) {
            player.listeners.sendEvent(26, PlayerEvent(3))
        }
    }
}
