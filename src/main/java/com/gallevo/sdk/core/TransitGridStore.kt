package com.gallevo.sdk.core

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import java.io.File

/**
 * Grid blobs live in the app's files directory with the gallevo_transit_ prefix. Their rows are
 * in the grids table.
 */
class TransitGridStore(context: Context,
                       db: SQLiteDatabase) : BaseGridDataStore(context,db) {

  override fun newPoint(latitudeCell: Long, longitudeCell: Long): GisGrid {
    return GisGrid(latitudeCell, longitudeCell)
  }

  companion object {

    const val DEFAULT_VERSION: Int = 0
  }

  override fun getDirectory(): File {
    return context.filesDir
  }

  override fun getBlobPrefix(): String {
    return "gallevo_transit_"
  }

  override fun getTableName(): String {
    return "grids"
  }
}
