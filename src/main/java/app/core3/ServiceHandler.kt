package app.core3

/**
 * Binds a cache's database to the mapper that turns its rows into records; the repositories of
 * the APM SDK read both through it.
 */
class ServiceHandler(
    logger: Any?,
    val databaseManager: Any?,
    val mapper: Any?,
    contentMapper: Any?
)
