package app.result

/** Reads a Kotlin Result handed on as a plain value. */
object Result2 {
    /** The failure a Result holds; null for a success or for a value that is not a Result. */
    @JvmStatic
    fun exceptionOf(result: Any?): Throwable? = (result as? Result<*>)?.exceptionOrNull()
}
