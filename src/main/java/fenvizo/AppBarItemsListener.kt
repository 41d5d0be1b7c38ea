package fenvizo

/** The host activity's app bar, which shows a progress bar while the account loads. */
interface AppBarItemsListener {
    fun showProgressBar()

    fun hideProgressBar()
}
