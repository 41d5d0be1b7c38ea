/*
 * Exposes the database manager and logger behind the app flow cache handler interface, so callers
 * can open the database through this store and report failures to both the logger and the cache
 * writer.
 */
package app.flow

import androidx.datastore.preferences.protobuf.h_2
import app.report2.CacheWriter
import app.roadside.AppUtil
import app.util2.FulfillmentUtils
import database.DatabaseManager
import logging.ApmLogger
import storage.CachingManager

class AppFlowStore constructor(
    private val databaseManager: DatabaseManager,
    private val logger: ApmLogger,
    private val appFlowContentValuesMapper: h_2,
    private val attributeContentValuesMapper: AppUtil,
    private val parser: FulfillmentUtils,
): AppFlowCacheHandler {

    fun openDatabase(): CachingManager {
        return databaseManager.openDatabase()
    }

    /**
     * Builds one prefixed message and sends it to both the logger and the cache writer, so both
     * sinks carry the same text.
     */
    fun logDatabaseError(message: String, throwable: Throwable?) {
        val errorMessage = "APM app flow database error : $message"
        logger.e(errorMessage, throwable)
        CacheWriter.reportError(0, errorMessage, throwable)
    }
}
