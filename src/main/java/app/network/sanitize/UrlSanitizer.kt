package app.network.sanitize

import android.net.Uri
import app.report2.CacheWriter
import networklog.NetworkLog
import sanitization.Sanitizer

/**
 * A custom implementation for the [Sanitizer] that removed user values from the queryString of the API url in
 * case if the url is for Instabug base domain
 */
class UrlSanitizer(
    private val instabugDomains: Set<String>,
    private val sanitizationQueries: Set<String>
) : Sanitizer<NetworkLog> {
    /**
     * Only urls whose host equals one of the domains, ignoring case, are rewritten. A parse
     * failure is reported and the item is returned unchanged.
     */
    override fun sanitize(item: NetworkLog): NetworkLog {
        try {
            val url = item.url
            val uri: Uri? = if (url != null) Uri.parse(url) else null
            uri?.let {
                if (instabugDomains.any { domain -> uri.host.equals(domain, ignoreCase = true) }) {
                    item.updateUrl(sanitizeUri(uri).toString())
                }
            }
        } catch (e: Exception) {
            CacheWriter.reportNonFatal(
                0,
                "failed to parse string to uri: ${item.url}",
                e
            )
        }
        return item
    }

    fun sanitizeUri(uri: Uri): Uri {
        val uriBuilder = uri.buildUpon().clearQuery()
        // Sanitization queries are matched in lower case.
        val queries = sanitizationQueries.map { it.lowercase() }
        // Example: with "token" configured, ?a=1&token=2 becomes ?a=1. A repeated name is kept
        // once, with its first value.
        uri.queryParameterNames
            .asSequence()
            .filterNot { queries.contains(it.lowercase()) }
            .forEach { uriBuilder.appendQueryParameter(it, uri.getQueryParameter(it)) }
        return uriBuilder.build()
    }
}
