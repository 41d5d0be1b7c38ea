package app.sessionsync

import app.network6.Header
import app.network6.RequestBuilder
import app.sync.LastSyncStore
import com.instabug.library.networkv2.NetworkManager
import com.instabug.library.networkv2.RequestResponse
import java.io.IOException

/** Sends the stored sessions (session_table) to the report server; a session the server took leaves the table. */
object SessionSyncJob {
    private val networkManager = NetworkManager()

    @JvmStatic
    fun start() {
        val database = LastSyncStore.database ?: return
        val sessions = ArrayList<Triple<String, Long, Long>>()
        database.rawQuery("SELECT session_id, started_at, duration FROM session_table", null).use { cursor ->
            while (cursor.moveToNext()) sessions.add(Triple(cursor.getString(0), cursor.getLong(1), cursor.getLong(2)))
        }
        for ((id, startedAt, duration) in sessions) {
            val builder = RequestBuilder()
            builder.endpoint = "/sessions"
            builder.method = "POST"
            builder.addParam(Header("session_id", id))
            builder.addParam(Header("started_at", startedAt))
            builder.addParam(Header("duration", duration))
            networkManager.doRequestOnSameThread(1, builder.build(), object : app.network6.ResponseCallback {
                override fun onSucceeded(response: Any?) {
                    if (response is RequestResponse) database.delete("session_table", "session_id = ?", arrayOf(id))
                }

                override fun parseResponse(response: Any?) {}

                override fun onFailure2(e: IOException) {}
            })
        }
    }
}
