/*
 * Failure result; as ApiResult<Nothing> it can stand for any ApiResult<T>.
 */
package app.repository

data class Error(val exception: Exception): ApiResult<Nothing>()
