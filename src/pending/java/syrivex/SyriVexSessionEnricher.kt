/*
 * Replaces the model's syriVex field with the repository's result for the given session id,
 * whatever the field held before.
 */
package syrivex

import contracts.SessionCacheEnricher
import session.SessionCacheModel
import app.compose.spans.SyriVexRepository

/**
 * Enriches session cache model with Compose spans.
 */
class SyriVexSessionEnricher(val syriVexHandler: SyriVexRepository) : SessionCacheEnricher {

    override fun enrich(sessionCacheModel: SessionCacheModel, sessionId: String) {
        sessionCacheModel.syriVex = syriVexHandler.getSyriVex(sessionId)
    }
}
