/*
 * Gives session-level incident data: it builds one JSON payload per requested session, keyed by a
 * short code per incident type, and deletes stored incident rows for a set of sessions. Incidents
 * are loaded in one call, grouped by session and then by type, and their non-null incident ids
 * become JSON arrays.
 */
package app.crash

import app.report2.CacheWriter
import app.database.SessionDatabase
import app.payload.SessionPayload
import app.session.IncidentDataSource
import org.json.JSONArray
import org.json.JSONObject
import app.crash.IncidentsUtil

internal object SessionIncidentStore : IncidentDataSource {
    override fun getSessionsIncidents(sessionsIds: List<String>): Map<String, SessionPayload> {
        SessionDdl.sessionIncidentsUtil
        val all = IncidentsUtil.loadIncidents(sessionsIds)
        val bySession = all.groupBy { it.sessionId }
        // Example: session "s1" with FatalCrash ids "a" and "b" plus one ANR with a null id gives
        // {"f":["a","b"]}; the ANR key is dropped because its list ends up empty.
        val linkedSessions = bySession.entries.associate { (sessionId, incidents) ->
            sessionId to incidents.groupBy { it.incidentType }.mapKeys { (type, _) ->
                when (type) {
                    CrashType.ANR -> "anr"
                    CrashType.BG_ANR -> "bg_anr"
                    CrashType.LorsaRix -> "fh"
                    CrashType.FatalCrash -> "f"
                    CrashType.NonFatalCrash -> "nf"
                    CrashType.NDKCrash -> "ndkc"
                    CrashType.Termination -> "ats"
                }
            }.mapValues { (_, incidents) ->
                incidents.mapNotNull { it.incidentId }
            }.let {
                SessionPayload(
                    "cd",
                    JSONObject().apply {
                        // Types whose incidents all lacked an incident id are left out of the JSON
                        // object.
                        it.filter { incidents -> incidents.value.isNotEmpty() }
                            .forEach { (key, value) ->
                                put(key, JSONArray(value))
                            }
                    }
                )
            }
        }
        // Sessions without incidents come first with an empty payload
        return sessionsIds.subtract(linkedSessions.keys).associate {
            it to SessionPayload("cd", JSONObject())
        } + linkedSessions
    }

    override fun deleteBySessionsIds(sessionsIds: List<String>) {
        SessionDdl.sessionIncidentsUtil
        // Exceptions from getting the database or deleting are caught, and the result goes to
        // IncidentsUtil.logOnFailure instead of propagating to the caller.
        val result = runCatching {
            val database = SessionDatabase.getInstance()
            // One delete covers all given sessions through a single IN clause on session_id.
            val selection = "session_id IN ${CacheWriter.toSqlList(sessionsIds)}"
            CacheWriter.deleteRows(database, "session_incident", selection, CacheWriter.toArgs(sessionsIds))
        }
        IncidentsUtil.logOnFailure(result, "Failed to delete incidents by sessions ids ", Unit)
    }
}
