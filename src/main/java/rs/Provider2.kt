package rs

/** A task of the SDK that is run (e.g. queued on its executor). */
interface Provider2 : Runnable
