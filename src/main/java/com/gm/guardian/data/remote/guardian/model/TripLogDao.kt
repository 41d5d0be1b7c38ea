/*
 * Suspend Room access to the TripLog table: read every row, insert one row and get its generated
 * id, or delete one or all rows.
 */
package com.gm.guardian.data.remote.guardian.model

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query

@Dao
interface TripLogDao {
    @Query("SELECT * FROM TripLog")
    suspend fun getAll(): List<TripLog>

    @Insert
    suspend fun insertTripLog(tripLog: TripLog): Long

    @Delete
    suspend fun delete(tripLog: TripLog)

    @Query("DELETE FROM TripLog")
    suspend fun deleteAll()
}
