/*
 * SQLite helper for a version-1 database with one table, frozen_event, which has an
 * auto-incrementing _id key and a blob data column; upgrades and downgrades only log.
 */
package app.tracking2;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public final class FrozenEventDbHelper extends SQLiteOpenHelper {
    private static final String TAG = "HeapFrozenEventDbHelper";

    /**
     * Formats to "CREATE TABLE frozen_event (  _id INTEGER PRIMARY KEY AUTOINCREMENT,   data
     * BLOB)".
     */
    public final String createTableSql =
            String.format(
                    "CREATE TABLE %s ("
                            + "  %s INTEGER PRIMARY KEY AUTOINCREMENT,"
                            + "   %s BLOB)",
                    "frozen_event",
                    "_id",
                    "data");

    public FrozenEventDbHelper(Context context) {
        super(context, "com.heapanalytics.FrozenEvent.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(createTableSql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // No schema change is made, so the table keeps its version-1 layout.
        Log.d(TAG, "Oops, onUpgrade isn't supported.");
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.d(TAG, "Oops, onDowngrade isn't supported.");
    }
}
