package app.events

/** Told about an error. */
interface ErrorListener {
    fun onError(e: Exception)
}
