package migration

/**
 * One step of a database schema migration: [migrate] brings the schema up to [getTargetVersion],
 * and [getNextMigration] names the step chained after it.
 */
abstract class Migration {
    abstract fun migrate()

    abstract fun getNextMigration(): Migration?

    abstract fun getTargetVersion(): Int

    /** Runs one task of this step. */
    protected fun execute(task: () -> Any?) {
        task()
    }

    /**
     * Runs this step and every step chained after it whose target version is above [oldVersion],
     * in chain order.
     */
    fun migrate(oldVersion: Int) {
        var step: Migration? = this
        while (step != null) {
            if (oldVersion < step.getTargetVersion()) {
                step.migrate()
            }
            step = step.getNextMigration()
        }
    }
}
