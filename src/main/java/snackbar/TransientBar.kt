package snackbar

/** A bar shown for a while above the content; [dispatchDismiss] ends it for the given reason. */
open class TransientBar {
    @Volatile
    @JvmField
    var dismissedWith = -1

    open fun dispatchDismiss(event: Int) {
        dismissedWith = event
    }
}
