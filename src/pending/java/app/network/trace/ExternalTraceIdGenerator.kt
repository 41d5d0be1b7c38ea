/*
 * Builds a trace header for outgoing network requests from a hashed token, a timestamp and a
 * random id. The token's hash is cached and recomputed only when needed. A header is returned only
 * when a hash is cached, the APM feature is enabled and the stored external trace id preference is
 * true.
 */
package app.network.trace

import app.apm.ApmConfig
import app.token.TokenMappingConfig
import kotlin.random.Random
import kotlin.random.nextUInt

/**
 * Generates an external trace header when ALL conditions apply:
 * 1. Token is set
 * 2. Feature is enabled in the configuration
 * 3. External trace id is enabled in the stored preferences
 */
class ExternalTraceIdGenerator(
    private val tokenMappingConfigs: TokenMappingConfig,
    private val configurationProvider: ApmConfig,
    private val timestampProviderMillis: () -> Long,
    private val md5Generator: (key: String) -> String?
) : ApmNetworkingListener {

    /**
     * Last token with its hash; a null current token leaves an existing entry in place.
     */
    private var cachedToken: TokenHashPair? = null

    override fun createTraceHeader(timestampMillis: Long?): ExternalNetworkTraceHeader? {
        val current = tokenMappingConfigs.currentToken

        // Example: cached A and the token becomes B, so B is hashed; the token becomes null, so
        // A's hash stays. A null hash result clears the cache.
        if (cachedToken == null || (current != cachedToken!!.currentToken && current != null)) {
            val hashed = current?.let { md5Generator(it) }
            cachedToken = if (current != null && hashed != null) {
                TokenHashPair(current, hashed)
            } else {
                null
            }
        }

        return cachedToken
            ?.takeIf {
                configurationProvider.isFeatureEnabled &&
                    configurationProvider.prefs?.getBoolean("external_trace_id_enabled", false) == true
            } // Check feature flag
            ?.let {
                val finalTimestamp = timestampMillis ?: timestampProviderMillis()
                // Drawn from 1 to UInt max and widened to Long, so the id is never zero or
                // negative.
                val traceId = Random.nextUInt(1u..UInt.MAX_VALUE).toLong()
                val prefix = it.hashedToken
                // Example: hash h, timestamp 1000 and id 42 give h-1000-42.
                val traceIdValue = "$prefix-$finalTimestamp-$traceId"
                ExternalNetworkTraceHeader(
                    traceId = traceId,
                    timestampMillis = finalTimestamp,
                    headerValue = traceIdValue
                )
            }
    }
}
