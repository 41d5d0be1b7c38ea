package work

/** Told when a piece of SDK work starts. */
interface WorkCallback {
    fun onStart()
}
