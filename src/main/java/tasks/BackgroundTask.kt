package tasks

/** Work the SDK runs in the background. */
interface BackgroundTask : Runnable
