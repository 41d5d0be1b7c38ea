package app.network

import app.network6.ResponseCallback
import java.io.IOException

/** The callbacks of one request [service] sends: each answer goes on to [handler]. */
class Callback(val service: Any?, val handler: ResponseCallback, val kind: Int) : ResponseCallback {
    override fun onSucceeded(response: Any?) = handler.onSucceeded(response)

    override fun parseResponse(response: Any?) = handler.parseResponse(response)

    override fun onComplete2() = handler.onComplete2()

    override fun onFailure2(e: IOException) = handler.onFailure2(e)
}
