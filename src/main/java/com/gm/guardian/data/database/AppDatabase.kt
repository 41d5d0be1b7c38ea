package com.gm.guardian.data.database

import androidx.room.RoomDatabase
import com.gm.guardian.data.remote.guardian.model.EncryptedTripLogDao
import com.gm.guardian.data.remote.guardian.model.InfoLogRequestDao
import com.gm.guardian.data.remote.guardian.model.TripLogDao

/**
 * The app's Room database: trip logs, encrypted trip logs and info log requests. Room builds the
 * generated AppDatabase_Impl for it.
 */
abstract class AppDatabase : RoomDatabase() {

    abstract fun tripLogDao(): TripLogDao

    internal abstract fun infoLogRequestDao(): InfoLogRequestDao

    abstract fun encryptedTripLogDao(): EncryptedTripLogDao

    fun getTripLogDao(): TripLogDao = tripLogDao()

    internal fun getInfoLogRequestDao(): InfoLogRequestDao = infoLogRequestDao()

    fun getEncryptedTripLogDao(): EncryptedTripLogDao = encryptedTripLogDao()

    companion object {
        /** The one instance built by the app, guarded by [lock]. */
        @Volatile
        @JvmStatic
        var instance: AppDatabase? = null

        @JvmStatic
        val lock = Any()
    }
}
