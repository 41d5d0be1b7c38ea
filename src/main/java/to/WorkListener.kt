package to

/** Hears one piece of SDK work: its start, its result, or its failure. */
interface WorkListener {
    fun onStart()

    fun onSuccess(o: Any?)

    fun onFailure(t: Throwable)
}
