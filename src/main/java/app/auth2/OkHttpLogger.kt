/*
 * Instance log calls forward to the companion log, so every logger behaves the same way, including
 * the shared instance.
 */
package app.auth2

import okhttp3.logging.HttpLoggingInterceptor

class OkHttpLogger() : HttpLoggingInterceptor.Logger {
    override fun log(message: String) = Companion.log(message)

    companion object {
        val instance = OkHttpLogger()
        fun log(message: String) {
            // Messages are discarded.
        }
    }
}
