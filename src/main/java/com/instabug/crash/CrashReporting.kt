package com.instabug.crash

import android.content.Context
import app.brilaro.Logger2
import app.executor.Executors2
import app.network6.RequestBuilder
import app.network6.ResponseCallback
import app.report2.CacheWriter
import com.instabug.library.Instabug
import com.instabug.library.networkv2.NetworkManager
import org.json.JSONObject
import java.io.File
import java.io.IOException

/**
 * Crash reporting: an uncaught exception is saved as a crash report file (files/instabug/crashes)
 * before the previous handler runs; saved reports are uploaded as POST /crashes at the next start,
 * and each one is deleted once the server has taken it.
 */
object CrashReporting {
    private var directory: File? = null

    @JvmField
    var networkManager = NetworkManager()

    @JvmStatic
    fun install(context: Context) {
        directory = File(context.filesDir, "instabug/crashes").apply { mkdirs() }
        val previous = Thread.getDefaultUncaughtExceptionHandler()
        // Installed once: a later start keeps the handler already in place.
        if (previous is CrashHandler) return
        Thread.setDefaultUncaughtExceptionHandler(CrashHandler(previous))
    }

    /** Saves the crash report, then hands the crash to the handler that was there before. */
    private class CrashHandler(private val previous: Thread.UncaughtExceptionHandler?) : Thread.UncaughtExceptionHandler {
        override fun uncaughtException(thread: Thread, throwable: Throwable) {
            try {
                save(thread, throwable)
            } catch (e: Exception) {
                CacheWriter.reportError(0, "Couldn't save the crash report", e)
            }
            previous?.uncaughtException(thread, throwable)
        }
    }

    /** Writes the crash report of [throwable] and returns its file. */
    @JvmStatic
    fun save(thread: Thread, throwable: Throwable): File {
        val dir = directory ?: throw IllegalStateException("Crash reporting is not installed")
        val report = JSONObject()
            .put("exception", throwable.javaClass.name)
            .put("message", throwable.message ?: "")
            .put("stack_trace", throwable.stackTraceToString())
            .put("thread", thread.name)
            .put("current_view", Instabug.currentScreen()?.fullName ?: "NA")
            .put("user_id", Instabug.userId ?: "")
            .put("handled", false)
            .put("reported_at", System.currentTimeMillis())
        val file = File(dir, "crash-${System.currentTimeMillis()}-${System.nanoTime()}.json")
        file.writeText(report.toString())
        Logger2.logDebug("IBG-CR", "Crash report saved: ${file.name}")
        return file
    }

    /** The saved crash reports not uploaded yet, oldest first. */
    @JvmStatic
    fun pendingReports(): List<File> =
        directory?.listFiles { f -> f.name.endsWith(".json") }?.sortedBy { it.name } ?: emptyList()

    /** Uploads each saved report on the "crash-upload" executor; an uploaded report is deleted. */
    @JvmStatic
    fun uploadPending() {
        Executors2.getExecutor("crash-upload").execute {
            for (file in pendingReports()) {
                val builder = RequestBuilder()
                builder.endpoint = "/crashes"
                builder.method = "POST"
                builder.jsonBody = JSONObject(file.readText())
                networkManager.doRequestOnSameThread(1, builder.build(), object : ResponseCallback {
                    override fun onSucceeded(response: Any?) {
                        file.delete()
                    }

                    override fun parseResponse(response: Any?) {
                        JSONObject(response.toString())
                    }

                    override fun onFailure2(e: IOException?) {
                        Logger2.logError("IBG-CR", "Uploading crash ${file.name} failed; kept for the next start", e)
                    }
                })
            }
        }
    }
}
