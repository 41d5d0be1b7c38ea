package app.announcements

import android.content.Context
import app.network6.RequestBuilder
import com.instabug.library.networkv2.NetworkManager
import java.util.concurrent.CopyOnWriteArrayList

/** Sends the announcements the user answered (by id) that wait to be sent; a sent one is dropped. */
object AnnouncementSubmitter {
    @JvmField val pending = CopyOnWriteArrayList<Long>()

    @JvmStatic
    fun submit(context: Context) {
        for (id in pending) {
            val builder = RequestBuilder()
            builder.endpoint = "/announcements/$id/v2/responses"
            builder.method = "POST"
            NetworkManager().doRequestOnSameThread(1, builder.build(), object : app.network6.ResponseCallback {
                override fun onSucceeded(response: Any?) {
                    pending.remove(id)
                }

                override fun parseResponse(response: Any?) {}
            })
        }
    }
}
