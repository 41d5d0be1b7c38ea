// Stand-in for the analytics core's visibility tracker (the Heap analytics core is not served here): the current state and the cores told
// of each change (each listener's core holds its sources and a dispatcher the change is posted on).
package visibility

import java.util.concurrent.CopyOnWriteArrayList

object AppVisibilityTracker {
    @JvmField var currentState: AppVisibilityState = AppVisibilityState.VISIBILITY_STATE_UNKNOWN
    @JvmField val listeners = CopyOnWriteArrayList<Listener>()

    class Listener(val core: Core)

    class Core(val dispatcher: Dispatcher) {
        @Volatile private var state = State(emptyMap(), emptySet())

        fun currentState(): State = state

        fun update(sources: Map<String, Any?>) {
            state = State(sources, sources.keys)
        }
    }

    class State(val sources: Map<String, Any?>, val sourceKeys: Set<String>)

    class Dispatcher {
        val posted = CopyOnWriteArrayList<Runnable>()

        fun post(task: Runnable) {
            posted.add(task)
            task.run()
        }
    }
}
