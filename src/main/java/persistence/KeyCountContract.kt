package persistence

/** Columns of a stored key with the number of times it was logged. */
object KeyCountContract {
    const val COLUMN_KEY = "key"
}
