package gestures

/** The view a gesture happened on: the screen, its text, its class and the activity showing it. */
data class ViewInfo(
    val screen: String?,
    val text: String?,
    val className: String?,
    val activityName: String?,
)
