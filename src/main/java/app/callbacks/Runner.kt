package app.callbacks

/** A piece of work run for its effect. */
interface Runner {
    fun run()
}
