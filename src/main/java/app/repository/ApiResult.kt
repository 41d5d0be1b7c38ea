package app.repository

/**
 * What BaseRepository's safe calls return: Success or Error.
 */
sealed class ApiResult
