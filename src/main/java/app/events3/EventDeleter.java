/*
 * Room deletion adapter for `events` rows. createQuery supplies a delete-by-id statement with one
 * placeholder, and bind fills that placeholder with the record's id before the statement runs.
 */
package app.events3;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class EventDeleter extends EntityDeletionOrUpdateAdapter {

    public EventDeleter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final void bind(SupportSQLiteStatement sqlStatement, Object object) {
        sqlStatement.bindLong(1, ((EventRecord) object).getId());
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM `events` WHERE `id` = ?";
    }
}
