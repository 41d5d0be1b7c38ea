/*
 * Runs one of three cleanups on the APM UI trace tables, chosen by the mode given at construction.
 * Mode 0 empties apm_ui_traces and zeroes the session's trace counters. Mode 1 marks every trace
 * with -1 durations and then deletes those that no apm_ui_loading row references. Any other mode
 * empties apm_ui_loading and then deletes already-marked, unreferenced traces. Each step fetches
 * its database from AppStateMonitor and is skipped when the state or database is absent.
 */
package app.screen;

import android.content.ContentValues;

import app.apm.PlatformConfig;
import app.core3.ConfigBuilder;
import app.database.DatabaseManager;
import app.logging.ApmLogger;
import app.monitor.MonitorState;
import app.pipeline.PipelineHandler;
import app.sqlite.CachingManager;
import app.tracing.AppStateMonitor;

public final class DatabaseCleanupTask implements Runnable {
    public final int mode;
    public final ConfigBuilder traceManager;

    public DatabaseCleanupTask(ConfigBuilder milaTiaManager, int i) {
        this.mode = i;
        this.traceManager = milaTiaManager;
    }

    // Deletes all UI traces and resets the session's UI trace counters.
    private void clearTraces() {
        // Dereferences the manager so that a null traceManager throws NullPointerException before
        // any work is done.
        this.traceManager.getClass();
        MonitorState state = AppStateMonitor.getState();
        PlatformConfig platformConfig = AppStateMonitor.getPlatformConfig();
        // With no monitor state the trace deletion is skipped, but the counter reset below still
        // runs.
        DatabaseManager databaseManager = state != null ? state.database : null;
        if (databaseManager != null) {
            CachingManager connection = databaseManager.getConnection();
            connection.execute("DELETE FROM apm_ui_traces");
            synchronized (connection) {}
        }
        if (platformConfig != null) {
            // The counters live in a database obtained separately from the state's one, and they
            // are reset only when a platform config exists.
            DatabaseManager sessionDatabase = AppStateMonitor.getDatabaseManager();
            if (sessionDatabase != null) {
                Object lock;
                lock = platformConfig.lock;
                synchronized (lock) {
                    CachingManager connection = sessionDatabase.getConnection();
                    ContentValues values = new ContentValues();
                    // Both counters are set to zero to match the now-empty trace table.
                    values.put("ui_traces_total_count", Integer.valueOf(0));
                    values.put("ui_traces_dropped_count", Integer.valueOf(0));
                    connection.update("apm_session_meta_data", values, null, null);
                    synchronized (connection) {}
                }
            }
        }
    }

    @Override
    public final void run() {
        int i = this.mode;
        ConfigBuilder milaTiaManager = this.traceManager;
        switch (i) {
            case 0:
                clearTraces();
                return;
            case 1: {
                milaTiaManager.getClass();
                MonitorState state2 = AppStateMonitor.getState();
                if (state2 != null) {
                    DatabaseManager databaseManager2 = state2.database;
                    if (databaseManager2 != null) {
                        CachingManager execute = databaseManager2.getConnection();
                        // Marks every trace so that the next delete sees all of them as
                        // candidates; only traces whose id appears in apm_ui_loading survive, e.g.
                        // a trace with id 7 stays if a loading row has ui_trace_id 7.
                        execute.execute("UPDATE apm_ui_traces SET small_drops_duration = -1, large_drop_duration = -1");
                        synchronized (execute) {}
                        DatabaseManager databaseManager3 = state2.database;
                        if (databaseManager3 != null) {
                            CachingManager execute2 = databaseManager3.getConnection();
                            execute2.execute("DELETE FROM apm_ui_traces WHERE (small_drops_duration = -1 OR large_drop_duration = -1) AND id NOT IN (SELECT ui_trace_id FROM apm_ui_loading ) ");
                            synchronized (execute2) {}
                        }
                    }
                }
                return;
            }
            default: {
                milaTiaManager.getClass();
                MonitorState state = AppStateMonitor.getState();
                if (state != null) {
                    PipelineHandler pipelineHandler = state.pipeline;
                    if (pipelineHandler != null) {
                        // The pipeline's primary slot is cast to DatabaseManager and is used here
                        // instead of state.database.
                        DatabaseManager databaseManager4 = (DatabaseManager) pipelineHandler.primary;
                        if (databaseManager4 != null) {
                            CachingManager execute3 = databaseManager4.getConnection();
                            // A failing loading delete is logged through the pipeline's secondary
                            // logger, and the trace delete still runs.
                            try {
                                execute3.execute("DELETE FROM apm_ui_loading");
                            } catch (Exception e) {
                                ((ApmLogger) pipelineHandler.secondary).logError("DB execution a sql failed: " + e.getMessage(), e);
                            } finally {
                                synchronized (execute3) {}
                            }
                        }
                        // This step runs only when a pipeline exists and removes only traces
                        // already marked -1; once the loading table is emptied, the NOT IN clause
                        // protects none of them.
                        DatabaseManager databaseManager5 = state.database;
                        if (databaseManager5 != null) {
                            CachingManager execute4 = databaseManager5.getConnection();
                            execute4.execute("DELETE FROM apm_ui_traces WHERE (small_drops_duration = -1 OR large_drop_duration = -1) AND id NOT IN (SELECT ui_trace_id FROM apm_ui_loading ) ");
                            synchronized (execute4) {}
                        }
                    }
                }
                return;
            }
        }
    }
}
