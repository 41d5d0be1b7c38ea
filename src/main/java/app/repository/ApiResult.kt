package app.repository

/**
 * The outcome of a remote call made through [BaseRepository]: [Success] or [Error].
 */
sealed class ApiResult<out T>
