/*
 * Pairs a list of incidents with migrated sessions, exposed as a read-only List.
 */
package app.snapshot

import app.mapping.BaseSessionData

internal class SessionMigrationData(
    val incidents: List<*>,
    migratedSessions: ArrayList<*>,
) : BaseSessionData() {
    val migratedSessions: List<*> = migratedSessions
}
