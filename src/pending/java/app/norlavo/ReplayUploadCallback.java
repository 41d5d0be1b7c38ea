/*
 * Handles the network outcome of one session's replay upload; mode selects whether the upload was
 * the logs request or the screenshots request. When the logs upload succeeds, it marks the session
 * ready for sync, zeroes the rate limiter's recorded duration and count, and stores the current
 * time in configuration. When the screenshots upload succeeds, it marks the metadata SYNCED, then
 * deletes the session directory and its metadata. A failed screenshots upload is always logged. A
 * failed logs upload is logged unless the rate limiter's handleFailure returns true for it.
 */
package app.norlavo;

import app.config.ConfigKey;
import app.files.FileUtils;
import app.brilaro.Logger2;
import app.network6.ResponseCallback;
import app.ratelimit.SessionListener;
import rx.NorlaVoConfig;
import com.instabug.library.networkv2.RequestResponse;
import com.instabug.library.util.TimeUtils;

import java.io.File;

public final class ReplayUploadCallback implements ResponseCallback {

    // 0 handles the logs upload, any other value the screenshots upload
    public final int mode;
    /**
     * Session that was uploaded; its uuid keys log messages and metadata updates.
     */
    public final SessionMetadata session;
    /**
     * Supplies the rate limiter, metadata handler and configuration used after each response.
     */
    public final NorlaVoHandler manager;
    /**
     * Directory passed along on logs success and deleted on screenshots success.
     */
    public final SessionDirectory source;

    public ReplayUploadCallback(SessionMetadata session, NorlaVoHandler manager, SessionDirectory source, int mode) {
        this.mode = mode;
        this.session = session;
        this.manager = manager;
        this.source = source;

    }

    @Override
    public final void onSucceeded(Object response) {
        switch (mode) {
            case 0: {
                // The response is cast to RequestResponse, so any other type throws
                // ClassCastException here.
                handleSuccess((RequestResponse) response);
                return;
            }
            default: {
                handleSuccess((RequestResponse) response);
                return;
            }
        }
    }

    public final void handleSuccess(RequestResponse res) {
        switch (mode) {
            case 0: {
                Logger2.i("Replay logs for session " + session.uuid + " sent successfully", null, 3);

                manager.markSessionReadyForSync(session, source);
                Logger2.i("Replay logs file for session " + session.uuid + " deleted", null, 3);

                // This local shadows the session field; from here on the name refers to the rate
                // limiter's listener.
                SessionListener session = manager.rateLimiter.listener;
                session.updateDuration(0L);
                session.updateCount(0);

                // The current time, boxed as a Long, is written through the prefs store under the
                // configuration property at index 14.
                long currentTime = TimeUtils.currentTimeMillis();
                NorlaVoConfig config = (NorlaVoConfig) manager.configurations;
                ConfigKey property = NorlaVoConfig.configProperties[14];
                Long time = currentTime;
                config.prefs.setValue(time, property);
                return;
            }
            default: {

                Logger2.i("Replay screenshots for session " + session.uuid + " sent successfully", null, 3);
                SessionMetadataHandler metadataHandler = manager.metadataHandler;

                String sUuid = session.uuid;
                // Status becomes SYNCED before any deletion, so if deleting throws, the session is
                // still marked as sent.
                metadataHandler.updateStatus(sUuid, "SYNCED");

                File dir = source.getSessionDir();
                // A missing directory is treated as null and skipped; only an existing one is
                // deleted recursively.
                if (!dir.exists()) {
                    dir = null;
                }
                if (dir != null) {
                    FileUtils.deleteRecursively(dir);
                }
                // Metadata is removed even when no directory existed.
                metadataHandler.deleteByUuid(sUuid);
                Logger2.i("Replay dir & metadata for session " + sUuid + " deleted", null, 3);
                return;
            }
        }
    }

    @Override
    public final void onFailed(Object result) {
        switch (mode) {
            case 0: {
                // A non-Throwable payload fails this cast, while null passes through to
                // handleError.
                handleError((Throwable) result);
                return;
            }
            default: {
                handleError((Throwable) result);
                return;
            }
        }
    }

    public final void handleError(Throwable throwable) {
        switch (mode) {
            case 0: {
                // The null check short-circuits, so handleFailure never receives null; a true
                // result from it suppresses the log entry.
                if (throwable == null || !manager.rateLimiter.handleFailure(session, throwable)) {
                    Logger2.d("Failed to send replay logs for session " + session.uuid, "IBG-Core", throwable);
                }
                return;
            }
            default: {
                // Screenshot failures skip the rate limiter and are always logged.
                Logger2.d("Failed to send replay screenshots for session " + session.uuid, "IBG-Core", throwable);
                return;
            }
        }
    }
}
