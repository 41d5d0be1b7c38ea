/*
 * Writes tracked messages for a session into the event store. Kinds 0 to 2 carry an already built
 * track message, store it as is and then log a trace entry. Kind 3 carries pageview info. It first
 * tries to insert a row into the sessions table and stores a session start message only when that
 * insert succeeds. It then builds and stores a pageview message in every case. Each store call
 * goes through the manager's data store, cast to HeapEventStore, and passes on the same
 * transformer.
 */
package app.report

import android.content.ContentValues
import com.google.protobuf.Empty
import com.google.protobuf.Timestamp
import com.google.protobuf.m3_2
import io.heap.core.common.proto.CommonProtos.PageviewInfo
import io.heap.core.common.proto.CommonProtos.SessionInfo
import io.heap.core.common.proto.EnvironmentStateProtos.EnvironmentState
import io.heap.core.common.proto.TrackProtos.Message
import java.util.Date
import kotlin.jvm.internal.Lambda
import lorravo.TrackMessageBuilder
import app.transform.EventTransformer
import app.info2.HeapEventStore
import app.logging.Logger2
import app.util.DeviceInfo
import app.util.ProtoConverters

/**
 * message holds a builder for kinds 0 to 2 and PageviewInfo for kind 3. Each branch casts it to
 * match, so the constructor used decides which cast holds.
 */
class SessionEventAction private constructor(
    private val kind: Int,
    private val heap: EnvironmentStateManager,
    private val environment: EnvironmentState,
    private val session: SessionInfo,
    private val timestamp: Date,
    private val message: m3_2,
    private val transformer: EventTransformer
) : Lambda<Unit>(0), () -> Unit {

    /**
     * The caller picks the kind: CustomEventAction passes 0 and ComponentTransitionAction passes
     * 1.
     */
    constructor(
        heap: EnvironmentStateManager,
        environment: EnvironmentState,
        session: SessionInfo,
        timestamp: Date,
        messageBuilder: TrackMessageBuilder,
        transformer: EventTransformer,
        kind: Int
    ) : this(kind, heap, environment, session, timestamp, messageBuilder, transformer)

    /**
     * Always creates kind 3. The pageview info is kept as the message and is turned into a full
     * message only when the task runs.
     */
    constructor(
        heap: EnvironmentStateManager,
        environment: EnvironmentState,
        session: SessionInfo,
        timestamp: Date,
        transformer: EventTransformer,
        pageviewInfo: PageviewInfo
    ) : this(3, heap, environment, session, timestamp, pageviewInfo, transformer)

    override fun invoke() {
        sendEvent()
    }

    fun sendEvent() {
        when (kind) {
            0, 1, 2 -> {
                // Stores the prepared message for the session
                val store = heap.getDataStoreSdkOperations() as HeapEventStore
                // The builder is stored as is; this branch adds no fields to it.
                store.storeEvent(
                    environment.envId,
                    environment.userId,
                    session.id,
                    timestamp,
                    message as TrackMessageBuilder,
                    transformer
                )
                // The trace entry is built lazily from the message and the kind.
                Logger2.traceLazy(GridPoint((message as TrackMessageBuilder), kind))
            }

            else -> {
                // Records a session start message once, when the session row is newly inserted
                val store = heap.getDataStoreSdkOperations() as HeapEventStore
                // Holding the store's lock keeps the open check, the insert and the start-message
                // write together, relative to other code that locks the same store.
                synchronized(store) {
                    // If the database is closed, no session row or start message is written, but
                    // the pageview message below is still stored.
                    if (store.database.isOpen()) {
                        val envId = environment.envId
                        val userId = environment.userId
                        val sessionId = session.id
                        val db = store.database
                        val cv = ContentValues().apply {
                            put("environment_id", envId)
                            put("user_id", userId)
                            put("session_id", sessionId)
                            put("last_event_date", timestamp.getTime())
                        }
                        // SQLiteDatabase.insert returns -1 when the row is not inserted, so the
                        // start message is written only after a new session row exists.
                        if (db.insert("sessions", null, cv) != -1L) {
                            val initMsg = Message.newBuilder()
                            // The session id is used as the project id of the start message.
                            initMsg.setProjectId(session.id)
                            initMsg.setEventName(environment.envId)
                            initMsg.setSourceId(userId)
                            if (environment.D()) {
                                initMsg.setUserId(environment.x())
                            }
                            // The start message carries an empty ack payload and the session proto
                            // itself. Its device, application and library data come from the
                            // store's message sink rather than from the manager's info builder.
                            initMsg.setAckPayload(Empty.l())
                            initMsg.setSessionInfo(session)
                            initMsg.setTimestamp(
                                ProtoConverters.toTimestamp(Timestamp.newBuilder(), timestamp)
                            )
                            initMsg.setDeviceInfo((store.messageSink as DeviceInfo).buildDeviceInfo())
                            initMsg.setApplicationInfo((store.messageSink as DeviceInfo).buildApplicationInfo())
                            initMsg.setLibraryMetadata((store.messageSink as DeviceInfo).buildLibraryMetadata())
                            store.storeEvent(envId, userId, sessionId, timestamp, initMsg, transformer)
                        }
                    }
                }

                // Stores the pageview message
                val store2 = heap.getDataStoreSdkOperations() as HeapEventStore
                // This runs after the session block in every kind 3 run, whether or not a start
                // message was written.
                val pvMsg = message as PageviewInfo
                store2.storeEvent(
                    environment.envId,
                    environment.userId,
                    session.id,
                    timestamp,
                    Message.newBuilder().apply {
                        setProjectId(pvMsg.s())
                        setEventName(environment.envId)
                        setSourceId(environment.userId)
                        if (environment.D()) {
                            setUserId(environment.x())
                        }
                        setTimestamp(
                            ProtoConverters.toTimestamp(Timestamp.newBuilder(), timestamp)
                        )
                        setLibraryMetadata((heap.getInfoBuilder() as DeviceInfo).buildLibraryMetadata())
                        setApplicationInfo((heap.getInfoBuilder() as DeviceInfo).buildApplicationInfo())
                        setDeviceInfo((heap.getInfoBuilder() as DeviceInfo).buildDeviceInfo())
                        setSessionInfo(session)
                        setPageviewInfo(pvMsg)
                        putAllProperties(ProtoConverters.toPropertiesMap(environment.propertiesMap))
                        setEmptyPayload(Empty.l())
                    },
                    transformer
                )
            }
        }
    }
}
