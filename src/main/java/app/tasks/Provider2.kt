package app.tasks

/** An SDK task that is run (e.g. pausing the SDK); [T] is what it is about. */
interface Provider2<T> : Runnable
