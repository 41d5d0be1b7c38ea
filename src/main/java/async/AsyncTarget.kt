package async

/** A target that runs work handed to it off the caller's thread. */
interface AsyncTarget {
    fun run(work: Runnable)
}
