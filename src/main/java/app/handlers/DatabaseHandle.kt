package app.handlers

import android.content.Context
import app.network6.ResponseCallback
import com.instabug.library.networkv2.RequestResponse
import org.json.JSONObject
import java.io.IOException

/**
 * The network answer to a report request, handed on to the report's callback: an accepted report's
 * token (the "id" the server gives it) goes to parseResponse, a failure to onSucceeded (the
 * callback's error path).
 */
class DatabaseHandle(
    @JvmField val service: Any?,
    @JvmField val callback: ResponseCallback,
    @JvmField val context: Context?,
    @JvmField val kind: Int
) : ResponseCallback {
    override fun onSucceeded(response: Any?) {
        val body = (response as RequestResponse).responseBody
        val token = body?.let { JSONObject(it).optString("id").ifEmpty { null } }
        callback.parseResponse(token)
    }

    override fun parseResponse(response: Any?) = callback.parseResponse(response)

    override fun onFailure2(e: IOException) {
        callback.onSucceeded(e)
    }
}
