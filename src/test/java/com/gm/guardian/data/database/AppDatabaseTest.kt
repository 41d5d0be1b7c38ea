package com.gm.guardian.data.database

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.gm.guardian.data.remote.guardian.model.AccidentCallback
import com.gm.guardian.data.remote.guardian.model.InfoLogRequest
import com.gm.guardian.data.remote.guardian.model.InfoLogType
import com.gm.guardian.data.remote.guardian.model.TripLog
import com.gm.guardian.data.remote.guardian.model.TripLogType
import db.DatabaseBuilder
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The Room DAOs run against a real SQLite file under Robolectric. */
@RunWith(RobolectricTestRunner::class)
class AppDatabaseTest {

    private lateinit var database: AppDatabase

    @Before
    fun open() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        database = DatabaseBuilder.buildDatabase(context, AppDatabase::class.java, "guardian-dao-test.db").build()
    }

    @After
    fun close() = database.close()

    @Test
    fun tripLogRoundTripKeepsColumnsAndDeletesById() = runBlocking {
        val dao = database.getTripLogDao()
        val log = TripLog(
            driveId = "drive-1", driverId = null, driveType = null, timestamp = 1700000000L,
            type = TripLogType.values().first(), latitude = 42.33, longitude = -83.05, distance = 12.5,
            averageSpeed = null, maxSpeed = 31.0, confidence = null, data = "payload", callbackTimestamp = 5L,
            confidenceNumber = 3, accidentCallback = AccidentCallback(finalThreshold = 9, timeout = 30)
        )
        val id = dao.insertTripLog(log)
        val withoutCallback = dao.insertTripLog(log.copy(driveId = "drive-2", accidentCallback = null))

        val stored = dao.getAll().sortedBy { it.id }
        assertEquals(listOf(log.copy(id = id), log.copy(id = withoutCallback, driveId = "drive-2", accidentCallback = null)), stored)
        assertNull(stored[1].accidentCallback)

        dao.delete(stored[0])
        assertEquals(listOf(withoutCallback), dao.getAll().map { it.id })
        dao.deleteAll()
        assertTrue(dao.getAll().isEmpty())
    }

    @Test
    fun infoLogRequestsWithIdZeroGetTheirOwnRows() = runBlocking {
        val dao = database.getInfoLogRequestDao()
        val first = dao.insertInfoLogRequest(InfoLogRequest(type = InfoLogType.ERROR, data = "a"))
        val second = dao.insertInfoLogRequest(InfoLogRequest(type = InfoLogType.ERROR, data = "b"))

        assertTrue(first != second)
        assertEquals(listOf("a", "b"), dao.getAll().sortedBy { it.id }.map { it.data })
    }
}
