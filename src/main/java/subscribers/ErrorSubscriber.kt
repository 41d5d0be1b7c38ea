package subscribers

/** A subscriber that is also told of the errors posted to its bus. */
interface ErrorSubscriber : Subscriber {
    fun onError(error: Throwable)
}
