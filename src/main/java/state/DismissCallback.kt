package state

/** Hears an SDK screen being dismissed: how it was dismissed and what kind of report it held. */
fun interface DismissCallback {
    fun onSdkDismissed(dismissType: Int, reportType: Int)
}
