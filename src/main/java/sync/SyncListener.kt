package sync

/** A listener of a sync. */
interface SyncListener
