package app.announcementsync

import app.announcements.SessionRecords
import app.executor.Executors2
import app.network6.RequestBuilder
import com.instabug.library.networkv2.NetworkManager
import com.instabug.library.networkv2.RequestResponse
import java.io.IOException

/** Sends the answered announcements: each one ready to send is posted, then stored as SENT. */
class ReportUploader private constructor() {
    private val networkManager = NetworkManager()

    fun start() {
        Executors2.getExecutor("announcements-sync-executor").execute {
            for (announcement in SessionRecords.getReadyToSendAnnouncements()) {
                val builder = RequestBuilder()
                builder.endpoint = "/announcements/" + announcement.id + "/v2/responses"
                builder.method = "POST"
                networkManager.doRequestOnSameThread(1, builder.build(), object : app.network6.ResponseCallback {
                    override fun onSucceeded(response: Any?) {
                        if (response !is RequestResponse) return
                        announcement.state = "SENT"
                        SessionRecords.updateAnnouncement(announcement)
                    }

                    override fun parseResponse(response: Any?) {}

                    override fun onFailure2(e: IOException) {}
                })
            }
        }
    }

    companion object {
        private val shared by lazy { ReportUploader() }

        @JvmStatic
        fun getInstance(): ReportUploader = shared
    }
}
