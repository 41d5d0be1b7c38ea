/*
 * Carries one migration's incidents, old session names and migrated directory names.
 */
package anr

import app.anr.AnrRecord

data class MigrationResult(
    val incidents: List<AnrRecord>,
    val migratedSessions: ArrayList<String>,
    val migratedTimeStamps: List<String>
)
