package com.instabug.bug

import android.content.Intent
import app.brilaro.Logger2
import app.network6.Header
import app.network6.RequestBuilder
import app.network6.ResponseCallback
import app.report3.CaptureState
import app.report3.CaptureStateHolder
import app.report3.ReportType
import com.instabug.library.Instabug
import com.instabug.bug.view.reporting.ReportingContainerActivity
import com.instabug.library.networkv2.NetworkManager
import factories.DeviceUtil
import org.json.JSONObject
import java.io.IOException

/**
 * Files bug, feedback and question reports. A report is shown only while the SDK is built and not
 * already reporting (capture state ENABLED): its screen opens, and the message typed there is sent
 * with its type, the screen the user was on, the user, the enabled attachment types and the time,
 * as POST /bugs through the SDK's network manager. When the server answers, the capture state is ENABLED again and the dismiss callback
 * is told how the report ended.
 */
object BugReporting {
    enum class DismissType { SUBMIT, CANCEL }

    fun interface OnSdkDismissCallback {
        fun call(dismissType: DismissType, reportType: ReportType)
    }

    private var attachmentTypes = booleanArrayOf(true, true, true, true)
    private var dismissCallback: OnSdkDismissCallback? = null

    /** The report screen's process code for each report type: bug, feedback, question. */
    private val PROCESS_CODES = intArrayOf(162, 161, 163)

    /** The report being shown: its type, invocation options, the screen it was asked from, and whether it was sent. */
    private var pendingType = ReportType.BUG
    private var pendingOptions = 0
    private var pendingView = "NA"
    @Volatile
    private var sent = false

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
        pendingType = reportType
        pendingOptions = options
        pendingView = Instabug.currentScreen()?.fullName ?: "NA"
        sent = false
        val context = DeviceUtil.context ?: return finish(DismissType.CANCEL, reportType)
        val intent = Intent(context, ReportingContainerActivity::class.java)
        intent.putExtra("com.instabug.library.process", PROCESS_CODES.getOrElse(type) { 162 })
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /** Files the report being shown with the [message] typed on its screen. */
    @JvmStatic
    fun send(message: String) {
        if (CaptureStateHolder.getInstance().state != CaptureState.INVOKED || sent) return
        sent = true
        val reportType = pendingType
        val builder = RequestBuilder()
        builder.endpoint = "/bugs"
        builder.method = "POST"
        builder.addParam(Header("type", reportType.toString()))
        builder.addParam(Header("title", reportType.toString()))
        builder.addParam(Header("message", message))
        builder.addParam(Header("current_view", pendingView))
        builder.addParam(Header("user_name", Instabug.userName ?: ""))
        builder.addParam(Header("email", Instabug.userEmail ?: ""))
        builder.addParam(Header("user_id", Instabug.userId ?: ""))
        builder.addParam(Header("invocation_options", pendingOptions))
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

    /** The report screen closed: a report that was not sent ends as cancelled. */
    @JvmStatic
    fun cancel() {
        if (CaptureStateHolder.getInstance().state == CaptureState.INVOKED && !sent) {
            finish(DismissType.CANCEL, pendingType)
        }
    }

    /** Shows the report of [type] with no invocation options (a posted show). */
    @JvmStatic
    fun j(type: Int) = show(type, 0)

    private fun finish(dismissType: DismissType, reportType: ReportType) {
        CaptureStateHolder.getInstance().state = CaptureState.ENABLED
        dismissCallback?.call(dismissType, reportType)
    }
}
