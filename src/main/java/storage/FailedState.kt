package storage

/** A file's write that ended in [error]. */
class FailedState(val error: Throwable)
