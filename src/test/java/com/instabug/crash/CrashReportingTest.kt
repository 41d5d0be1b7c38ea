package com.instabug.crash

import android.app.Application
import app.executor.Executors2
import app.network6.RequestHolder
import app.network6.ResponseCallback
import androidx.test.core.app.ApplicationProvider
import com.instabug.library.Instabug
import com.instabug.library.networkv2.NetworkManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.sdkserver.SdkServer
import java.io.IOException

@RunWith(RobolectricTestRunner::class)
class CrashReportingTest {
    @Before
    fun start() {
        SdkServer.clear()
        CrashReporting.networkManager = NetworkManager()
        Instabug.Builder(ApplicationProvider.getApplicationContext<Application>(), "app-token").build()
        // A handler left by another test's sandbox (another class loader) would save each crash again.
        Thread.setDefaultUncaughtExceptionHandler(null)
        CrashReporting.install(ApplicationProvider.getApplicationContext<Application>())
        drainUploads()
    }

    private fun drainUploads() = Executors2.getExecutor("crash-upload").submit { }.get()

    private fun crash(message: String) =
        Thread { throw IllegalStateException(message) }.apply { start(); join() }

    @Test
    fun crashIsSavedThenUploadedAndDeleted() {
        crash("boom")
        assertEquals(1, CrashReporting.pendingReports().size)

        CrashReporting.uploadPending()
        drainUploads()

        val report = SdkServer.received("instabug", "/crashes").single()
        assertEquals("java.lang.IllegalStateException", report.body.getString("exception"))
        assertEquals("boom", report.body.getString("message"))
        assertTrue(CrashReporting.pendingReports().isEmpty())
    }

    @Test
    fun aCrashReportTheServerDidNotTakeIsKeptForTheNextStart() {
        crash("kept")
        CrashReporting.networkManager = object : NetworkManager() {
            override fun doRequestOnSameThread(type: Int, request: RequestHolder, callback: ResponseCallback?) {
                callback?.onFailure2(IOException("offline"))
            }
        }
        CrashReporting.uploadPending()
        drainUploads()
        assertEquals(1, CrashReporting.pendingReports().size)

        CrashReporting.networkManager = NetworkManager()
        CrashReporting.uploadPending()
        drainUploads()
        assertEquals("kept", SdkServer.received("instabug", "/crashes").single().body.getString("message"))
        assertTrue(CrashReporting.pendingReports().isEmpty())
    }
}
