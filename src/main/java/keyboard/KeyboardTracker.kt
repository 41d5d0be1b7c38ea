package keyboard

/** Whether the soft keyboard shows, and for how long it showed (ms). */
class KeyboardTracker {
    class Stats {
        @JvmField var shownAt: Long? = null
        @JvmField var totalVisibleTime = 0L
    }

    @JvmField
    var isKeyboardVisible = false

    @JvmField
    val stats = Stats()
}
