package com.gm.guardian.data.database

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomMasterTable
import androidx.room.RoomOpenHelper
import androidx.room.util.DBUtil
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import com.gm.guardian.data.remote.guardian.model.EncryptedTripLogDao
import com.gm.guardian.data.remote.guardian.model.EncryptedTripLogDao_Impl
import com.gm.guardian.data.remote.guardian.model.InfoLogRequestDao
import com.gm.guardian.data.remote.guardian.model.InfoLogRequestDao_Impl
import com.gm.guardian.data.remote.guardian.model.TripLogDao
import com.gm.guardian.data.remote.guardian.model.TripLogDao_Impl

/**
 * What Room's compiler makes for [AppDatabase]; Room.databaseBuilder loads it by this name. The
 * schema is the app branch of app/db/migrations2/SchemaMigrationCallback.
 */
class AppDatabase_Impl : AppDatabase() {
    @Volatile
    private var _tripLogDao: TripLogDao? = null

    @Volatile
    private var _infoLogRequestDao: InfoLogRequestDao? = null

    @Volatile
    private var _encryptedTripLogDao: EncryptedTripLogDao? = null

    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        val callback = RoomOpenHelper(config, object : RoomOpenHelper.Delegate(VERSION) {
            override fun createAllTables(db: SupportSQLiteDatabase) {
                db.execSQL("CREATE TABLE IF NOT EXISTS `TripLog` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `driveId` TEXT NOT NULL, `driverId` TEXT, `driveType` TEXT, `timestamp` INTEGER NOT NULL, `type` TEXT NOT NULL, `latitude` REAL, `longitude` REAL, `distance` REAL, `averageSpeed` REAL, `maxSpeed` REAL, `confidence` TEXT, `data` TEXT, `callbackTimestamp` INTEGER, `confidenceNumber` INTEGER, `accidentCallbackType` TEXT, `accidentCallback` TEXT, `vehicleType` TEXT, `userVehicleType` TEXT)")
                db.execSQL("CREATE TABLE IF NOT EXISTS `InfoLogRequest` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `timestamp` INTEGER NOT NULL, `type` TEXT, `data` TEXT)")
                db.execSQL("CREATE TABLE IF NOT EXISTS `EncryptedTripLog` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `driveId` TEXT, `driverId` TEXT, `driveType` TEXT, `timestamp` INTEGER, `type` TEXT, `latitude` TEXT, `longitude` TEXT, `distance` REAL, `averageSpeed` REAL, `maxSpeed` REAL, `confidence` TEXT, `data` TEXT, `callbackTimestamp` INTEGER, `confidenceNumber` INTEGER, `accidentCallbackType` TEXT, `accidentCallback` TEXT, `vehicleType` TEXT, `userVehicleType` TEXT)")
                db.execSQL(RoomMasterTable.CREATE_QUERY)
                db.execSQL(RoomMasterTable.createInsertQuery(IDENTITY_HASH))
            }

            override fun dropAllTables(db: SupportSQLiteDatabase) {
                db.execSQL("DROP TABLE IF EXISTS `TripLog`")
                db.execSQL("DROP TABLE IF EXISTS `InfoLogRequest`")
                db.execSQL("DROP TABLE IF EXISTS `EncryptedTripLog`")
                mCallbacks?.forEach { it.onDestructiveMigration(db) }
            }

            override fun onCreate(db: SupportSQLiteDatabase) {
                mCallbacks?.forEach { it.onCreate(db) }
            }

            override fun onOpen(db: SupportSQLiteDatabase) {
                mDatabase = db
                internalInitInvalidationTracker(db)
                mCallbacks?.forEach { it.onOpen(db) }
            }

            override fun onPreMigrate(db: SupportSQLiteDatabase) {
                DBUtil.dropFtsSyncTriggers(db)
            }

            override fun onPostMigrate(db: SupportSQLiteDatabase) {}

            override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult =
                RoomOpenHelper.ValidationResult(true, null)
        }, IDENTITY_HASH, IDENTITY_HASH)
        val configuration = SupportSQLiteOpenHelper.Configuration.builder(config.context)
            .name(config.name)
            .callback(callback)
            .build()
        return config.sqliteOpenHelperFactory.create(configuration)
    }

    override fun createInvalidationTracker(): InvalidationTracker =
        InvalidationTracker(this, HashMap(0), HashMap(0), "TripLog", "InfoLogRequest", "EncryptedTripLog")

    override fun clearAllTables() {
        assertNotMainThread()
        val db = openHelper.writableDatabase
        try {
            beginTransaction()
            db.execSQL("DELETE FROM `TripLog`")
            db.execSQL("DELETE FROM `InfoLogRequest`")
            db.execSQL("DELETE FROM `EncryptedTripLog`")
            setTransactionSuccessful()
        } finally {
            endTransaction()
            db.query("PRAGMA wal_checkpoint(FULL)").close()
            if (!db.inTransaction()) db.execSQL("VACUUM")
        }
    }

    override fun tripLogDao(): TripLogDao =
        _tripLogDao ?: synchronized(this) { _tripLogDao ?: TripLogDao_Impl(this).also { _tripLogDao = it } }

    override fun infoLogRequestDao(): InfoLogRequestDao =
        _infoLogRequestDao ?: synchronized(this) {
            _infoLogRequestDao ?: InfoLogRequestDao_Impl(this).also { _infoLogRequestDao = it }
        }

    override fun encryptedTripLogDao(): EncryptedTripLogDao =
        _encryptedTripLogDao ?: synchronized(this) {
            _encryptedTripLogDao ?: EncryptedTripLogDao_Impl(this).also { _encryptedTripLogDao = it }
        }

    private companion object {
        const val VERSION = 16
        const val IDENTITY_HASH = "a011dfcf623ae8e42071b139597ed7d0"
    }
}
