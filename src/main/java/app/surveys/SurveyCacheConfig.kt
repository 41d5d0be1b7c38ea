package app.surveys

/** The surveys' cache format: the old file cache (version 1) is replaced by the database. */
object SurveyCacheConfig {
    @JvmField val version: Int = 2
}
