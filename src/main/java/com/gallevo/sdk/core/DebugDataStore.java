/*
 * Keeps debug records in the SQLite table debugData, with one row per record holding a type, the
 * save time, a JSON key and a JSON value. save inserts a row unless the value reaches 900000 UTF-8
 * bytes, then increments itemCount and prunes. Pruning starts once itemCount reaches 400: it reads
 * every row oldest first and deletes up to the 200th oldest timestamp. itemCount starts at zero
 * for each instance and changes only through this class's inserts and deletes, so it does not
 * count rows already in the table.
 */
package com.gallevo.sdk.core;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteBlobTooBigException;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public final class DebugDataStore {
    public static final String CREATE_TABLE_SQL;
    public static final String SELECT_ALL_SQL;
    public static final String SELECT_LARGE_SQL;
    public final SQLiteDatabase database;
    public int itemCount;

    static {
        CREATE_TABLE_SQL = String.format(Locale.US, "CREATE TABLE %s (%s TEXT, %s INTEGER, %s TEXT, %s TEXT)", "debugData", "type", "timestamp", "key", "value");
        SELECT_ALL_SQL = String.format(Locale.US, "SELECT %s, %s, %s, %s FROM %s ORDER BY %s ASC", "type", "key", "value", "timestamp", "debugData", "timestamp");
        // Lists rows whose value exceeds 900000. SQLite's length() on TEXT counts characters, not
        // the UTF-8 bytes that save measures.
        SELECT_LARGE_SQL = String.format(Locale.US, "SELECT %s, %s, length(%s) AS %s FROM %s WHERE length(%s) > %d ORDER BY %s ASC", "type", "timestamp", "value", "value_length", "debugData", "value", 900000, "timestamp");
    }

    public DebugDataStore(@NonNull final SQLiteDatabase database) {
        this.database = database;
    }

    @NonNull
    public static ArrayList<TimedJsonRecord> getItemsFromCursor(@Nullable final Cursor cursor) {
        // A null cursor yields an empty list.
        ArrayList<TimedJsonRecord> items = new ArrayList<>(0);
        if (cursor == null) {
            return items;
        }
        try {
            items = new ArrayList<>(cursor.getCount());
            boolean hasNext = cursor.moveToFirst();
            while (hasNext) {
                String keyString = cursor.getString(NetworkUtils.getColumnIndexOrThrow(cursor, "key"));
                String valueString = cursor.getString(NetworkUtils.getColumnIndexOrThrow(cursor, "value"));
                String type = cursor.getString(NetworkUtils.getColumnIndexOrThrow(cursor, "type"));
                long timestamp = cursor.getLong(NetworkUtils.getColumnIndexOrThrow(cursor, "timestamp"));
                JSONObject key;
                JSONObject value;
                try {
                    key = new JSONObject(keyString);
                    value = new JSONObject(valueString);
                } catch (JSONException e) {
                    SdkUtils.logDebug("DebugDataStore", "getItemsFromCursor", "Unable to parse entry from debug database: %s", e.getMessage());
                    hasNext = cursor.moveToNext();
                    continue;
                }
                final TimedJsonRecord item = new TimedJsonRecord(type, key, value, timestamp);
                items.add(item);
                hasNext = cursor.moveToNext();
            }
            return items;
        } catch (SQLiteBlobTooBigException e2) {
            SdkUtils.log("DebugDataStore", "getItemsFromCursor", 3, e2, "Unable to read entry from debug data store");
            return items;
        }
    }

    public void deleteBefore(final long timestamp) {
        // The comparison is <=, so rows at exactly this timestamp are removed too. itemCount drops
        // by the number of rows actually deleted.
        this.itemCount -= this.database.delete("debugData", "timestamp <= " + timestamp, null);
    }

    public void deleteBetween(final long timestampMin, final long timestampMax, final boolean deleteGeoRestrictedData) {
        // Both bounds are inclusive.
        String clause = "timestamp >= " + timestampMin + " AND timestamp <= " + timestampMax;
        if (!deleteGeoRestrictedData) {
            // do not delete GeoRestrictedData values
            clause += " AND " + "type" + " != '" + "GeoRestrictedData" + "'";
        }
        final int rowsDeleted = this.database.delete("debugData", clause, null);
        SdkUtils.logDebug("DebugDataStore", "deleteBetween", "Debug data rows deleted: " + rowsDeleted);
        this.itemCount -= rowsDeleted;
    }

    /** Queues a record for upload (the metric registry's name for save). */
    public void enqueue(@NonNull final TimedJsonRecord item) {
        save(item);
    }

    public void save(@NonNull final TimedJsonRecord item) {
        String valueJson = item.details.toString();
        int valueSizeInBytes = valueJson.getBytes(StandardCharsets.UTF_8).length;
        String type = item.name;
        // Only the value counts toward the limit; the key's size is not checked.
        if (valueSizeInBytes >= 900000) {
            SdkUtils.logDebug("DebugDataStore", "save", String.format(Locale.US, "Value JSON of Item type %s is too big, skipping save", type));
            return;
        }
        // The stored timestamp is the moment of saving, and rows read back carry this time.
        long timestamp = SystemClockHolder.now();
        ContentValues values = new ContentValues();
        values.put("type", type);
        values.put("timestamp", timestamp);
        values.put("key", item.payload.toString());
        values.put("value", valueJson);
        this.database.insert("debugData", null, values);
        ++this.itemCount;
        this.pruneOldest();
    }

    public void pruneOldest() {
        if (this.itemCount >= 400) {
            final List<TimedJsonRecord> allItems = this.getItems();
            if (allItems.size() >= 200) {
                // With 400 rows, this takes the 200th oldest timestamp, so at least 200 rows are
                // deleted, and more if later rows share that timestamp.
                long timestamp = (allItems.get(200 - 1)).timestamp;
                this.deleteBefore(timestamp);
            }
        }
    }

    @NonNull
    public ArrayList<TimedJsonRecord> getItems() {
        // try-with-resources closes the cursor even if reading throws.
        try (Cursor query = this.database.rawQuery(DebugDataStore.SELECT_ALL_SQL, null)) {
            return getItemsFromCursor(query);
        }
    }

}
