package steps

/** The view a user step happened on: the screen, the view's text, its class and the page holding it. */
data class ViewInfo(
    val targetId: String?,
    val text: String?,
    val className: String?,
    val page: String?,
)
