/*
 * Adapts the grid data store to stop signs by fixing its table name and blob prefix, and builds
 * each new cell as a StopSignsGrid tagged with driverId.
 */
package com.gallevo.sdk.core

import android.content.Context
import android.database.sqlite.SQLiteDatabase

class StopSignEventFactory(
    context: Context,
    database: SQLiteDatabase,
    private val driverId: String,
) : BaseGridDataStore(context, database) {

    override fun getTableName(): String =
        "stop_sign"

    override fun getBlobPrefix(): String =
        "gallevo_stop_sign_"

    override fun newPoint(latitudeCell: Long, longitudeCell: Long): BaseGrid {
        return StopSignsGrid(latitudeCell, longitudeCell, driverId)
    }

}
