package app.auth2

/**
 * Messages passed to log go nowhere, whatever client uses it.
 */
internal class OkHttpLogger() {
    companion object {
        val instance = OkHttpLogger()
        fun log(message: String) {
            // Messages are discarded.
        }
    }
}
