package com.gallevo.sdk.core

import android.content.Context
import android.database.sqlite.SQLiteDatabase

class StopSignEventFactory(
    context: Context,
    database: SQLiteDatabase,
    private val driverId: String,
) : BaseGridDataStore(context, database) {

    override val tableName: String
        get() = "stop_sign"

    override val blobPrefix: String
        get() = "gallevo_stop_sign_"

    /**
     * Every grid created by this store carries the driverId given at construction.
     */
    override fun newPoint(latitudeCell: Long, longitudeCell: Long): BaseGrid {
        return StopSignsGrid(latitudeCell, longitudeCell, driverId)
    }

}
