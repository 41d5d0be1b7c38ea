package xs

import java.util.concurrent.CopyOnWriteArrayList

/** The bug reporter's screen events: posted with [y], heard by [listeners]. */
class ScreenEventBus private constructor() {
    @JvmField
    val listeners = CopyOnWriteArrayList<(Any) -> Unit>()

    fun y(event: Any) {
        listeners.forEach { it(event) }
    }

    companion object {
        private val instance = ScreenEventBus()

        @JvmStatic
        fun E(): ScreenEventBus = instance
    }
}
