package app.callbacks

import anr.AnrRecord
import app.executor.Executors2
import app.network6.Header
import app.network6.RequestBuilder
import com.instabug.library.networkv2.NetworkManager
import java.util.concurrent.CopyOnWriteArrayList

/** Sends the stored ANR incidents to the report server: start() on the SDK's executor, flush() here. */
class AnrReporter private constructor() {
    val incidents = CopyOnWriteArrayList<AnrRecord>()

    fun add(record: AnrRecord) {
        incidents.add(record)
    }

    fun start() = Executors2.execute(Runnable { flush() })

    /**
     * Sends every incident still ready (upload state 1) to "/crashes/anr"; a sent one moves to state 2.
     * One flush at a time, so that two starts don't send the same incident twice.
     */
    @Synchronized
    fun flush() {
        incidents.filter { it.uploadState == 1 }.forEach { record ->
            val builder = RequestBuilder()
            builder.endpoint = "/crashes/anr"
            builder.method = "POST"
            builder.addParam(Header("id", record.id))
            builder.addParam(Header("payload", record.payload ?: ""))
            NetworkManager().doRequestOnSameThread(1, builder.build(), object : app.network6.ResponseCallback {
                override fun onSucceeded(response: Any?) {
                    record.uploadState = 2
                }

                override fun parseResponse(response: Any?) {}
            })
        }
    }

    companion object {
        private val shared by lazy { AnrReporter() }

        @JvmStatic
        fun getInstance(): AnrReporter = shared
    }
}
