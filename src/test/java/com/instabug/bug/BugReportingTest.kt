package com.instabug.bug

import android.app.Activity
import android.app.Application
import app.network6.RequestHolder
import app.network6.ResponseCallback
import app.report3.ReportType
import androidx.test.core.app.ApplicationProvider
import com.instabug.library.Instabug
import com.instabug.library.networkv2.NetworkManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubs.sdkserver.SdkServer
import java.io.IOException
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class BugReportingTest {
    private val dismissed = ArrayList<Pair<BugReporting.DismissType, ReportType>>()
    private lateinit var done: CountDownLatch

    @Before
    fun start() {
        SdkServer.clear()
        BugReporting.networkManager = NetworkManager()
        done = CountDownLatch(1)
        BugReporting.setOnDismissCallback { type, report -> dismissed.add(type to report); done.countDown() }
    }

    @Test
    fun bugReportFiledFromTheCurrentScreenReachesTheReportServer() {
        Robolectric.buildActivity(Activity::class.java).setup()
        Instabug.identifyUser("guid-1", null, "guid-1")

        BugReporting.show(ReportType.FEEDBACK.ordinal, 2)

        assertTrue(done.await(5, TimeUnit.SECONDS))
        val report = SdkServer.received("instabug", "/bugs").single()
        assertEquals("feedback", report.body.getString("type"))
        assertEquals(Activity::class.java.name, report.body.getString("current_view"))
        assertEquals("guid-1", report.body.getString("user_id"))
        // The program's start built the SDK with the app's token.
        val app = ApplicationProvider.getApplicationContext<Application>()
        assertEquals(app.getString(com.onstar.guardian.R.string.instabug_token), report.headers["IBG-APP-TOKEN"])
        assertEquals(listOf(BugReporting.DismissType.SUBMIT to ReportType.FEEDBACK), dismissed)
    }

    @Test
    fun aSecondReportIsRefusedUntilTheFirstEndsAndAFailedOneIsCancelled() {
        val held = ArrayList<ResponseCallback?>()
        BugReporting.networkManager = object : NetworkManager() {
            override fun doRequest(feature: String, type: Int, request: RequestHolder, callback: ResponseCallback?) {
                held.add(callback)
            }
        }
        BugReporting.show(0, 2)
        BugReporting.show(1, 2)
        assertEquals(1, held.size)

        held.single()!!.onFailure2(IOException("offline"))
        assertEquals(listOf(BugReporting.DismissType.CANCEL to ReportType.BUG), dismissed)

        BugReporting.show(2, 2)
        assertEquals(2, held.size)
        assertTrue(SdkServer.received("instabug", "/bugs").isEmpty())
    }
}
