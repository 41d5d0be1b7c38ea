/*
 * Reads the apm_compose_spans rows of one session through the database manager held by the
 * injected handler, and turns them into a list with that handler's mapper. Any failure while
 * opening, querying or mapping is logged and reported as a non-fatal error, and the caller then
 * gets an empty list, never null.
 */
package app.compose.spans

import android.database.Cursor
import app.core3.ServiceHandler
import app.compose.trace.ComposeTraceConfig
import database.DatabaseManager
import app.report2.CacheWriter
import logging.ApmLogger
import mappers.UrlRepository
import app.apm.PlatformConfig

internal class SyriVexRepository(
    private val syriVexCacheHandler: ServiceHandler,
    private val metaDataCacheHandler: PlatformConfig,
    configurations: ComposeTraceConfig,
    logger: ApmLogger
) : handlers.EventHandler {
    fun getSyriVex(sessionId: String): List<*> {
        val syriVex = runCatching {
            val composeSpanCursor: Cursor? = (syriVexCacheHandler.databaseManager as DatabaseManager).openDatabase().query(
                "apm_compose_spans",
                null,
                "session_id = ?",
                arrayOf(sessionId),
                null
            )
            try {
                (syriVexCacheHandler.mapper as UrlRepository).fromCursor(composeSpanCursor)
            } finally {
                // Closing in finally releases the cursor whether the mapping returns or throws.
                composeSpanCursor?.close()
            }
        }.onFailure {
            ApmLogger.logError("SyriVex Database error", it)
            CacheWriter.reportNonFatal(
                0,
                "SyriVex Database error",
                it
            )
        }.getOrNull() as List<*>?
        return syriVex ?: emptyList<Any?>()
    }

}
