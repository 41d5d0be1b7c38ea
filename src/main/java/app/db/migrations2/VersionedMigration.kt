/*
 * Defines Room schema migrations as a single class whose version value selects both the schema
 * step it registers for and the SQL it runs. The one-argument constructor maps that value to a
 * source and target schema number. migrate switches on the same value and issues its statements
 * through execSQL on the database Room passes in. Values 0 to 6 touch the work-scheduling tables
 * (WorkSpec, SystemIdInfo, WorkProgress, worktag), and the rest touch the adapter, notification
 * and trip log tables.
 */
package app.db.migrations2

import androidx.sqlite.db.SupportSQLiteDatabase as SqliteDatabase
import androidx.room.migration.Migration

/**
 * version is kept apart from the Migration start and end numbers because migrate dispatches on it,
 * not on the schema numbers. A caller of this primary constructor can pass a pairing that differs
 * from the mapping below.
 */
class VersionedMigration(sourceVersion: Int, targetVersion: Int, val version: Int) : Migration(sourceVersion, targetVersion) {
  // Picks the source and target schema versions that belong to the given migration step
  constructor(version: Int) : this(
    when (version) {
        // Values 8 to 12 give source versions 11 to 15, and values 13 to 21 give 1 to 9, so 13
        // gives 1. Every other value gives 10.
        8 -> 11
        9 -> 12
        10 -> 13
        11 -> 14
        12 -> 15
        13 -> 1
        14 -> 2
        15 -> 3
        16 -> 4
        17 -> 5
        18 -> 6
        19 -> 7
        20 -> 8
        21 -> 9
        else -> 10
    },

    when (version) {
        // The target is always one above the source for the same value: 8 gives 12, 13 gives 2,
        // and any unlisted value gives 11.
        8 -> 12
        9 -> 13
        10 -> 14
        11 -> 15
        12 -> 16
        13 -> 2
        14 -> 3
        15 -> 4
        16 -> 5
        17 -> 6
        18 -> 7
        19 -> 8
        20 -> 9
        21 -> 10
        else -> 11
    },
    version
  )

  override fun migrate(database: SqliteDatabase) {
    // Each step's SQL is keyed by version, not by the schema numbers. For example, version 13
    // registers as step 1 to 2 and adds vehicleType to TripLog. Any value outside 0 to 20 runs the
    // last branch.
    when (version) {
      0 -> {
          // The alarm ids are copied into SystemIdInfo before alarmInfo is dropped, so this order
          // must hold.
          database.execSQL("CREATE TABLE IF NOT EXISTS `SystemIdInfo` (`work_spec_id` TEXT NOT NULL, `system_id` INTEGER NOT NULL, PRIMARY KEY(`work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
          database.execSQL("INSERT INTO SystemIdInfo(work_spec_id, system_id) SELECT work_spec_id, alarm_id AS system_id FROM alarmInfo");
          database.execSQL("DROP TABLE IF EXISTS alarmInfo");
          // OR IGNORE skips rows that would break a uniqueness constraint on worktag instead of
          // failing the migration.
          database.execSQL("INSERT OR IGNORE INTO worktag(tag, work_spec_id) SELECT worker_class_name AS tag, id AS work_spec_id FROM workspec");
      }
      // Changes schedule_requested_at from -1 to 0 only for rows with a non-zero interval_duration
      // whose state is not 2, 3 or 5.
      1 -> database.execSQL(
          "UPDATE workspec SET schedule_requested_at=0 WHERE state NOT IN (2, 3, 5) AND " + "schedule_requested_at=-1 AND interval_duration<>0"
      )
      2 -> {
        // SQLite accepts a NOT NULL column in ALTER TABLE only when it has a non-null default, so
        // existing rows get -1.
        database.execSQL(
            "ALTER TABLE workspec ADD COLUMN `trigger_content_update_delay` INTEGER NOT NULL DEFAULT -1"
        )
        database.execSQL(
            "ALTER TABLE workspec ADD COLUMN `trigger_max_content_delay` INTEGER NOT NULL DEFAULT -1"
        )
      }
      3 -> database.execSQL(
          "CREATE TABLE IF NOT EXISTS `WorkProgress` (`work_spec_id` TEXT NOT NULL, " + "`progress` BLOB NOT NULL, PRIMARY KEY(`work_spec_id`), " + "FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) " + "ON UPDATE CASCADE ON DELETE CASCADE )"
      )
      4 -> database.execSQL(
          "CREATE INDEX IF NOT EXISTS `index_WorkSpec_period_start_time` ON `workspec` (`period_start_time`)"
      )
      5 -> database.execSQL(
          "ALTER TABLE workspec ADD COLUMN `run_in_foreground` INTEGER NOT NULL DEFAULT 0"
      )
      6 -> database.execSQL(
          "ALTER TABLE workspec ADD COLUMN `out_of_quota_policy` INTEGER NOT NULL DEFAULT 0"
      )
      7 -> {
          // Both notification tables are dropped but only AdapterNotification is recreated, so
          // existing notification rows are discarded.
          database.execSQL("DROP TABLE IF EXISTS AdapterDeliveredNotification");
          database.execSQL("DROP TABLE IF EXISTS AdapterNotification");
          database.execSQL("CREATE TABLE IF NOT EXISTS AdapterNotification (`id` INTEGER NOT NULL, `serviceCode` TEXT , `eventCode` TEXT , " + "`result` TEXT , `vin` TEXT , `stid` TEXT , `failureCode` TEXT , " + "`displayMessage` TEXT , `make` TEXT , `messageId` TEXT , " + "`model` TEXT , `modelYear` TEXT , `userProfileId` TEXT , " + "`isDisplayed` INTEGER , `isSelected` INTEGER , PRIMARY KEY(`id`))");
      }
      8 -> {
          // Same rebuild as step 7, except failureDesc replaces displayMessage. Existing rows are
          // lost.
          database.execSQL("DROP TABLE IF EXISTS AdapterNotification");
          database.execSQL("CREATE TABLE IF NOT EXISTS AdapterNotification (`id` INTEGER NOT NULL, `serviceCode` TEXT , `eventCode` TEXT , " + "`result` TEXT , `vin` TEXT , `stid` TEXT , `failureCode` TEXT , " + "`failureDesc` TEXT , `make` TEXT , `messageId` TEXT , " + "`model` TEXT , `modelYear` TEXT , `userProfileId` TEXT , " + "`isDisplayed` INTEGER , `isSelected` INTEGER , PRIMARY KEY(`id`))");
      }
      9 -> {
          // The rebuild drops isSelected and adds isAlertType and rawNotificationPayload. Existing
          // rows are lost.
          database.execSQL("DROP TABLE IF EXISTS AdapterNotification");
          database.execSQL("CREATE TABLE IF NOT EXISTS AdapterNotification (`id` INTEGER NOT NULL, `serviceCode` TEXT , `eventCode` TEXT , " + "`result` TEXT , `vin` TEXT , `stid` TEXT , `failureCode` TEXT , " + "`failureDesc` TEXT , `make` TEXT , `messageId` TEXT , " + "`model` TEXT , `modelYear` TEXT , `userProfileId` TEXT , " + "`isDisplayed` INTEGER , `isAlertType` INTEGER , `rawNotificationPayload` TEXT , PRIMARY KEY(`id`))");

      }
      10 -> database.execSQL(
          "CREATE TABLE IF NOT EXISTS `EncryptedTripLog` (`id` " + "INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `driveId` TEXT NOT NULL, " + "`driverId` TEXT, `driveType` TEXT, `timestamp` INTEGER NOT NULL, " + "`type` TEXT NOT NULL, `latitude` TEXT, `longitude` TEXT, `distance` REAL, " + "`averageSpeed` REAL, `maxSpeed` REAL, `confidence` TEXT, `data` TEXT, " + "`callbackTimestamp` INTEGER, `confidenceNumber` INTEGER, " + "`accidentCallbackType` TEXT, `accidentCallback` TEXT, " + "`vehicleType` TEXT, `userVehicleType` TEXT)"
      )
      11 -> {
          // Rebuilds EncryptedTripLog through a temporary copy with the same columns but no NOT
          // NULL constraints, because SQLite's ALTER TABLE cannot change constraints.
          database.execSQL("CREATE TABLE IF NOT EXISTS `EncryptedTripLogTemp` (`id` " + "INTEGER PRIMARY KEY AUTOINCREMENT, `driveId` TEXT, " + "`driverId` TEXT, `driveType` TEXT, `timestamp` INTEGER, " + "`type` TEXT, `latitude` TEXT, `longitude` TEXT, `distance` REAL, " + "`averageSpeed` REAL, `maxSpeed` REAL, `confidence` TEXT, `data` TEXT, " + "`callbackTimestamp` INTEGER, `confidenceNumber` INTEGER, `accidentCallbackType` TEXT, " + "`accidentCallback` TEXT, `vehicleType` TEXT, `userVehicleType` TEXT" + ")");

          // The copy must run before the drop, or the rows would be lost.
          database.execSQL(
          "INSERT INTO EncryptedTripLogTemp(id, driveId, driverId ,driveType,timestamp,type," + "latitude,longitude,distance,averageSpeed,maxSpeed,confidence,data," + "callbackTimestamp,confidenceNumber,accidentCallbackType,accidentCallback,vehicleType,userVehicleType) "
        + "SELECT id, driveId, driverId ,driveType,timestamp,type," + "latitude,longitude,distance,averageSpeed,maxSpeed,confidence,data," + "callbackTimestamp,confidenceNumber,accidentCallbackType,accidentCallback,vehicleType,userVehicleType FROM EncryptedTripLog");

          // No IF EXISTS is needed here because the SELECT above already read this table.
          database.execSQL("DROP TABLE EncryptedTripLog");

          // The rename must come after the drop, because the old name is still taken until then.
          database.execSQL("ALTER TABLE EncryptedTripLogTemp RENAME TO EncryptedTripLog");
      }
      12 -> {
          database.execSQL("DROP TABLE IF EXISTS AdapterNotification");

          database.execSQL("DROP TABLE IF EXISTS Adapter");
      }

      // Added as a nullable column, so existing rows get NULL and no default is needed.
      13 -> database.execSQL(
          "ALTER TABLE TripLog ADD COLUMN vehicleType TEXT"
      )
      // IF NOT EXISTS leaves an existing AdapterNotification untouched, even if its columns differ
      // from these.
      14 -> database.execSQL(
          "CREATE TABLE IF NOT EXISTS AdapterNotification (`id` INTEGER NOT NULL, " + "`serviceCode` TEXT NOT NULL, " + "`eventCode` TEXT NOT NULL, " + "`status` TEXT NOT NULL, " + "`errorCode` TEXT, " + "`errorDescription` TEXT, " + "PRIMARY KEY(`id`))"
      )
      15 -> {
          database.execSQL("DROP TABLE IF EXISTS Adapter");
          // Adapter is dropped and recreated, so any stored adapter rows are discarded.
          database.execSQL("CREATE TABLE IF NOT EXISTS Adapter (`id` INTEGER NOT NULL, `macAddress` TEXT , `deviceName` TEXT , " + "`vin` TEXT , `stid` TEXT , `imei` TEXT , `iccid` TEXT , " + "`isPaired` INTEGER , `pairTime` INTEGER , `activationStatus` INTEGER , " + "`activationStatusTime` INTEGER , `activationTime` INTEGER , `lastUpdatedTime` INTEGER , " + "`adapterLastTouchedTime` INTEGER , `make` TEXT , `model` TEXT , `modelYear` TEXT , PRIMARY KEY(`id`))");
      }
      16 -> {
          database.execSQL("DROP TABLE IF EXISTS AdapterNotification");
          database.execSQL("CREATE TABLE IF NOT EXISTS AdapterNotification (`id` INTEGER NOT NULL, " + "`serviceCode` TEXT , `eventCode` TEXT , " + "`result` TEXT , `failureCode` TEXT , `displayMessage` TEXT , " + "PRIMARY KEY(`id`))");
      }

      17 -> {
          database.execSQL("DROP TABLE IF EXISTS AdapterNotification");
          database.execSQL("CREATE TABLE IF NOT EXISTS AdapterNotification (`id` INTEGER NOT NULL, " + "`serviceCode` TEXT , `eventCode` TEXT , " + "`result` TEXT , `vin` TEXT , `stid` TEXT , `failureCode` TEXT , " + "`displayMessage` TEXT , PRIMARY KEY(`id`))");
      }
      18 -> database.execSQL(
          "ALTER TABLE TripLog ADD COLUMN userVehicleType TEXT"
      )
      19 -> {
          // Uses two statements because SQLite's ALTER TABLE adds one column per statement.
          database.execSQL("ALTER TABLE Adapter ADD COLUMN imsi TEXT");
          database.execSQL("ALTER TABLE Adapter ADD COLUMN msisdn TEXT");
      }
      20 -> {
          database.execSQL("ALTER TABLE Adapter ADD COLUMN locationPreference TEXT");
      }
      else -> {
          database.execSQL("DROP TABLE IF EXISTS AdapterDeliveredNotification");
          database.execSQL("CREATE TABLE IF NOT EXISTS AdapterDeliveredNotification (`id` INTEGER NOT NULL, `serviceCode` TEXT , `eventCode` TEXT , `make` TEXT , " +
                  "`vin` TEXT , `messageId` TEXT , `model` TEXT , `modelYear` TEXT , `userProfileId` TEXT , `isDisplayed` INTEGER DEFAULT 0 , PRIMARY KEY(`id`))");
      }
    }
  }
}
