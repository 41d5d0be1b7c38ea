package app.completion

/** Told once a piece of database work has finished. */
fun interface Completion {
    fun complete()
}
