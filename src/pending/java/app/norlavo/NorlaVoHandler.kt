/*
 * Uploader for session replay data that owns a rate limiter whose limit action,
 * SessionMetadataListener, removes a session's files and metadata. start enqueues its job on the
 * CORE queue. The two other methods act on a session by uuid: one deletes an empty session, and
 * the other moves a session to the screenshot sync stage.
 */
package app.norlavo

import app.dispatch.FileOperation
import app.brilaro.Logger2 as HubLog
import app.network4.RequestExecutor
import app.ratelimit.RateLimitHandler
import app.ratelimit.RateLimitSettings
import app.ratelimit.RateLimitedFeature
import app.report3.BugUploader
import com.instabug.featuresrequest.ui.custom.e_2

internal class NorlaVoHandler(
    networkManager: RequestExecutor,
    metadataHandler: SessionMetadataHandler,
    filesDirectory: SessionFileManager,
    configurations: NorlaVoConfig
) : BugUploader() {
    val networkManager: RequestExecutor = networkManager
    val metadataHandler: SessionMetadataHandler = metadataHandler
    val filesDirectory: SessionFilesDirectory = filesDirectory
    val configurations: NorlaVoConfigsProvider = configurations
    val rateLimiter: RateLimitHandler

    init {

        val feature = RateLimitedFeature.SESSION_REPLAY
        val limitationAction = SessionMetadataListener(filesDirectory, metadataHandler)
        rateLimiter = RateLimitHandler(RateLimitSettings(feature), limitationAction, feature)
    }

    override fun start() {
        enqueueJob(e_2(this, 17), "CORE")
    }

    fun deleteEmptySession(metadata: SessionMetadata) {
        HubLog.logInfo(
            "No logs or screenshots found for session " + metadata.uuid + ", deleting...",
            null,
            3
        )
        val uuid = metadata.uuid
        // Deletes the metadata record first, then queues file operation 1 for the same uuid;
        // SessionMetadataListener sends this same pair in the opposite order.
        metadataHandler.deleteByUuid(uuid)
        (filesDirectory as SessionFileManager).submitOperation(
            FileOperation(
                uuid,
                1
            )
        )
    }

    fun markReadyForScreenshotsSync(metadata: SessionMetadata, dir: SessionDirectory) {
        val uuid = metadata.uuid
        // The stored status and the in-memory metadata are both set so they agree, and then the
        // logs copy file is removed if it exists.
        metadataHandler.updateStatus(uuid, "READY_FOR_SCREENSHOTS_SYNC")
        metadata.status = "READY_FOR_SCREENSHOTS_SYNC"
        dir.logsCopyFile().takeIf { it.exists() }?.delete()
    }
}
