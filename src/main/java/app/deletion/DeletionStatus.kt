package app.deletion

/**
 * The status of the attachment deletion the bug reporter runs after a report is sent: 0 while it
 * runs, 1 once it ended (whether or not each file could be deleted).
 */
class DeletionStatus {
    @Volatile
    var status = 0
        private set

    fun update(status: Int) {
        this.status = status
    }

    companion object {
        @JvmField
        val current = DeletionStatus()
    }
}
