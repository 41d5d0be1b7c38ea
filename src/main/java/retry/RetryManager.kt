package retry

/** Decides whether a failed request is tried again. */
interface RetryManager
