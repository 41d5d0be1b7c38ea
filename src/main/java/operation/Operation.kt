package operation

/** A long-running SDK operation whose progress is published as work states (IN_PROGRESS, then SUCCESS or FAILURE). */
interface Operation {
    companion object {
        @JvmField
        val IN_PROGRESS: androidx.work.Operation.State = androidx.work.Operation.IN_PROGRESS
    }
}
