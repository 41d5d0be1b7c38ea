/*
 * Writes tracked events to a SQLite database that is opened writable at construction.
 */
package app.info2

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import com.gallevo.sdk.core.v8_2
import i20.Releasable
import io.heap.core.common.proto.TrackProtos
import j20.Connection
import j20.EventSink
import j20.MessageSink
import j20.Storage
import java.util.Date
import kv.HeapDBHelper
import lorravo.TrackMessageBuilder
import m20.DeviceInfo
import o20.SessionRecord
import u20.EventTransformer
import v30.CollectionUtils

class HeapEventStore(
    context: Context,
    infoBuilder: DeviceInfo
) : Connection, Storage, EventSink, Releasable {

    val messageSink: MessageSink = infoBuilder
    val database: SQLiteDatabase =
        HeapDBHelper(context, 2).writableDatabase

    /**
     * Synchronized with storeEvent, so a close cannot interleave with an insert.
     */
    @Synchronized
    override fun close() {
        if (database.isOpen) database.close()
    }

    /**
     * Joins the event's request ids onto the message and builds it. It then inserts the message as
     * a SessionRecord for the given environment, user and session, and passes the same ids and
     * timestamp to v8_2.l only after a successful insert.
     */
    @Synchronized
    fun storeEvent(
        environmentId: String,
        userId: String,
        sessionId: String,
        timestamp: Date,
        messageBuilder: TrackMessageBuilder,
        transformableEvent: EventTransformer
    ) {
        // After close, events are dropped without error.
        if (!database.isOpen) return

        val list = transformableEvent.requestIds

        // Without request ids the builder's request id is left unset; otherwise the ids are joined
        // with the ";" separator passed.
        if (list.isNotEmpty()) {
            val requestId = CollectionUtils.join(list, ";", null, null, null, 62)
            messageBuilder.setRequestId(requestId)
        }
        val message = messageBuilder.build() as TrackProtos.Message
        val metaEvent = SessionRecord(environmentId, userId, sessionId, message, -1L)

        if (metaEvent.insert(database)) {
            v8_2.l(database, environmentId, userId, sessionId, timestamp)
        }
    }

}
