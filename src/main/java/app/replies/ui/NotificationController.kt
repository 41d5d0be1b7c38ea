package app.replies.ui

/** Shows or hides the in-app replies notification; there is none until one was shown. */
class NotificationController {
    @Volatile
    @JvmField
    var visible = false

    fun setVisible(visible: Boolean) {
        this.visible = visible
    }

    companion object {
        @Volatile
        private var instance: NotificationController? = null

        @JvmStatic
        fun getInstance(): NotificationController? = instance

        @JvmStatic
        fun show(): NotificationController = (instance ?: NotificationController().also { instance = it }).apply { visible = true }
    }
}
