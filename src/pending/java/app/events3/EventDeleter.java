package app.events3;

import roomdb.DeleteAdapter;
import roomdb.ObservableValue;

import sqlite.SqlStatement;

public final class EventDeleter extends DeleteAdapter {

    public EventDeleter(ObservableValue database) {
        super(database);
    }

    @Override
    public final void bind(SqlStatement sqlStatement, Object object) {
        // Only the id is bound, filling the single placeholder; other record fields do not affect
        // the delete.
        sqlStatement.bindLong(1, ((EventRecord) object).id);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM `events` WHERE `id` = ?";
    }
}
