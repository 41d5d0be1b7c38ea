package app.report3

/** The texts of the SDK's screens the app can replace, each with its longest length (-1: no limit). */
enum class ReplyAction(private val limit: Int) {
    REPLIES_NOTIFICATION_REPLY_BUTTON(-1),
    REPLIES_NOTIFICATION_DISMISS_BUTTON(-1);

    fun charLimit(): Int = limit
}
