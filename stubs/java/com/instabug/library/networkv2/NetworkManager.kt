package com.instabug.library.networkv2

import app.executor.Executors2
import app.network6.RequestHolder
import app.network6.ResponseCallback
import stubs.sdkserver.SdkServer
import java.io.IOException

/**
 * Stand-in for the bug SDK's network manager (that SDK isn't served): it hands each built request
 * to the report-server replacement (stubs.sdkserver.SdkServer, service "instabug") instead of the
 * network, and reports the answer to the callback: onSucceeded with a RequestResponse for a 2xx
 * answer, onFailure2 otherwise.
 */
open class NetworkManager {

    /** Sends on the "API-executor" of the feature's queue. */
    open fun doRequest(feature: String, type: Int, request: RequestHolder, callback: ResponseCallback?) {
        Executors2.getExecutor("API-executor").execute { doRequestOnSameThread(type, request, callback) }
    }

    open fun doRequestOnSameThread(type: Int, request: RequestHolder, callback: ResponseCallback?) {
        try {
            val headers = request.headers.associate { it.name to it.value.toString() }
            val (code, body) = SdkServer.receive("instabug", request.endpoint, request.method ?: "GET", headers, request.body())
            if (code in 200..299) {
                callback?.onSucceeded(RequestResponse(code, body))
            } else {
                callback?.onFailure2(IOException("Request failed with code $code"))
            }
        } catch (e: Exception) {
            callback?.onFailure2(e as? IOException ?: IOException(e))
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(): NetworkManager = NetworkManager()
    }
}
