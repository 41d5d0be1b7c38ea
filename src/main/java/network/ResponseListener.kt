package network

/** Told how a call ended: its response, or the failure. */
interface ResponseListener {
    fun onResponse(call: RealCall, response: app.network2.ApiResponse<*>?)

    fun onFailure(call: RealCall, error: Throwable?)
}
