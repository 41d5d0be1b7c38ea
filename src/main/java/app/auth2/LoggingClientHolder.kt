/*
 * Holds one shared interceptor that logs full bodies through OkHttpLogger.
 */
package app.auth2

import okhttp3.logging.HttpLoggingInterceptor

object LoggingClientHolder {
    val loggingClient = HttpLoggingInterceptor(OkHttpLogger()).apply {
        level = HttpLoggingInterceptor.Level.BODY
    }
}
