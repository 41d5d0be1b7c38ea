package http

import app.network5.NetworkType
import connectivity.ConnectivityChecker
import headers.VersionHeader
import java.io.IOException
import okhttp3.Call
import payload.RequestBuilder
import request.HeaderProvider

/** Sends the agent's requests through the call factory while the device is online. */
class CommunicationClient(
    val callFactory: Call.Factory,
    val versionHeader: VersionHeader,
    val headerProvider: HeaderProvider,
    val requestBuilder: RequestBuilder,
    val connectivity: ConnectivityChecker
) {
    /** Posts [body] to the beacon and answers the HTTP status; offline, nothing is sent. */
    @Throws(IOException::class)
    fun send(body: String): Int {
        if (connectivity.currentNetworkType() == NetworkType.NONE) throw IOException("No network to send the beacon")
        val headers = headerProvider.headers() + (VersionHeader.NAME to (versionHeader.version ?: headerProvider.version))
        callFactory.newCall(requestBuilder.build(body, headers)).execute().use { return it.code }
    }
}
