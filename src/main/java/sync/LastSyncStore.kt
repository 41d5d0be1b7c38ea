package sync

import bugstore.BugStore

/** The stores the sync reads from: the bug reports waiting to be sent. */
object LastSyncStore {
    private val bugStore = BugStore()

    @JvmStatic
    fun getBugStore(): BugStore = bugStore

    /** The bug report screen's presenter. */
    @JvmStatic
    fun createPresenter(view: bug.attachments.ReportView): presenters.ReportPresenter = bug.attachments.AttachmentsPresenter(view)
}
