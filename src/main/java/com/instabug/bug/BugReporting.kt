package com.instabug.bug

import app.brilaro.Logger2
import app.network6.Header
import app.network6.RequestBuilder
import app.network6.ResponseCallback
import app.report3.CaptureState
import app.report3.CaptureStateHolder
import app.report3.ReportType
import com.instabug.library.Instabug
import com.instabug.library.networkv2.NetworkManager
import org.json.JSONObject
import java.io.IOException

/**
 * Files bug, feedback and question reports. A report is filed only while the SDK is built and not
 * already reporting (capture state ENABLED); it carries its type, the screen the user was on, the
 * user, the enabled attachment types and the time, and goes as POST /bugs through the SDK's network
 * manager. When the server answers, the capture state is ENABLED again and the dismiss callback
 * is told how the report ended.
 */
object BugReporting {
    enum class DismissType { SUBMIT, CANCEL }

    fun interface OnSdkDismissCallback {
        fun call(dismissType: DismissType, reportType: ReportType)
    }

    private var attachmentTypes = booleanArrayOf(true, true, true, true)
    private var dismissCallback: OnSdkDismissCallback? = null

    @JvmField
    var networkManager = NetworkManager()

    @JvmStatic
    fun setAttachmentTypesEnabled(screenshot: Boolean, extraScreenshot: Boolean, galleryImage: Boolean, screenRecording: Boolean) {
        attachmentTypes = booleanArrayOf(screenshot, extraScreenshot, galleryImage, screenRecording)
    }

    @JvmStatic
    fun setOnDismissCallback(callback: OnSdkDismissCallback?) {
        dismissCallback = callback
    }

    /** [type] is a ReportType ordinal (0 bug, 1 feedback, 2 question); [options] the invocation options. */
    @JvmStatic
    fun show(type: Int, options: Int) {
        val holder = CaptureStateHolder.getInstance()
        synchronized(holder) {
            if (holder.state != CaptureState.ENABLED) {
                Logger2.logWarning("IBG-BR", "Can't show a report while the SDK state is ${holder.state}")
                return
            }
            holder.state = CaptureState.INVOKED
        }
        val reportType = ReportType.values().getOrElse(type) { ReportType.OTHER }
        val builder = RequestBuilder()
        builder.endpoint = "/bugs"
        builder.method = "POST"
        builder.addParam(Header("type", reportType.toString()))
        builder.addParam(Header("title", reportType.toString()))
        builder.addParam(Header("current_view", Instabug.currentScreen()?.fullName ?: "NA"))
        builder.addParam(Header("user_name", Instabug.userName ?: ""))
        builder.addParam(Header("email", Instabug.userEmail ?: ""))
        builder.addParam(Header("user_id", Instabug.userId ?: ""))
        builder.addParam(Header("invocation_options", options))
        builder.addParam(Header("attachment_types", attachmentTypes.joinToString(",")))
        builder.addParam(Header("attachments_count", 0))
        builder.addParam(Header("reported_at", System.currentTimeMillis()))
        Logger2.logDebug("IBG-BR", "Reporting bug request started")
        networkManager.doRequest("BUG_REPORTING", 1, builder.build(), object : ResponseCallback {
            override fun onSucceeded(response: Any?) {
                finish(DismissType.SUBMIT, reportType)
            }

            override fun parseResponse(response: Any?) {
                JSONObject(response.toString())
            }

            override fun onFailure2(e: IOException?) {
                Logger2.logError("IBG-BR", "Reporting bug got error", e)
                finish(DismissType.CANCEL, reportType)
            }
        })
    }

    /** Shows the report of [type] with no invocation options (a posted show). */
    @JvmStatic
    fun j(type: Int) = show(type, 0)

    private fun finish(dismissType: DismissType, reportType: ReportType) {
        CaptureStateHolder.getInstance().state = CaptureState.ENABLED
        dismissCallback?.call(dismissType, reportType)
    }
}
