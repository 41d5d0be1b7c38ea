package app.state3

import app.events2.EventBusBase
import app.executor.Executors2
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import subscribers.Subscriber
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
class AppStateEventDispatcherTest {
    private fun drain() = Executors2.getInstance().executor.submit("AppStateEventBus") { }.get()

    @Test
    fun onlyAStateNewerThanTheLastOneReachesTheListeners() {
        val seen = CopyOnWriteArrayList<Long>()
        val bus = AppStateEventDispatcher.instance
        bus.addListener(Subscriber { seen.add((it as AppStateEvent).timestamp) })
        val base = System.currentTimeMillis() + 60_000

        bus.postIfNewer(AppStateEvent(base))
        bus.postIfNewer(AppStateEvent(base - 1))
        bus.postIfNewer(null)
        bus.postIfNewer(AppStateEvent.Foreground(base + 1))
        drain()

        assertEquals(listOf(base, base + 1), seen)
    }

    @Test
    fun aSubscriberThatThrowsDoesNotStopTheOthers() {
        val seen = ArrayList<Any?>()
        val bus = EventBusBase(6, 0)
        bus.addListener(Subscriber { throw IllegalStateException("broken") })
        bus.addListener(Subscriber { seen.add(it) })

        bus.post("resumed")

        assertEquals(listOf<Any?>("resumed"), seen)
    }
}
