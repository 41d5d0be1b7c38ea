package http

import connectivity.ConnectivityChecker
import headers.VersionHeader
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
)
