package to

/** Hears one piece of SDK work: its start, its result, or its failure. */
interface i_2 {
    fun onStart()

    fun onSuccess(o: Any?)

    fun onFailure(t: Throwable)
}
