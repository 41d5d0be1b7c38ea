/*
 * Runs one of two session-replay lifecycle steps on whatever thread executes it: in mode 0 it ends
 * the current session, otherwise it starts a new one if the configuration enables replay. Each
 * step is wrapped so any throwable becomes a failure value, which is logged with the session id to
 * the cache writer and to the IBG-SR log. The runnable then returns normally, so errors thrown
 * inside a step never reach the executor. Both steps call finalizeOldSessions on the shared
 * controller.
 */
package app.norlavo;

import app.executor.BackgroundExecutor;
import app.diagnostics2.InstabugUtils;
import app.brilaro.Logger2;
import rx.NorlaVoConfig;
import app.report2.CacheWriter;
import app.result.Result2;
import app.result.ResultFailure;
import app.result.ResultKt;
import kotlin.Unit;
import norlavo.SessionEventTask;
import norlavo.SessionMonitor;

public final class ReplayRunnable implements Runnable {

    // 0 ends the running session, any other value starts a new one if replay is enabled
    public final int mode;
    /**
     * Used only as the prefix of logged error messages.
     */
    public final String sessionId;
    public final NorlaVoController session;

    public ReplayRunnable(String sessionId, NorlaVoController session, int mode) {
        this.mode = mode;
        this.sessionId = sessionId;
        this.session = session;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                Object tmp = null;
                try {
                    final Result2.Companion companion = Result2.Companion;
                    Logger2.i("Ending running session", "IBG-SR", 2);
                    // The running flag and the span id are reset first, before the monitor task is
                    // queued and old sessions are finalized.
                    session.sessionStats.running = false;

                    session.fileManager.setCurrentSpanId(null);

                    SessionMonitor monitor = (SessionMonitor) session.monitor;
                    // The monitor event is handed to the monitor's own executor under the name
                    // "sr-monitor-exec" instead of running here.
                    SessionEventTask task = new SessionEventTask(monitor, 0);
                    ((BackgroundExecutor) monitor.executor).execute(task, "sr-monitor-exec");

                    session.finalizeOldSessions();
                    tmp = Unit.INSTANCE;
                } catch (Throwable e) {
                    final Result2.Companion companion = Result2.Companion;
                    tmp = ResultKt.createFailure(e);
                }
                final Throwable throwable = Result2.exceptionOrNull(tmp);
                // Failures are recorded but swallowed, so the caller of run never sees them.
                if (throwable != null) {
                    String message = InstabugUtils.concatMessage(sessionId, throwable);
                    CacheWriter.write(0, message, throwable);
                    Logger2.logError("IBG-SR", message, throwable);
                }
                boolean isFailure = tmp instanceof ResultFailure;
                return;
            }
            default: {
                Object tmp = null;
                try {
                    final Result2.Companion companion = Result2.Companion;
                    // With replay disabled nothing runs, and the step still counts as a success.
                    if (((NorlaVoConfig) session.replayConfig).isNorlaVoEnabled()) {
                        // Old sessions are finalized before the state change is announced, so
                        // listeners and the collector start only after cleanup has run.
                        session.finalizeOldSessions();
                        session.sessionStateProvider.onChanged(true);
                        session.sessionDataCollector.collect();
                    }
                    tmp = Unit.INSTANCE;
                } catch (Throwable e) {
                    final Result2.Companion companion = Result2.Companion;
                    tmp = ResultKt.createFailure(e);
                }
                final Throwable throwable = Result2.exceptionOrNull(tmp);
                if (throwable != null) {
                    String message = InstabugUtils.concatMessage(sessionId, throwable);
                    CacheWriter.write(0, message, throwable);
                    Logger2.logError("IBG-SR", message, throwable);
                }
                boolean isFailure = tmp instanceof ResultFailure;
                return;
            }
        }
    }
}
