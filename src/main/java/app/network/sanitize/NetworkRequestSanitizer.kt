/*
 * Sanitizes a network log by mapping it to a snapshot and blanking the snapshot's request and
 * response bodies and headers. It then copies the snapshot's url back onto the log and clears the
 * log's own content.
 */
package app.network.sanitize

import app.auth2.OkHttpLogger
import logging.ApmLogger
import networklog.NetworkLog
import sanitization.Sanitizer
import network.NetworkLogSnapshot
import transforms.Transformer

/**
 * A [Sanitizer] that empties bodies and headers of a network log snapshot and rejects logs left without a url.
 */
class NetworkRequestSanitizer(
    private val networkLogListener: OkHttpLogger,
    private val mapper: Transformer,
    private val logger: ApmLogger
) : Sanitizer<NetworkLog> {
    override fun sanitize(item: NetworkLog): NetworkLog? {
        val networkLogSnapshot = mapper.transform(item) as NetworkLogSnapshot
        networkLogSnapshot.apply {
            requestBody = ""
            response = ""
            requestHeaders = mutableMapOf()
            responseHeaders = mutableMapOf()
        }
        item.updateUrl(networkLogSnapshot.url)
        item.clearContent()
        val url = item.url
        // A null result rejects the log, and the warning is written only on that path.
        if (url != null) {
            return item
        }

        logger.logWarning("Removing URL property from the network request is not allowed. Please contact support for more information.")
        return null
    }
}
