/*
 * Success result; data defaults to null, as when a response has no body.
 */
package app.repository

data class Success<out T>(val data: T? = null) : ApiResult<T>()
