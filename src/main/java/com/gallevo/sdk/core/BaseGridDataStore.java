package com.gallevo.sdk.core;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

/**
 * Caches grid specs in SQLite and their blobs in files.
 */
public abstract class BaseGridDataStore {

  /**
   * Grid spec and its blob will persist in storage for this duration
   */
  static final long maxAgeMillis = TimeUnit.DAYS.toMillis(60);

  protected Context context;

  protected SQLiteDatabase database;

  public BaseGridDataStore(final Context context,
                                 final SQLiteDatabase database) {
    this.context = context;
    this.database = database;
  }

  public abstract BaseGrid newPoint(long latitudeCell, long longitudeCell);

  public abstract String getTableName();

  public abstract String getBlobPrefix();

  /**
   * The name depends only on the prefix and the cell pair, so a later save of the same cell
   * overwrites the same file.
   */
  public static String buildFileName(BaseGrid spec, String prefix) {
    return android.support.v4.media.StringHelpers.o(
            new StringBuilder(prefix)
                    .append(spec.latitudeCell).append('_'),
            spec.longitudeCell, ".json");
  }

  public File getDirectory() {
    return SdkUtils.getSdkDirectory(context);
  }

  /**
   * Saves the grid with its default blob and a nearly expired fetch time if it is not cached yet;
   * otherwise refreshes the fetch time of the cached grid.
   */
  public final void maybeSaveGrid(BaseGrid spec) {
    final BaseGrid foundSpec = findGrid(spec);
    if (foundSpec == null) {
      // Setting the fetch time 59 days back, against the 60-day max age, keeps the default blob
      // valid for one more day unless a later save refreshes it.
      final long nearExpiredUpdateTime =
              SystemClockHolder.now() - TimeUnit.DAYS.toMillis(59);
      BaseGrid baseGrid = newPoint(spec.latitudeCell, spec.longitudeCell);
      baseGrid.updateTime = nearExpiredUpdateTime;
      baseGrid.blob = spec.defaultBlob();
      final boolean success = saveGrid(baseGrid);
      if (!success) {
        SdkUtils.logDebug("BaseGridDataStore", "maybeSaveGridWithDefaultBlob",
                "Error saving dummy blob for grid");
      }
    } else {
      foundSpec.updateTime = SystemClockHolder.now();
      saveGrid(foundSpec);
    }
  }

  /**
   * Finds a matching, not expired {@link BaseGrid} in SQLite, also writing its
   * lastVisitTimestamp column
   */
  public final BaseGrid findAndTouch(BaseGrid spec) {
    BaseGrid foundSpec = findGrid(spec);
    if (foundSpec == null) {
      return null;
    } else if (foundSpec.updateTime < SystemClockHolder.now() - maxAgeMillis) {
      return null;
    }

    ContentValues values = new ContentValues();
    // Stores the found grid's downloadTime as the visit time. Eviction in saveGrid sorts by this
    // column.
    values.put("lastVisitTimestamp", foundSpec.downloadTime);

    String whereClause = "gridLat = ? AND gridLong = ?";
    String[] whereArgs = new String[] {
            String.valueOf(spec.latitudeCell),
            String.valueOf(spec.longitudeCell)};
    database.update(getTableName(), values, whereClause, whereArgs);
    return foundSpec;
  }

  /**
   * Recreates the table right after dropping it, so later queries still find it.
   */
  public final void clearAll() {
    SdkUtils.dropTable(database, getTableName());
    createTable();
  }

  /**
   * Stores a grid spec to SQLite and its blob to a file.
   *
   * Before storing, removes expired grids and, when six grids are cached, the grids visited
   * before the sixth most recently visited one, sorting by the lastVisitTimestamp column.
   *
   * @return false if the blob could not be written, true otherwise
   */
  public final boolean saveGrid(BaseGrid spec) {
    int numRowsDeleted = 0;

    // clear all points older than max age
    final long earliestTimestamp = SystemClockHolder.now() - maxAgeMillis;
    final String whereClause = "fetchTimestamp < ?";
    final String[] whereArgs = { String.valueOf(earliestTimestamp) };
    numRowsDeleted += deleteOlderThan(whereClause, whereArgs);

    // get the 6th most recently visited grid spec and evict anything visited before it
    final String orderDescending = "lastVisitTimestamp DESC";
    final long sixthColumnLastUsed;
    try (Cursor cursor = database.query(
            getTableName(),
            new String[]{ "lastVisitTimestamp" },
            "",
            null,
            null, null,
            orderDescending,
            String.valueOf(6))
    ) {
      // hard cap on grid limit is 6
      if (cursor != null && cursor.getCount() == 6 && cursor.moveToLast()) {
        sixthColumnLastUsed = cursor.getLong(0);
        final String lruWhereClause = "lastVisitTimestamp < ?";
        final String[] lruWhereArgs = { String.valueOf(sixthColumnLastUsed) };
        numRowsDeleted += deleteOlderThan(lruWhereClause, lruWhereArgs);
      }
    }

    SdkUtils.logDebug("BaseGridDataStore", "insert", "Removed %d points", numRowsDeleted);
    SdkUtils.logDebug("BaseGridDataStore", "insert",
            "Saving point with lastVisitTimestamp:%d", spec.downloadTime);

    final String blobFileName = buildFileName(spec, getBlobPrefix());
    try {
      // Write the blob to its file
      final File file = new File(getDirectory(), blobFileName);
      SdkUtils.writeBytesToFile(spec.blob, file);
    } catch (IOException e) {
      return false;
    }

    // The primary key on gridLat and gridLong makes this replace any existing row for the same
    // cell.
    database.insertWithOnConflict(getTableName(),
            null,
            createGridContentValues(spec),
            SQLiteDatabase.CONFLICT_REPLACE);
    return true;
  }

  /**
   * Returns the first row for the cell, or null, without checking its age. findAndTouch applies
   * the expiry.
   */
  public final BaseGrid findGrid(BaseGrid spec) {
    final String whereClause = "gridLat = ? AND gridLong = ?";
    final String[] whereArgs = new String[] {
            String.valueOf(spec.latitudeCell),
            String.valueOf(spec.longitudeCell) };
    try (Cursor cursor = database.query(
            getTableName(), null, whereClause, whereArgs, null, null, null)) {
      if (cursor == null) {
        return null;
      }
      BaseGrid instance = instantiatePoint(cursor);
      return instance;
    }

  }

  public final void createTable() {
    StringBuilder builder = new StringBuilder("CREATE TABLE ")
            .append(getTableName())
            .append("(")
            .append("gridLat").append(" INTEGER, ")
            .append("gridLong").append(" INTEGER, ")
            .append("fetchTimestamp").append(" INTEGER, ")
            .append("lastVisitTimestamp").append(" INTEGER, ")

            .append("PRIMARY KEY (")
            .append("gridLat").append(", ")
            .append("gridLong").append("))");

    database.execSQL(builder.toString());
  }

  /**
   * Deletes the rows matching the where-clause and the blob files of those rows.
   * @param whereClause  selection of the rows to delete in the {@link #getTableName()} table
   * @return  Number of rows deleted
   */
  public final int deleteOlderThan(String whereClause, String... whereArgs) {
    // The rows are read before they are deleted, because the blob file names are derived from
    // their cells.
    String[] columns = new String[]{ "gridLat", "gridLong" };
    try (Cursor cursor = database.query(
            getTableName(),
            columns,
            whereClause,
            whereArgs,
            null,
            null,
            null)
    ) {
      if (cursor == null) {
        return 0;
      }

      while (cursor.moveToNext()) {
        long gridLat = cursor.getLong(0);
        long gridLong = cursor.getLong(1);
        BaseGrid spec = newPoint(gridLat, gridLong);
        spec.blob = null;
        spec.updateTime = 0L;

        final String fileName = buildFileName(spec, getBlobPrefix());
        context.deleteFile(fileName);
      }
    }

    return database.delete(getTableName(), whereClause, whereArgs);
  }

  /**
   * Reads only the first row. A row whose blob file cannot be read yields null.
   */
  public final BaseGrid instantiatePoint(Cursor cursor) {
    BaseGrid nullReturnValue = null;
    if (cursor.getCount() == 0 || !cursor.moveToNext()) {
      return nullReturnValue;
    }
    BaseGrid gridCacheSpec = newPoint(
            cursor.getLong(NetworkUtils.getColumnIndexOrThrow(cursor, "gridLat")),
            cursor.getLong(NetworkUtils.getColumnIndexOrThrow(cursor, "gridLong")));
    gridCacheSpec.updateTime =
            cursor.getLong(NetworkUtils.getColumnIndexOrThrow(cursor, "fetchTimestamp"));

    final String fileName = buildFileName(gridCacheSpec, getBlobPrefix());
    final File file = new File(getDirectory(), fileName);
    try (FileInputStream fileInputStream = new FileInputStream(file)) {
      gridCacheSpec.blob = SdkUtils.readAllBytes(fileInputStream);
    } catch (IOException ioe) {
      SdkUtils.logDebug("BaseGridDataStore", "instantiatePoint",
              NetworkUtils.createLogBuilder("Failed reading the blob file: ")
                      .append(ioe.getMessage())
                      .toString());
      return nullReturnValue;
    }

    return gridCacheSpec;
  }

  private ContentValues createGridContentValues(BaseGrid spec) {
    ContentValues values = new ContentValues();
    values.put("gridLat", spec.latitudeCell);
    values.put("gridLong", spec.longitudeCell);
    values.put("fetchTimestamp", spec.updateTime);
    values.put("lastVisitTimestamp", spec.downloadTime);
    return values;
  }
}
