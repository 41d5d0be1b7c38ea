package steps

/** One user step as the SDK records it: when, what was done (action), its wording and its view. */
class GestureEvent {
    var timestamp: Long = 0L
    /** What was done ("ACTIVITY_RESUMED" ...), set by [setAction]. */
    var action: String? = null
        private set
    var message: String? = null
    var viewInfo: ViewInfo? = null

    /** The screen the step happened on (null: not known). */
    var targetId: String? = null

    @JvmName("setStepAction")
    fun setAction(action: String?) {
        this.action = action
    }
}
