package callbacks

/** A callback that is run when its event comes. */
interface Callback {
    fun run()
}
