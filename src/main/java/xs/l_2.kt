package xs

import java.util.concurrent.CopyOnWriteArrayList

/** The bug reporter's screen events: posted with [y], heard by [listeners]. */
class l_2 private constructor() {
    @JvmField
    val listeners = CopyOnWriteArrayList<(Any) -> Unit>()

    fun y(event: Any) {
        listeners.forEach { it(event) }
    }

    companion object {
        private val instance = l_2()

        @JvmStatic
        fun E(): l_2 = instance
    }
}
