/*
 * Runs one of four jobs chosen by operation. Case 0 writes a SessionRecord's fields into the
 * apm_session_table row with the same session_id. Case 1 loads the latest earlier session as a
 * SessionRecord. Case 2 finds a declared field by name and makes it accessible, and any other
 * value reads a Field's value from an object. Database failures are logged and reported, not
 * thrown, while the reflection cases let their exceptions propagate.
 */
package app.apm;

import android.content.ContentValues;
import android.database.Cursor;

import app.dbcache.CachingManager;

import app.brilaro.Logger2;

import java.lang.reflect.AnnotatedElement;
import java.lang.reflect.Field;

import sessions.SessionRecord;

import app.tracing.AppStateMonitor;
import app.command.Command;
import database.DatabaseManager;
import reports.ApmLogger;
import app.report2.CacheWriter;
import app.settings4.SdkHelper;

public final class SessionDbTask implements Command {
    /**
     * 0 and 1 select the database jobs, and 2 or any other value the reflection jobs; the
     * constructor used must match the casts in execute.
     */
    public final int operation;
    public final Object target;

    public final Object argument;

    /**
     * Used for cases 0 and 1: the helper goes into argument, and the record or session id string
     * goes into target.
     */
    public SessionDbTask(SdkHelper sdkHelper, Object obj, int i) {
        this.operation = i;
        this.argument = sdkHelper;
        this.target = obj;
    }

    /**
     * Used for case 2 with a Class and a field name, or for other operations with a Field and the
     * object to read it from.
     */
    public SessionDbTask(AnnotatedElement annotatedElement, Object str, int i) {
        this.operation = i;
        this.target = annotatedElement;
        this.argument = str;
    }

    @Override
    public final Object execute() throws IllegalAccessException, NoSuchFieldException {
        Integer valueOf;
        switch (this.operation) {
            case 0:
                DatabaseManager cachingDatabase = AppStateMonitor.getDatabaseManager();
                if (cachingDatabase != null) {
                    SdkHelper sdkHelper = (SdkHelper) this.argument;
                    SessionRecord sessionRecord = (SessionRecord) this.target;
                    // Throws NullPointerException if the helper is null, before any column is
                    // filled.
                    sdkHelper.getClass();
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("session_id", sessionRecord.sessionId);
                    contentValues.put("core_session_id", sessionRecord.coreSessionId);
                    contentValues.put("os", sessionRecord.os);
                    contentValues.put("uuid", sessionRecord.uuid);
                    contentValues.put("app_version", sessionRecord.appVersion);
                    contentValues.put("started_at", Long.valueOf(sessionRecord.startedAt));
                    contentValues.put("duration", Long.valueOf(sessionRecord.duration));
                    contentValues.put("core_session_version", sessionRecord.coreSessionVersion);
                    contentValues.put("termination_code", Integer.valueOf(sessionRecord.terminationCode));
                    CachingManager db = cachingDatabase.getCachingManager();
                    valueOf = 0;
                    try {
                        try {
                            // This break leaves the switch with the update result, so the reset to
                            // 0 below is skipped.
                            valueOf = db.update("apm_session_table", contentValues, "session_id = ?", new String[]{((SessionRecord) this.target).sessionId});
                            break;
                        } catch (Exception e) {
                            ((ApmLogger) ((SdkHelper) this.argument).sink).logError("DB execution a sql failed: " + e.getMessage(), e);
                            // valueOf stays 0 here, so the task returns 0 when the update throws.
                            CacheWriter.reportError(0, "Error while updating session: " + e.getMessage(), e);
                            break;
                        }
                    } finally {
                        synchronized (db) {
                        }
                    }
                }
                // Reached only when no DatabaseManager exists.
                valueOf = 0;
                break;
            case 1:
                Object previousSession = null;
                DatabaseManager cachingDatabase2 = AppStateMonitor.getDatabaseManager();
                Cursor cursor = null;
                if (cachingDatabase2 != null) {
                    CachingManager db2 = cachingDatabase2.getCachingManager();
                    try {
                        try {
                            // Keeps the row with the latest started_at among rows whose session_id
                            // is below the given id.
                            cursor = db2.rawQuery("SELECT * FROM apm_session_table where session_id < " + ((String) target) + " ORDER BY started_at DESC LIMIT 1", null);
                            if (cursor != null && cursor.moveToFirst()) {
                                ((SdkHelper) this.argument).getClass();
                                // Only the first row is converted; previousSession stays null when
                                // no row matches.
                                previousSession = SdkHelper.toSessionRecord(cursor);
                            }
                        } catch (Exception e2) {
                            Logger2.error("IBG-APM", "Error while getting previous session from DB: " + e2.getMessage(), e2);
                            CacheWriter.reportError(0, "Error while getting previous session from DB: " + e2.getMessage(), e2);
                        }
                    } finally {
                        // The cursor is closed even after a query exception.
                        if (cursor != null) {
                            cursor.close();
                        }
                        synchronized (db2) {
                        }
                    }
                }
                // Null when the database is missing, no earlier session exists or the query
                // failed.
                return previousSession;
            case 2:
                // Throws NoSuchFieldException if the class itself declares no such field;
                // inherited fields are not searched.
                Field declaredField = ((Class) target).getDeclaredField((String) this.argument);
                // Lets the default branch read private fields too.
                declaredField.setAccessible(true);
                return declaredField;
            default:
                // Reads the field from argument; for a static field argument is ignored.
                return ((Field) this.target).get(this.argument);
        }

        return valueOf;
    }

}
