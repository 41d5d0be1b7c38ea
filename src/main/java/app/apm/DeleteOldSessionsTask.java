/*
 * Deletes rows from apm_session_table whose session_id is not among the limit highest ids, and
 * returns the delete result, or 0 when no database manager exists.
 */
package app.apm;

import com.microsoft.identity.common.internal.commands.a_2;

import app.command.Command;
import app.tracing.AppStateMonitor;
import database.DatabaseManager;

public final class DeleteOldSessionsTask implements Command {
    public final int limit;

    public DeleteOldSessionsTask(int i) {
        this.limit = i;
    }

    @Override
    public final Object execute() {
        DatabaseManager cachingDatabase = AppStateMonitor.getDatabaseManager();
        if (cachingDatabase == null) return 0;

        int i = this.limit;
        // Keeps only the newest sessions, up to the limit
        String str = a_2.l("session_id NOT IN (", "SELECT session_id FROM apm_session_table ORDER BY session_id DESC LIMIT " + i, ")");
        return cachingDatabase.getCachingManager().delete("apm_session_table", str, null);
    }
}
