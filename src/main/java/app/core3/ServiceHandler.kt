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
) {
    /**
     * The values by position, as a screenshot request reads them: its source (which takes the
     * result) and the UI target; the capturer is the mapper.
     */
    val primaryValue: Any? = logger
    val secondaryValue: Any? get() = databaseManager
}
