package repro

/**
 * One recorded user step: its type ("TAP", "APPLICATION_FOREGROUND" ...), the screen and view it
 * happened on, a message, the screenshot taken for it, and the steps nested under it.
 */
class UserStep(
    val id: Long,
    val type: String,
    var screenName: String? = null,
    var viewName: String? = null,
    var message: String? = null,
    val timestamp: Long = System.currentTimeMillis()
) {
    var screenshot: Any? = null

    /** Whether the app logged the step itself, rather than the SDK recording it. */
    var isManual: Boolean = false

    val children: ArrayList<UserStep> = ArrayList()

    fun addChild(step: UserStep) {
        children.add(step)
    }
}
