/*
 * Supplies the create, open, validate, drop and post-migrate hooks for three SQLite schemas, and
 * every hook uses dbIndex to pick which schema it handles. createAllTables passes CREATE TABLE and
 * CREATE INDEX statements to db.q and then writes an identity hash row into room_master_table.
 * onValidateSchema describes the same tables a second time as TableInfo descriptors and compares
 * each one with what TableInfo.read finds in the live file. Because the DDL strings and the
 * descriptors state the same shape twice, any column, key or index edit must be made in both
 * places. Otherwise a freshly created database fails its own validation.
 */
package app.db.migrations2

import schema.Column
import schema.ForeignKey
import schema.Index
import schema.TableInfo
import androidx.work.impl.WorkDatabase_Impl
import app.bridge.ResultCallback2
import app.db2.SqliteDatabase
import app.network3.FeatureRequestSource
import com.dynatrace.agent.storage.db.OneAgentDatabase_Impl
import com.gm.guardian.data.database.AppDatabase_Impl
import com.gm.guardian.util.ActivityInjector
import store.ObservableValue
import java.util.Arrays

// Open-helper delegate shared by three databases; dbIndex picks the schema (0 = WorkManager, 1 = agent events, else = app trip logs).
class SchemaMigrationCallback(val database: ObservableValue, version: Int, val dbIndex: Int) : FeatureRequestSource(version, 2){
        /**
         * Empty for every dbIndex, so nothing runs before a migration.
         */
        override fun onPreMigrate() {}

        /**
         * No branch here touches db. Each branch only walks the entries of database.g when that
         * list exists.
         */
        override fun onCreate(db: SqliteDatabase) {
            // Only 0 and 1 are matched explicitly, so any other dbIndex, such as 2, 7 or -1, takes
            // the else branch with the trip-log schema. The same split applies in every hook
            // below.
            when(dbIndex){
                0 ->{
                    // A null database.g skips the loop, so the branch then does nothing at all.
                    if (database.g != null) {
                        val `size` = database.g.size
                        // Each entry is cast to CarouselFragment. An entry of any other type
                        // throws ClassCastException here, which aborts onCreate.
                        for (i in 0 until `size`) {
                            (database.g[i] as CarouselFragment).javaClass;
                        }
                    }

                }
                1 ->{
                    if (database.g != null) {
                        // Unlike branches 0 and else, this loop has no cast, so entries of any
                        // type pass through without error.
                        for (callback in database.g) {
                            callback.javaClass
                        }
                    }
                }
                else ->{
                    // Same null guard and cast-per-entry loop as branch 0.
                    if (database.g != null) {
                        val `size` = database.g.size
                        for (i in 0 until `size`) {
                            (database.g[i] as CarouselFragment).javaClass;
                        }
                    }
                }
            }
        }

        /**
         * Runs on each open of the database, not only after creation. Each branch assigns db to
         * database.a, then calls m(db) on the database cast to the branch's own implementation
         * class, then makes the per-entry calls.
         */
        override fun onOpen(db: SqliteDatabase) {
            when(dbIndex){
                0 ->{
                    // Set first, so database.a already holds this connection when m(db) and the
                    // per-entry calls below run.
                    database.a = db
                    db.q("PRAGMA foreign_keys = ON")
                    (database as WorkDatabase_Impl).m(db)
                    if (database.g != null) {
                        val `size` = database.g.size
                        for (i in 0 until `size`) {
                            (database.g[i] as CarouselFragment).javaClass;
                            // Called once per entry, always with the same db and never with the
                            // entry itself. Three entries in database.g give three identical
                            // calls.
                            CarouselFragment.a(db)
                        }
                    }
                }
                // The cast to OneAgentDatabase_Impl throws if dbIndex is 1 but database is another
                // implementation class. The same rule ties index 0 to WorkDatabase_Impl and every
                // other index to AppDatabase_Impl.
                1 -> {
                    database.a = db
                    (database as OneAgentDatabase_Impl).m(db);
                    // This loop has no per-entry cast, but it still makes one
                    // CarouselFragment.a(db) call per entry.
                    if (database.g != null) {
                        for (callback in database.g) {
                            callback.javaClass
                            CarouselFragment.a(db)
                        }
                    }
                }

                else->{
                    // Same order as branch 0: store the connection, call m(db), then make the
                    // per-entry calls. Foreign keys are not switched on here.
                    database.a = db
                    (database as AppDatabase_Impl).m(db)
                    if (database.g != null) {
                        val `size` = database.g.size
                        for (i in 0 until `size`) {
                            (database.g[i] as CarouselFragment).javaClass;
                            // One call per entry with the shared db, as in branch 0.
                            CarouselFragment.a(db)
                        }
                    }

                }
            }
        }

        /**
         * All three branches make the identical call, so dbIndex has no effect in this hook.
         */
        override fun onPostMigrate(db : SqliteDatabase) {
            when(dbIndex){
                0 ->{ ActivityInjector.c0(db) }

                1 ->{ ActivityInjector.c0(db) }

                else ->{ ActivityInjector.c0(db) }
            }
        }

        /**
         * Checks the tables in a fixed order. For each table it builds the expected TableInfo,
         * reads the actual one with TableInfo.read, and compares the two with equals. The first
         * mismatch returns ResultCallback2(false, message), and any later tables go unchecked.
         * ResultCallback2(true, null) comes back only when every table of the branch matched.
         */
        override fun onValidateSchema(db: SqliteDatabase): ResultCallback2 {
            when(dbIndex){
                0 ->{
                    // The first Column argument tracks the DDL's PRIMARY KEY position. Here
                    // work_spec_id is 1 and prerequisite_id is 2, matching PRIMARY
                    // KEY(work_spec_id, prerequisite_id). The last argument is true exactly where
                    // the DDL says NOT NULL. The map's initial capacity equals the column count.
                    val _columnsDependency: HashMap<String, Column> = HashMap(2)
                    _columnsDependency.put("work_spec_id", Column(1, 1, "work_spec_id", "TEXT", null, true))
                    _columnsDependency.put("prerequisite_id", Column(2, 1, "prerequisite_id", "TEXT", null, true))
                    val _foreignKeysDependency: HashSet<ForeignKey> = HashSet<ForeignKey>(2)
                    // Two separate descriptors, each referencing WorkSpec.id with CASCADE for both
                    // update and delete. They mirror the two FOREIGN KEY clauses in the CREATE
                    // TABLE for Dependency.
                    _foreignKeysDependency.add(ForeignKey("WorkSpec", "CASCADE", "CASCADE", Arrays.asList(*arrayOf("work_spec_id")), Arrays.asList(*arrayOf("id"))))
                    _foreignKeysDependency.add(ForeignKey("WorkSpec", "CASCADE", "CASCADE", Arrays.asList(*arrayOf("prerequisite_id")), Arrays.asList(*arrayOf("id"))))
                    val _indicesDependency: HashSet<Index> = HashSet<Index>(2)
                    // Index names and column lists must match the CREATE INDEX statements exactly,
                    // or equals fails even when the columns agree.
                    _indicesDependency.add(Index("index_Dependency_work_spec_id", Arrays.asList(*arrayOf("work_spec_id"))))
                    _indicesDependency.add(Index("index_Dependency_prerequisite_id", Arrays.asList(*arrayOf("prerequisite_id"))))
                    val _infoDependency: TableInfo = TableInfo("Dependency", _columnsDependency, _foreignKeysDependency, _indicesDependency)
                    // Reads the live shape of the table from db. This compares against what the
                    // file really contains, not against the DDL strings.
                    val _existingDependency: TableInfo = TableInfo.read(db, "Dependency")
                    // Any difference in columns, foreign keys or indices counts as a mismatch,
                    // which ends validation right here.
                    if (!_infoDependency.equals(_existingDependency)) {
                        // The raw triple-quoted pieces hold real line breaks. The message
                        // therefore reads "Dependency(...).", then " Expected:" on its own line,
                        // then the descriptor, then " Found:", then the live table.
                        return ResultCallback2(false, ("Dependency(androidx.work.impl.model.Dependency).\n"
                                + """ Expected:
""" + _infoDependency + """
""" + " Found:\n" + _existingDependency))
                    }
                    // Capacity 25 matches the 25 columns put below. Only id carries primary-key
                    // position 1.
                    val _columnsWorkSpec: HashMap<String, Column> = HashMap(25)
                    _columnsWorkSpec.put("id", Column(1, 1, "id", "TEXT", null, true))
                    _columnsWorkSpec.put("state", Column(0, 1, "state", "INTEGER", null, true))
                    _columnsWorkSpec.put("worker_class_name", Column(0, 1, "worker_class_name", "TEXT", null, true))
                    // Nullable, so the last argument is false. It matches the DDL, where
                    // input_merger_class_name lacks NOT NULL.
                    _columnsWorkSpec.put("input_merger_class_name", Column(0, 1, "input_merger_class_name", "TEXT", null, false))
                    _columnsWorkSpec.put("input", Column(0, 1, "input", "BLOB", null, true))
                    _columnsWorkSpec.put("output", Column(0, 1, "output", "BLOB", null, true))
                    _columnsWorkSpec.put("initial_delay", Column(0, 1, "initial_delay", "INTEGER", null, true))
                    _columnsWorkSpec.put("interval_duration", Column(0, 1, "interval_duration", "INTEGER", null, true))
                    _columnsWorkSpec.put("flex_duration", Column(0, 1, "flex_duration", "INTEGER", null, true))
                    _columnsWorkSpec.put("run_attempt_count", Column(0, 1, "run_attempt_count", "INTEGER", null, true))
                    _columnsWorkSpec.put("backoff_policy", Column(0, 1, "backoff_policy", "INTEGER", null, true))
                    _columnsWorkSpec.put("backoff_delay_duration", Column(0, 1, "backoff_delay_duration", "INTEGER", null, true))
                    _columnsWorkSpec.put("period_start_time", Column(0, 1, "period_start_time", "INTEGER", null, true))
                    _columnsWorkSpec.put("minimum_retention_duration", Column(0, 1, "minimum_retention_duration", "INTEGER", null, true))
                    _columnsWorkSpec.put("schedule_requested_at", Column(0, 1, "schedule_requested_at", "INTEGER", null, true))
                    _columnsWorkSpec.put("run_in_foreground", Column(0, 1, "run_in_foreground", "INTEGER", null, true))
                    _columnsWorkSpec.put("out_of_quota_policy", Column(0, 1, "out_of_quota_policy", "INTEGER", null, true))
                    // Also nullable, as are content_uri_triggers and input_merger_class_name. The
                    // other 22 WorkSpec columns are NOT NULL.
                    _columnsWorkSpec.put("required_network_type", Column(0, 1, "required_network_type", "INTEGER", null, false))
                    _columnsWorkSpec.put("requires_charging", Column(0, 1, "requires_charging", "INTEGER", null, true))
                    _columnsWorkSpec.put("requires_device_idle", Column(0, 1, "requires_device_idle", "INTEGER", null, true))
                    _columnsWorkSpec.put("requires_battery_not_low", Column(0, 1, "requires_battery_not_low", "INTEGER", null, true))
                    _columnsWorkSpec.put("requires_storage_not_low", Column(0, 1, "requires_storage_not_low", "INTEGER", null, true))
                    _columnsWorkSpec.put("trigger_content_update_delay", Column(0, 1, "trigger_content_update_delay", "INTEGER", null, true))
                    _columnsWorkSpec.put("trigger_max_content_delay", Column(0, 1, "trigger_max_content_delay", "INTEGER", null, true))
                    _columnsWorkSpec.put("content_uri_triggers", Column(0, 1, "content_uri_triggers", "BLOB", null, false))
                    // WorkSpec declares no foreign keys of its own. It is the table the other work
                    // tables point at.
                    val _foreignKeysWorkSpec: HashSet<ForeignKey> = HashSet<ForeignKey>(0)
                    // These two indices match the CREATE INDEX statements for
                    // schedule_requested_at and period_start_time.
                    val _indicesWorkSpec: HashSet<Index> = HashSet<Index>(2)
                    _indicesWorkSpec.add(Index("index_WorkSpec_schedule_requested_at", Arrays.asList(*arrayOf("schedule_requested_at"))))
                    _indicesWorkSpec.add(Index("index_WorkSpec_period_start_time", Arrays.asList(*arrayOf("period_start_time"))))
                    val _infoWorkSpec: TableInfo = TableInfo("WorkSpec", _columnsWorkSpec, _foreignKeysWorkSpec, _indicesWorkSpec)
                    val _existingWorkSpec: TableInfo = TableInfo.read(db, "WorkSpec")
                    if (!_infoWorkSpec.equals(_existingWorkSpec)) {
                        return ResultCallback2(false, ("WorkSpec(androidx.work.impl.model.WorkSpec).\n"
                                + """ Expected:
""" + _infoWorkSpec + """
""" + " Found:\n" + _existingWorkSpec))
                    }
                    // Composite key: tag is position 1 and work_spec_id is position 2, matching
                    // PRIMARY KEY(tag, work_spec_id).
                    val _columnsWorkTag: HashMap<String, Column> = HashMap(2)
                    _columnsWorkTag.put("tag", Column(1, 1, "tag", "TEXT", null, true))
                    _columnsWorkTag.put("work_spec_id", Column(2, 1, "work_spec_id", "TEXT", null, true))
                    val _foreignKeysWorkTag: HashSet<ForeignKey> = HashSet<ForeignKey>(1)
                    _foreignKeysWorkTag.add(ForeignKey("WorkSpec", "CASCADE", "CASCADE", Arrays.asList(*arrayOf("work_spec_id")), Arrays.asList(*arrayOf("id"))))
                    val _indicesWorkTag: HashSet<Index> = HashSet<Index>(1)
                    _indicesWorkTag.add(Index("index_WorkTag_work_spec_id", Arrays.asList(*arrayOf("work_spec_id"))))
                    val _infoWorkTag: TableInfo = TableInfo("WorkTag", _columnsWorkTag, _foreignKeysWorkTag, _indicesWorkTag)
                    val _existingWorkTag: TableInfo = TableInfo.read(db, "WorkTag")
                    if (!_infoWorkTag.equals(_existingWorkTag)) {
                        return ResultCallback2(false, ("WorkTag(androidx.work.impl.model.WorkTag).\n"
                                + """ Expected:
""" + _infoWorkTag + """
""" + " Found:\n" + _existingWorkTag))
                    }
                    val _columnsSystemIdInfo: HashMap<String, Column> = HashMap(2)
                    _columnsSystemIdInfo.put("work_spec_id", Column(1, 1, "work_spec_id", "TEXT", null, true))
                    // Position 0 marks system_id as outside the primary key. Here the key is
                    // work_spec_id alone.
                    _columnsSystemIdInfo.put("system_id", Column(0, 1, "system_id", "INTEGER", null, true))
                    val _foreignKeysSystemIdInfo: HashSet<ForeignKey> = HashSet<ForeignKey>(1)
                    _foreignKeysSystemIdInfo.add(ForeignKey("WorkSpec", "CASCADE", "CASCADE", Arrays.asList(*arrayOf("work_spec_id")), Arrays.asList(*arrayOf("id"))))
                    // Empty because the DDL creates no index on SystemIdInfo. Adding one in either
                    // place alone breaks the match.
                    val _indicesSystemIdInfo: HashSet<Index> = HashSet<Index>(0)
                    val _infoSystemIdInfo: TableInfo = TableInfo("SystemIdInfo", _columnsSystemIdInfo, _foreignKeysSystemIdInfo, _indicesSystemIdInfo)
                    val _existingSystemIdInfo: TableInfo = TableInfo.read(db, "SystemIdInfo")
                    if (!_infoSystemIdInfo.equals(_existingSystemIdInfo)) {
                        return ResultCallback2(false, ("SystemIdInfo(androidx.work.impl.model.SystemIdInfo).\n"
                                + """ Expected:
""" + _infoSystemIdInfo + """
""" + " Found:\n" + _existingSystemIdInfo))
                    }
                    val _columnsWorkName: HashMap<String, Column> = HashMap(2)
                    _columnsWorkName.put("name", Column(1, 1, "name", "TEXT", null, true))
                    // Position 2 matches PRIMARY KEY(name, work_spec_id).
                    _columnsWorkName.put("work_spec_id", Column(2, 1, "work_spec_id", "TEXT", null, true))
                    val _foreignKeysWorkName: HashSet<ForeignKey> = HashSet<ForeignKey>(1)
                    _foreignKeysWorkName.add(ForeignKey("WorkSpec", "CASCADE", "CASCADE", Arrays.asList(*arrayOf("work_spec_id")), Arrays.asList(*arrayOf("id"))))
                    val _indicesWorkName: HashSet<Index> = HashSet<Index>(1)
                    _indicesWorkName.add(Index("index_WorkName_work_spec_id", Arrays.asList(*arrayOf("work_spec_id"))))
                    val _infoWorkName: TableInfo = TableInfo("WorkName", _columnsWorkName, _foreignKeysWorkName, _indicesWorkName)
                    val _existingWorkName: TableInfo = TableInfo.read(db, "WorkName")
                    if (!_infoWorkName.equals(_existingWorkName)) {
                        return ResultCallback2(false, ("WorkName(androidx.work.impl.model.WorkName).\n"
                                + """ Expected:
""" + _infoWorkName + """
""" + " Found:\n" + _existingWorkName))
                    }
                    // Like SystemIdInfo, WorkProgress is keyed by work_spec_id alone and has no
                    // index.
                    val _columnsWorkProgress: HashMap<String, Column> = HashMap(2)
                    _columnsWorkProgress.put("work_spec_id", Column(1, 1, "work_spec_id", "TEXT", null, true))
                    _columnsWorkProgress.put("progress", Column(0, 1, "progress", "BLOB", null, true))
                    val _foreignKeysWorkProgress: HashSet<ForeignKey> = HashSet<ForeignKey>(1)
                    _foreignKeysWorkProgress.add(ForeignKey("WorkSpec", "CASCADE", "CASCADE", Arrays.asList(*arrayOf("work_spec_id")), Arrays.asList(*arrayOf("id"))))
                    val _indicesWorkProgress: HashSet<Index> = HashSet<Index>(0)
                    val _infoWorkProgress: TableInfo = TableInfo("WorkProgress", _columnsWorkProgress, _foreignKeysWorkProgress, _indicesWorkProgress)
                    val _existingWorkProgress: TableInfo = TableInfo.read(db, "WorkProgress")
                    if (!_infoWorkProgress.equals(_existingWorkProgress)) {
                        return ResultCallback2(false, ("WorkProgress(androidx.work.impl.model.WorkProgress).\n"
                                + """ Expected:
""" + _infoWorkProgress + """
""" + " Found:\n" + _existingWorkProgress))
                    }
                    // Preference has no foreign key or index. long_value is the only nullable
                    // column, so its last argument is false.
                    val _columnsPreference: HashMap<String, Column> = HashMap(2)
                    _columnsPreference.put("key", Column(1, 1, "key", "TEXT", null, true))
                    _columnsPreference.put("long_value", Column(0, 1, "long_value", "INTEGER", null, false))
                    val _foreignKeysPreference: HashSet<ForeignKey> = HashSet<ForeignKey>(0)
                    val _indicesPreference: HashSet<Index> = HashSet<Index>(0)
                    val _infoPreference: TableInfo = TableInfo("Preference", _columnsPreference, _foreignKeysPreference, _indicesPreference)
                    val _existingPreference: TableInfo = TableInfo.read(db, "Preference")
                    if (!_infoPreference.equals(_existingPreference)) {
                        return ResultCallback2(false, ("Preference(androidx.work.impl.model.Preference).\n"
                                + """ Expected:
""" + _infoPreference + """
""" + " Found:\n" + _existingPreference))
                    }
                    // Reached only after all seven work tables matched.
                    return ResultCallback2(true, null)
                }
                1 ->{
                    // This branch checks a single table, events, with five columns.
                    val _columnsEvents: java.util.HashMap<String, Column> = java.util.HashMap<String, Column>(5)
                    // The DDL declares id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, so its
                    // position is 1 and its last argument is true.
                    _columnsEvents.put("id", Column(1, 1, "id", "INTEGER", null, true))
                    _columnsEvents.put("event", Column(0, 1, "event", "TEXT", null, true))
                    _columnsEvents.put("timestamp", Column(0, 1, "timestamp", "INTEGER", null, true))
                    _columnsEvents.put("isPriorityData", Column(0, 1, "isPriorityData", "INTEGER", null, true))
                    _columnsEvents.put("eventSizeBytes", Column(0, 1, "eventSizeBytes", "INTEGER", null, true))
                    val _foreignKeysEvents: java.util.HashSet<ForeignKey> = java.util.HashSet<ForeignKey>(0)
                    val _indicesEvents: java.util.HashSet<Index> = java.util.HashSet<Index>(0)
                    val _infoEvents: TableInfo = TableInfo("events", _columnsEvents, _foreignKeysEvents, _indicesEvents)
                    val _existingEvents: TableInfo = TableInfo.read(db, "events")
                    if (!_infoEvents.equals(_existingEvents)) {
                        // Built from plain literals instead of raw strings. The empty "" adds
                        // nothing, and the layout equals the work-table messages.
                        return ResultCallback2(false, "events(com.dynatrace.agent.storage.db.EventRecord).\n" + "" + " Expected:\n" + _infoEvents + "\n" + " Found:\n" + _existingEvents)
                    }
                    return ResultCallback2(true, null)
                }
                else ->{
                    // Capacity 19 matches the TripLog columns. Four of them are NOT NULL: id,
                    // driveId, timestamp and type. Those four are the only ones with true as the
                    // last argument.
                    val _columnsTripLog: java.util.HashMap<String, Column> = java.util.HashMap<String, Column>(19)
                    _columnsTripLog.put("id", Column(1, 1, "id", "INTEGER", null, true))
                    _columnsTripLog.put("driveId", Column(0, 1, "driveId", "TEXT", null, true))
                    _columnsTripLog.put("driverId", Column(0, 1, "driverId", "TEXT", null, false))
                    _columnsTripLog.put("driveType", Column(0, 1, "driveType", "TEXT", null, false))
                    _columnsTripLog.put("timestamp", Column(0, 1, "timestamp", "INTEGER", null, true))
                    _columnsTripLog.put("type", Column(0, 1, "type", "TEXT", null, true))
                    // TripLog stores latitude and longitude as REAL, but EncryptedTripLog declares
                    // them TEXT. Each descriptor must keep its own table's type.
                    _columnsTripLog.put("latitude", Column(0, 1, "latitude", "REAL", null, false))
                    _columnsTripLog.put("longitude", Column(0, 1, "longitude", "REAL", null, false))
                    _columnsTripLog.put("distance", Column(0, 1, "distance", "REAL", null, false))
                    _columnsTripLog.put("averageSpeed", Column(0, 1, "averageSpeed", "REAL", null, false))
                    _columnsTripLog.put("maxSpeed", Column(0, 1, "maxSpeed", "REAL", null, false))
                    _columnsTripLog.put("confidence", Column(0, 1, "confidence", "TEXT", null, false))
                    _columnsTripLog.put("data", Column(0, 1, "data", "TEXT", null, false))
                    _columnsTripLog.put("callbackTimestamp", Column(0, 1, "callbackTimestamp", "INTEGER", null, false))
                    _columnsTripLog.put("confidenceNumber", Column(0, 1, "confidenceNumber", "INTEGER", null, false))
                    _columnsTripLog.put("accidentCallbackType", Column(0, 1, "accidentCallbackType", "TEXT", null, false))
                    _columnsTripLog.put("accidentCallback", Column(0, 1, "accidentCallback", "TEXT", null, false))
                    _columnsTripLog.put("vehicleType", Column(0, 1, "vehicleType", "TEXT", null, false))
                    _columnsTripLog.put("userVehicleType", Column(0, 1, "userVehicleType", "TEXT", null, false))
                    val _foreignKeysTripLog: java.util.HashSet<ForeignKey> = java.util.HashSet<ForeignKey>(0)
                    val _indicesTripLog: java.util.HashSet<Index> = java.util.HashSet<Index>(0)
                    val _infoTripLog: TableInfo = TableInfo("TripLog", _columnsTripLog, _foreignKeysTripLog, _indicesTripLog)
                    val _existingTripLog: TableInfo = TableInfo.read(db, "TripLog")
                    // A TripLog mismatch returns before InfoLogRequest and EncryptedTripLog are
                    // read.
                    if (!_infoTripLog.equals(_existingTripLog)) {
                        return ResultCallback2(false, "TripLog(com.gm.guardian.data.remote.guardian.model.TripLog).\n" + "" + " Expected:\n" + _infoTripLog + "\n" + " Found:\n" + _existingTripLog)
                    }
                    // Four columns: id and timestamp are NOT NULL, while type and data are
                    // nullable.
                    val _columnsInfoLogRequest: java.util.HashMap<String, Column> = java.util.HashMap<String, Column>(4)
                    _columnsInfoLogRequest.put("id", Column(1, 1, "id", "INTEGER", null, true))
                    _columnsInfoLogRequest.put("timestamp", Column(0, 1, "timestamp", "INTEGER", null, true))
                    _columnsInfoLogRequest.put("type", Column(0, 1, "type", "TEXT", null, false))
                    _columnsInfoLogRequest.put("data", Column(0, 1, "data", "TEXT", null, false))
                    val _foreignKeysInfoLogRequest: java.util.HashSet<ForeignKey> = java.util.HashSet<ForeignKey>(0)
                    val _indicesInfoLogRequest: java.util.HashSet<Index> = java.util.HashSet<Index>(0)
                    val _infoInfoLogRequest: TableInfo = TableInfo("InfoLogRequest", _columnsInfoLogRequest, _foreignKeysInfoLogRequest, _indicesInfoLogRequest)
                    val _existingInfoLogRequest: TableInfo = TableInfo.read(db, "InfoLogRequest")
                    if (!_infoInfoLogRequest.equals(_existingInfoLogRequest)) {
                        return ResultCallback2(false, "InfoLogRequest(com.gm.guardian.data.remote.guardian.model.InfoLogRequest).\n" + "" + " Expected:\n" + _infoInfoLogRequest + "\n" + " Found:\n" + _existingInfoLogRequest)
                    }
                    // Every column here has false as its last argument. That includes id, because
                    // the EncryptedTripLog DDL puts NOT NULL on no column at all.
                    val _columnsEncryptedTripLog: java.util.HashMap<String, Column> = java.util.HashMap<String, Column>(19)
                    _columnsEncryptedTripLog.put("id", Column(1, 1, "id", "INTEGER", null, false))
                    _columnsEncryptedTripLog.put("driveId", Column(0, 1, "driveId", "TEXT", null, false))
                    _columnsEncryptedTripLog.put("driverId", Column(0, 1, "driverId", "TEXT", null, false))
                    _columnsEncryptedTripLog.put("driveType", Column(0, 1, "driveType", "TEXT", null, false))
                    _columnsEncryptedTripLog.put("timestamp", Column(0, 1, "timestamp", "INTEGER", null, false))
                    _columnsEncryptedTripLog.put("type", Column(0, 1, "type", "TEXT", null, false))
                    // TEXT here, versus REAL in TripLog. The same applies to longitude.
                    _columnsEncryptedTripLog.put("latitude", Column(0, 1, "latitude", "TEXT", null, false))
                    _columnsEncryptedTripLog.put("longitude", Column(0, 1, "longitude", "TEXT", null, false))
                    _columnsEncryptedTripLog.put("distance", Column(0, 1, "distance", "REAL", null, false))
                    _columnsEncryptedTripLog.put("averageSpeed", Column(0, 1, "averageSpeed", "REAL", null, false))
                    _columnsEncryptedTripLog.put("maxSpeed", Column(0, 1, "maxSpeed", "REAL", null, false))
                    _columnsEncryptedTripLog.put("confidence", Column(0, 1, "confidence", "TEXT", null, false))
                    _columnsEncryptedTripLog.put("data", Column(0, 1, "data", "TEXT", null, false))
                    _columnsEncryptedTripLog.put("callbackTimestamp", Column(0, 1, "callbackTimestamp", "INTEGER", null, false))
                    _columnsEncryptedTripLog.put("confidenceNumber", Column(0, 1, "confidenceNumber", "INTEGER", null, false))
                    _columnsEncryptedTripLog.put("accidentCallbackType", Column(0, 1, "accidentCallbackType", "TEXT", null, false))
                    _columnsEncryptedTripLog.put("accidentCallback", Column(0, 1, "accidentCallback", "TEXT", null, false))
                    _columnsEncryptedTripLog.put("vehicleType", Column(0, 1, "vehicleType", "TEXT", null, false))
                    _columnsEncryptedTripLog.put("userVehicleType", Column(0, 1, "userVehicleType", "TEXT", null, false))
                    val _foreignKeysEncryptedTripLog: java.util.HashSet<ForeignKey> = java.util.HashSet<ForeignKey>(0)
                    val _indicesEncryptedTripLog: java.util.HashSet<Index> = java.util.HashSet<Index>(0)
                    val _infoEncryptedTripLog: TableInfo = TableInfo("EncryptedTripLog", _columnsEncryptedTripLog, _foreignKeysEncryptedTripLog, _indicesEncryptedTripLog)
                    val _existingEncryptedTripLog: TableInfo = TableInfo.read(db, "EncryptedTripLog")
                    if (!_infoEncryptedTripLog.equals(_existingEncryptedTripLog)) {
                        return ResultCallback2(false, "EncryptedTripLog(com.gm.guardian.data.remote.guardian.model.EncryptedTripLog).\n" + "" + " Expected:\n" + _infoEncryptedTripLog + "\n" + " Found:\n" + _existingEncryptedTripLog)
                    }
                    // Reached only after TripLog, InfoLogRequest and EncryptedTripLog all matched.
                    return ResultCallback2(true, null)
                }
            }
        }

        /**
         * Every statement uses IF NOT EXISTS, so running it on an existing file leaves earlier
         * tables untouched. A changed definition therefore does not reach an existing table, and
         * onValidateSchema is what catches the difference.
         */
        override fun createAllTables(db: SqliteDatabase) {
            when(dbIndex){
                0 ->{
                    // Dependency is created before WorkSpec. SQLite accepts a FOREIGN KEY clause
                    // that names a table not yet created, because the reference is resolved only
                    // when rows are checked.
                    db.q("CREATE TABLE IF NOT EXISTS `Dependency` (`work_spec_id` TEXT NOT NULL, `prerequisite_id` TEXT NOT NULL, PRIMARY KEY(`work_spec_id`, `prerequisite_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`prerequisite_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )")
                    db.q("CREATE INDEX IF NOT EXISTS `index_Dependency_work_spec_id` ON `Dependency` (`work_spec_id`)")
                    db.q("CREATE INDEX IF NOT EXISTS `index_Dependency_prerequisite_id` ON `Dependency` (`prerequisite_id`)")
                    // Column list and nullability must stay identical to the 25 WorkSpec
                    // descriptors in onValidateSchema.
                    db.q("CREATE TABLE IF NOT EXISTS `WorkSpec` (`id` TEXT NOT NULL, `state` INTEGER NOT NULL, `worker_class_name` TEXT NOT NULL, `input_merger_class_name` TEXT, `input` BLOB NOT NULL, `output` BLOB NOT NULL, `initial_delay` INTEGER NOT NULL, `interval_duration` INTEGER NOT NULL, `flex_duration` INTEGER NOT NULL, `run_attempt_count` INTEGER NOT NULL, `backoff_policy` INTEGER NOT NULL, `backoff_delay_duration` INTEGER NOT NULL, `period_start_time` INTEGER NOT NULL, `minimum_retention_duration` INTEGER NOT NULL, `schedule_requested_at` INTEGER NOT NULL, `run_in_foreground` INTEGER NOT NULL, `out_of_quota_policy` INTEGER NOT NULL, `required_network_type` INTEGER, `requires_charging` INTEGER NOT NULL, `requires_device_idle` INTEGER NOT NULL, `requires_battery_not_low` INTEGER NOT NULL, `requires_storage_not_low` INTEGER NOT NULL, `trigger_content_update_delay` INTEGER NOT NULL, `trigger_max_content_delay` INTEGER NOT NULL, `content_uri_triggers` BLOB, PRIMARY KEY(`id`))")
                    db.q("CREATE INDEX IF NOT EXISTS `index_WorkSpec_schedule_requested_at` ON `WorkSpec` (`schedule_requested_at`)")
                    db.q("CREATE INDEX IF NOT EXISTS `index_WorkSpec_period_start_time` ON `WorkSpec` (`period_start_time`)")
                    db.q("CREATE TABLE IF NOT EXISTS `WorkTag` (`tag` TEXT NOT NULL, `work_spec_id` TEXT NOT NULL, PRIMARY KEY(`tag`, `work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )")
                    db.q("CREATE INDEX IF NOT EXISTS `index_WorkTag_work_spec_id` ON `WorkTag` (`work_spec_id`)")
                    db.q("CREATE TABLE IF NOT EXISTS `SystemIdInfo` (`work_spec_id` TEXT NOT NULL, `system_id` INTEGER NOT NULL, PRIMARY KEY(`work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )")
                    db.q("CREATE TABLE IF NOT EXISTS `WorkName` (`name` TEXT NOT NULL, `work_spec_id` TEXT NOT NULL, PRIMARY KEY(`name`, `work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )")
                    db.q("CREATE INDEX IF NOT EXISTS `index_WorkName_work_spec_id` ON `WorkName` (`work_spec_id`)")
                    db.q("CREATE TABLE IF NOT EXISTS `WorkProgress` (`work_spec_id` TEXT NOT NULL, `progress` BLOB NOT NULL, PRIMARY KEY(`work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )")
                    db.q("CREATE TABLE IF NOT EXISTS `Preference` (`key` TEXT NOT NULL, `long_value` INTEGER, PRIMARY KEY(`key`))")
                    // The row goes in with INSERT OR REPLACE on a fixed id. Running this again
                    // overwrites the single row instead of adding a second one.
                    db.q("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                    // Each branch writes its own hash literal under the same row id.
                    db.q("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c103703e120ae8cc73c9248622f3cd1e')")
                }
                1 ->{
                    // The only table for dbIndex 1. It gets no index and no foreign key, matching
                    // its empty descriptor sets.
                    db.q("CREATE TABLE IF NOT EXISTS `events` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `event` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `isPriorityData` INTEGER NOT NULL, `eventSizeBytes` INTEGER NOT NULL)")
                    db.q("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                    db.q("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a59cc22b06e263270614a1e34c446daa')")
                }
                else ->{
                    // Holds TripLog, InfoLogRequest and EncryptedTripLog plus the master-table
                    // row, all unindexed.
                    db.q("CREATE TABLE IF NOT EXISTS `TripLog` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `driveId` TEXT NOT NULL, `driverId` TEXT, `driveType` TEXT, `timestamp` INTEGER NOT NULL, `type` TEXT NOT NULL, `latitude` REAL, `longitude` REAL, `distance` REAL, `averageSpeed` REAL, `maxSpeed` REAL, `confidence` TEXT, `data` TEXT, `callbackTimestamp` INTEGER, `confidenceNumber` INTEGER, `accidentCallbackType` TEXT, `accidentCallback` TEXT, `vehicleType` TEXT, `userVehicleType` TEXT)")
                    db.q("CREATE TABLE IF NOT EXISTS `InfoLogRequest` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `timestamp` INTEGER NOT NULL, `type` TEXT, `data` TEXT)")
                    // No NOT NULL appears anywhere, and latitude and longitude are TEXT. This
                    // matches the descriptor built in onValidateSchema.
                    db.q("CREATE TABLE IF NOT EXISTS `EncryptedTripLog` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `driveId` TEXT, `driverId` TEXT, `driveType` TEXT, `timestamp` INTEGER, `type` TEXT, `latitude` TEXT, `longitude` TEXT, `distance` REAL, `averageSpeed` REAL, `maxSpeed` REAL, `confidence` TEXT, `data` TEXT, `callbackTimestamp` INTEGER, `confidenceNumber` INTEGER, `accidentCallbackType` TEXT, `accidentCallback` TEXT, `vehicleType` TEXT, `userVehicleType` TEXT)")
                    db.q("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                    // Same fixed-id replace as the other branches, with this schema's own hash
                    // literal.
                    db.q("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a011dfcf623ae8e42071b139597ed7d0')")
                }
            }
        }

        /**
         * Each branch drops only the tables its createAllTables branch creates. IF EXISTS lets the
         * call run even when some were never created. room_master_table is not dropped by any
         * branch.
         */
        override fun dropAllTables(db: SqliteDatabase) {
            when(dbIndex){
                0 ->{
                    // Dropped in the same order the tables were created, with Dependency first and
                    // Preference last.
                    db.q("DROP TABLE IF EXISTS `Dependency`")
                    db.q("DROP TABLE IF EXISTS `WorkSpec`")
                    db.q("DROP TABLE IF EXISTS `WorkTag`")
                    db.q("DROP TABLE IF EXISTS `SystemIdInfo`")
                    db.q("DROP TABLE IF EXISTS `WorkName`")
                    db.q("DROP TABLE IF EXISTS `WorkProgress`")
                    db.q("DROP TABLE IF EXISTS `Preference`")
                    // After the drops, the same null-guarded cast loop as in onCreate runs over
                    // database.g.
                    if (database.g != null) {
                        val `size` = database.g.size
                        for (i in 0 until `size`) {
                            (database.g[i] as CarouselFragment).javaClass;
                        }
                    }
                }
                1 ->{
                    // For dbIndex 1 only events is dropped, and the loop below has no per-entry
                    // cast.
                    db.q("DROP TABLE IF EXISTS `events`")
                    if (database.g != null) {
                        for (_callback in database.g) {
                            _callback.javaClass
                        }
                    }
                }
                else ->{
                    // Drops the three trip-log tables, in creation order, for any dbIndex other
                    // than 0 or 1.
                    db.q("DROP TABLE IF EXISTS `TripLog`")
                    db.q("DROP TABLE IF EXISTS `InfoLogRequest`")
                    db.q("DROP TABLE IF EXISTS `EncryptedTripLog`")
                    if (database.g != null) {
                        val `size` = database.g.size
                        for (i in 0 until `size`) {
                            (database.g[i] as CarouselFragment).javaClass;
                        }
                    }
                }
            }
        }
    };
