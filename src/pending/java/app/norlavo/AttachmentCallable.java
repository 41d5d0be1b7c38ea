/*
 * Resolves either the replay directory (mode 0) or a SessionDirectory for the current span id (any
 * other mode). Each branch runs its lookup inside try, so a thrown error becomes a failure value
 * instead of escaping call. That error is written to the cache writer and to the IBG-SR log, with
 * the tag as the message prefix. Failures are never returned, so a caller gets null for both a
 * failed lookup and an absent span id or directory and cannot tell them apart.
 */
package app.norlavo;

import app.diagnostics2.InstabugUtils;
import app.brilaro.Logger2;
import app.report2.CacheWriter;
import app.result.Result2;
import app.result.ResultFailure;
import app.result.ResultKt;

import java.io.File;
import java.util.concurrent.Callable;

public final class AttachmentCallable implements Callable {

    // 0 returns the replay directory, any other value the current session directory
    public final int mode;
    /**
     * Prefixed to each error message through concatMessage, so the log names the caller.
     */
    public final String tag;
    /**
     * Source of the replay directory and, outside mode 0, of the current span id.
     */
    public final SessionFileManager attachmentType;

    public AttachmentCallable(String tag, SessionFileManager attachmentType, int mode) {
        this.mode = mode;
        this.tag = tag;
        this.attachmentType = attachmentType;
    }

    @Override
    public final Object call() {
        switch (mode) {
            case 0: {
                Object tmp = null;
                try {
                    final Result2.Companion companion = Result2.Companion;
                    tmp = attachmentType.getNorlaVoDirectory();
                } catch (Throwable e) {
                    final Result2.Companion companion = Result2.Companion;
                    tmp = ResultKt.createFailure(e);
                }
                final Throwable throwable = Result2.exceptionOrNull(tmp);
                if (throwable != null) {
                    String message = InstabugUtils.concatMessage(tag, throwable);
                    CacheWriter.write(0, message, throwable);
                    Logger2.logError("IBG-SR", message, throwable);
                }

                // A failure value is never handed back; the caller receives null instead.
                boolean isFailure = tmp instanceof ResultFailure;
                if (!isFailure) {
                    return tmp;
                } else {
                    return null;
                }
            }
            default: {
                Object tmp = null;
                try {
                    final Result2.Companion companion = Result2.Companion;
                    // Read once into a local, so the null check and the SessionDirectory
                    // constructor use the same id.
                    final String spanId = attachmentType.currentSpanId;
                    // A null span id gives null before getNorlaVoDirectory is ever called.
                    if (spanId != null) {
                        File replayDir = attachmentType.getNorlaVoDirectory();
                        // Example: span "a1" with a replay directory yields SessionDirectory(dir,
                        // "a1"), while a null directory yields null.
                        tmp = replayDir != null ? (Object)(new SessionDirectory(replayDir, spanId)) : null;
                    } else {
                        tmp = null;
                    }
                } catch (Throwable e) {
                    final Result2.Companion companion = Result2.Companion;
                    tmp = ResultKt.createFailure(e);
                }
                final Throwable throwable = Result2.exceptionOrNull(tmp);
                if (throwable != null) {
                    String message = InstabugUtils.concatMessage(tag, throwable);
                    CacheWriter.write(0, message, throwable);
                    Logger2.logError("IBG-SR", message, throwable);
                }
                boolean isFailure = tmp instanceof ResultFailure;
                if (!isFailure) {
                    return tmp;
                } else {
                    return null;
                }
            }
        }
    }
}
