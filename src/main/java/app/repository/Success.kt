package app.repository

/**
 * Holds the parsed body or, from safeApiResponse, the whole Response. It may be null.
 */
data class Success(val data: Any?= null) : ApiResult()
