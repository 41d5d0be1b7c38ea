/*
 * A schema migration step whose kind chooses the DatabaseTask to run, the step that follows it,
 * and the target version.
 */
package database2

import android.database.sqlite.SQLiteDatabase
import migration.Migration

class DatabaseMigration(
    val database: SQLiteDatabase,
    val kind: Int
) : Migration() {

    /**
     * Kind 0 runs task 0 and kind 1 runs task 1. Every other kind runs task 3, which drops and
     * rebuilds the non-fatal tables.
     */
    override fun migrate() {
        when (kind) {
            0 -> execute(
                DatabaseTask(payload = this, kind = 0)
            )
            1 -> execute(
                DatabaseTask(payload = this, kind = 1)
            )
            else -> execute(
                DatabaseTask(payload = this, kind = 3)
            )
        }
    }

    /**
     * Only kind 1 chains, to a kind-0 migration on the same database; all other kinds end the
     * chain.
     */
    override fun getNextMigration(): Migration? {
        return when (kind) {
            1 -> DatabaseMigration(database, kind = 0)
            else -> null
        }
    }

    /**
     * Kind 1 targets version 3; all others target version 2.
     */
    override fun getTargetVersion(): Int {
        return when (kind) {
            1 -> 3
            else -> 2
        }
    }
}
