package app.limit

/** Applies the stored request and store limits to what a feature captures. */
interface LimitApplier {
    /** The limit a feature works with; no constraint narrows it unless an applier says so. */
    fun applyLimit(limit: Long): Long = limit

    /** The limit to keep to, given the default [limit]; an applier with no stored limit keeps the default. */
    fun applyLimit(limit: Int): Int = limit
}
