/*
 * Uploads locally stored data over HTTP to paths resolved against baseUri, then updates the SQLite
 * store. flushSessionsForState drives flushSessions for each session, which drains stored track
 * messages in batches, while sendUserData sends user-property and identify messages. Every upload
 * treats status 200 or 400 as done and updates the store; any other status returns false at once.
 * Storage must be a SqliteStorage, and each database use is wrapped in synchronized on it and
 * skipped when the database is closed.
 */
package upload

import api.InfoBuilder
import api.Storage
import api.Uploader
import com.google.protobuf.Timestamp
import com.gallevo.sdk.core.a7_2
import com.gallevo.sdk.core.d5_2
import com.gallevo.sdk.core.o9_2
import com.gallevo.sdk.core.AnalyticsStoreQueries
import converters.convertProperties
import converters.toTimestamp
import http.uploadMessage
import io.heap.core.common.proto.EnvironmentStateProtos
import io.heap.core.common.proto.IdentifyProtos
import io.heap.core.common.proto.TrackProtos
import io.heap.core.common.proto.UserPropertiesProtos
import persistence.SqliteStorage
import requests.UploadRequest
import java.net.URI

internal class TrackingUploader(private val infoBuilder: InfoBuilder, private val baseUri: URI) :
    Uploader {
    /**
     * Set to true after every upload attempt, whatever its status; nothing in this class resets
     * it.
     */
    var hasSent: Boolean = false

    /**
     * Loops reading stored messages for one session, uploading them as a batch and deleting their
     * rows on 200 or 400, until a read returns nothing; returns false on any other status, leaving
     * that batch stored.
     */
    fun flushSessions(
        storage: Storage,
        request: UploadRequest,
        sessionId: String,
        isCurrentSession: Boolean,
        maxPendingUploads: Int
    ): Boolean {
        val sqliteStorage = storage as SqliteStorage
        while (true) {
            val cachedMessages = synchronized(sqliteStorage) {
                // A closed database gives an empty list, which ends the loop as if the session
                // were drained and lets the method return true.
                if (!sqliteStorage.database.isOpen) {
                    emptyList<Pair<Long, TrackProtos.Message>>()
                } else {
                    a7_2.g(
                        sqliteStorage.database,
                        request.environmentId,
                        request.userId,
                        sessionId,
                        maxPendingUploads
                    ).map { Pair(it.identifier, it.message) }
                }
            }
            // The loop ends only through an empty read or a failed upload, so it relies on each
            // successful batch's rows being deleted.
            if (cachedMessages.isEmpty()) {
                break
            }
            val batchBuilder = TrackProtos.MessageBatch.l()
            batchBuilder.i(cachedMessages.map { it.second })
            val batch = batchBuilder.build()

            val statusCode = uploadMessage(
                baseUri.resolve("/api/capture/v2/track").toURL(),
                batch,
                d5_2.g(request)
            )
            hasSent = true

            // 400 is handled like 200, so those rows are removed and not sent again.
            if (statusCode == 200 || statusCode == 400) {
                val identifiers = cachedMessages.map { it.first }
                synchronized(sqliteStorage) {
                    if (sqliteStorage.database.isOpen) {
                        a7_2.f(sqliteStorage.database, identifiers)
                    }
                }
            } else {
                // Batches accepted in earlier passes stay deleted; only this batch and unread rows
                // remain stored.
                return false
            }
        }

        // Only need to delete the session if it isn't the current one
        if (!isCurrentSession) {
            // Reached only after all of the session's messages were uploaded, so a failed flush
            // keeps the session row.
            synchronized(sqliteStorage) {
                if (sqliteStorage.database.isOpen) {
                    sqliteStorage.database.delete(
                        "sessions",
                        "environment_id=? AND user_id=? AND session_id=?",
                        arrayOf(request.environmentId, request.userId, sessionId)
                    )
                }
            }
        }

        return true
    }

    /**
     * Flushes all data for a given environment state, and returns true if successful.
     */
    fun flushSessionsForState(
        storage: Storage,
        state: EnvironmentStateProtos.EnvironmentState,
        request: UploadRequest,
        maxPendingUploads: Int
    ): Boolean {
        val requestSessionIds = request.sessionIds

        // Picks the entry of sessionIds equal to state.t()?.n(); null when none matches or that
        // value is null.
        val activeSessionId: String? = requestSessionIds.find { it == state.t()?.n() }

        // The active session goes first with isCurrentSession true, so its session row is kept; if
        // it fails, no other session is tried.
        if (activeSessionId != null && !flushSessions(
                storage,
                request,
                activeSessionId,
                true,
                maxPendingUploads
            )
        ) {
            return false
        }

        // Example: sessionIds [s1, s2, s3] with active s2 flushes s2, then s1 and s3; every copy
        // of the active id is dropped here.
        val nonActiveSessionIds = requestSessionIds.filter { it != state.t()?.n() }

        // Stops at the first failed session, leaving the later ones unsent.
        for (sessionId in nonActiveSessionIds) {
            if (!flushSessions(
                    storage,
                    request,
                    sessionId,
                    false,
                    maxPendingUploads
                )
            ) {
                return false
            }
        }

        return true
    }

    /**
     * Sends up to three messages in fixed order: a property update with an empty map, an identify
     * message, then the request's own properties. Each runs only when its flag or map asks for it,
     * and a status other than 200 or 400 returns false and skips the rest.
     */
    fun sendUserData(storage: Storage, request: UploadRequest): Boolean {
        if (request.shouldUpdateUserProperties) {
            val userPropertiesBuilder = UserPropertiesProtos.UserProperties.q()
            userPropertiesBuilder.j(request.environmentId)
            userPropertiesBuilder.n(request.userId)
            // Unlike the later properties message, this one carries an empty map rather than
            // convertProperties(request.userProperties).
            userPropertiesBuilder.i(emptyMap())
            userPropertiesBuilder.l(infoBuilder.getDeviceInfo())
            userPropertiesBuilder.k(infoBuilder.getApplicationInfo())
            userPropertiesBuilder.m(infoBuilder.getLibraryInfo())

            val message = userPropertiesBuilder.build()
            val statusCode = uploadMessage(
                baseUri.resolve("/api/capture/v2/add_user_properties").toURL(),
                message,
                d5_2.g(request)
            )
            hasSent = true

            if (statusCode == 200 || statusCode == 400) {
                val sqliteStorage = storage as SqliteStorage
                synchronized(sqliteStorage) {
                    if (sqliteStorage.database.isOpen) {
                        AnalyticsStoreQueries.o(sqliteStorage.database, request.environmentId, request.userId)
                    }
                }
            } else {
                return false
            }
        }

        if (request.shouldIdentify) {
            val builder = IdentifyProtos.UserIdentification.p()
            builder.i(request.environmentId)
            builder.m(request.userId)
            builder.j(request.anonymousId)
            // The identify message carries the current wall-clock time in milliseconds, converted
            // by toTimestamp.
            builder.l(Timestamp.newBuilder().toTimestamp(System.currentTimeMillis()))
            builder.k(infoBuilder.getLibraryInfo())

            val message = builder.build()
            val statusCode = uploadMessage(
                baseUri.resolve("/api/capture/v2/identify").toURL(),
                message,
                d5_2.g(request)
            )
            hasSent = true

            if (statusCode == 200 || statusCode == 400) {
                val sqliteStorage = storage as SqliteStorage
                synchronized(sqliteStorage) {
                    if (sqliteStorage.database.isOpen) {
                        AnalyticsStoreQueries.n(sqliteStorage.database, request.environmentId, request.userId)
                    }
                }
            } else {
                return false
            }
        }

        if (request.userProperties.isNotEmpty()) {
            val userPropertiesBuilder = UserPropertiesProtos.UserProperties.q()
            userPropertiesBuilder.j(request.environmentId)
            userPropertiesBuilder.n(request.userId)
            userPropertiesBuilder.i(convertProperties(request.userProperties))
            userPropertiesBuilder.l(infoBuilder.getDeviceInfo())
            userPropertiesBuilder.k(infoBuilder.getApplicationInfo())
            userPropertiesBuilder.m(infoBuilder.getLibraryInfo())

            val message = userPropertiesBuilder.build()
            val statusCode = uploadMessage(
                baseUri.resolve("/api/capture/v2/add_user_properties").toURL(),
                message,
                d5_2.g(request)
            )
            hasSent = true

            if (statusCode == 200 || statusCode == 400) {
                val sqliteStorage = storage as SqliteStorage
                // Each property is written by its own o9_2.g call under its own lock, so if the
                // database closes partway, the remaining properties are skipped while the method
                // still returns true.
                for ((key, value) in request.userProperties) {
                    synchronized(sqliteStorage) {
                        if (sqliteStorage.database.isOpen) {
                            o9_2.g(
                                sqliteStorage.database,
                                request.environmentId,
                                request.userId,
                                key,
                                value
                            )
                        }
                    }
                }
            } else {
                return false
            }
        }

        // Also returned when no flag was set and userProperties is empty, without any upload.
        return true
    }
}
