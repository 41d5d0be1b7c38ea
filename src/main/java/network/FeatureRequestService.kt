package network

import app.network6.Header
import app.network6.RequestBuilder
import com.instabug.library.networkv2.NetworkManager
import model.FeatureRequest
import java.io.IOException
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Sends new feature requests to the report server ("/feature_reqs": title, description and who
 * asks); the callback hears the server's answer, or the error. [sent] keeps the requests the server
 * took.
 */
class FeatureRequestService(@JvmField val kind: Int) {
    @JvmField
    val sent = CopyOnWriteArrayList<FeatureRequest>()

    private val networkManager = NetworkManager()

    fun sendFeatureRequest(request: FeatureRequest, callback: RequestCallbacks) {
        val builder = RequestBuilder()
        builder.endpoint = "/feature_reqs"
        builder.method = "POST"
        builder.addParam(Header("title", request.title ?: ""))
        builder.addParam(Header("description", request.description ?: ""))
        builder.addParam(Header("name", request.name))
        builder.addParam(Header("email", request.email))
        networkManager.doRequestOnSameThread(1, builder.build(), object : app.network6.ResponseCallback {
            override fun onSucceeded(response: Any?) {
                sent.add(request)
                callback.onSucceeded(response)
            }

            override fun parseResponse(response: Any?) {}

            override fun onFailure2(e: IOException) {
                callback.onFailed(e)
            }
        })
    }

    companion object {
        @Volatile
        @JvmField
        var instance: FeatureRequestService? = null
    }
}
