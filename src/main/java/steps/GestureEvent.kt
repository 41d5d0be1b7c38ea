package steps

/** One user step as the SDK records it: when, what was done (action), its wording and its view. */
class GestureEvent {
    var timestamp: Long = 0L
    var action: String? = null
    var message: String? = null
    var viewInfo: ViewInfo? = null

    /** The screen the step happened on (null: not known). */
    var targetId: String? = null

    fun setAction(action: String?) {
        this.action = action
    }
}
