package app.db.migrations2

import android.content.Context
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A Room migration run on a real SQLite database under Robolectric. */
@RunWith(RobolectricTestRunner::class)
class VersionedMigrationTest {

    @Test
    fun tripLogTableIsRebuiltWithoutNotNullAndKeepsItsRows() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val configuration = SupportSQLiteOpenHelper.Configuration.builder(context)
            .name("guardian-test.db")
            .callback(object : SupportSQLiteOpenHelper.Callback(14) {
                override fun onCreate(db: SupportSQLiteDatabase) {
                    db.execSQL(
                        "CREATE TABLE EncryptedTripLog (id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                            "driveId TEXT NOT NULL, driverId TEXT NOT NULL, driveType TEXT, timestamp INTEGER, " +
                            "type TEXT, latitude TEXT, longitude TEXT, distance REAL, averageSpeed REAL, " +
                            "maxSpeed REAL, confidence TEXT, data TEXT, callbackTimestamp INTEGER, " +
                            "confidenceNumber INTEGER, accidentCallbackType TEXT, accidentCallback TEXT, " +
                            "vehicleType TEXT, userVehicleType TEXT)"
                    )
                }

                override fun onUpgrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) {}
            })
            .build()
        val db = FrameworkSQLiteOpenHelperFactory().create(configuration).writableDatabase
        db.execSQL(
            "INSERT INTO EncryptedTripLog(id, driveId, driverId, data) VALUES (?, ?, ?, ?)",
            arrayOf<Any>(7, "drive-1", "driver-1", "sealed")
        )

        val migration = VersionedMigration(11)
        assertEquals(14, migration.startVersion)
        assertEquals(15, migration.endVersion)
        migration.migrate(db)

        db.query("SELECT id, driveId, data FROM EncryptedTripLog").use { cursor ->
            assertTrue(cursor.moveToFirst())
            assertEquals(7, cursor.getInt(0))
            assertEquals("drive-1", cursor.getString(1))
            assertEquals("sealed", cursor.getString(2))
        }
        // The rebuilt table takes rows without a drive id, and keys keep counting from the old ones.
        db.execSQL("INSERT INTO EncryptedTripLog(driveId) VALUES (NULL)")
        db.query("SELECT MAX(id) FROM EncryptedTripLog").use { cursor ->
            assertTrue(cursor.moveToFirst())
            assertEquals(8, cursor.getInt(0))
        }
        db.close()
    }
}
