package com.gm.guardian.util

import android.app.Activity
import android.app.Service
import android.content.Context
import android.content.res.Resources
import android.util.Log
import android.util.TypedValue
import android.view.inputmethod.InputMethodManager
import dagger.android.HasAndroidInjector
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlin.coroutines.CoroutineContext

/**
 * Members injection of the app's activities, services, receivers and widgets through the
 * Application's (or the activity's) HasAndroidInjector, plus small helpers the screens share.
 */
object ActivityInjector {
    private const val TAG = "ActivityInjector"

    /** Russia's mobile country code: there the phone falls under the ERA-GLONASS emergency system. */
    private const val ERA_GLONASS_MCC = "250"

    /** Whether the phone is on a network of the country whose emergency system is ERA-GLONASS. */
    fun isEraGlonass(context: Context): Boolean = app.roadside.AppUtil.getCarrierCode(context) == ERA_GLONASS_MCC

    private fun injectorOf(context: Context): HasAndroidInjector {
        val app = context.applicationContext
        return app as? HasAndroidInjector
            ?: throw RuntimeException("${app.javaClass.canonicalName} does not implement HasAndroidInjector")
    }

    /** Whom the tow sheet's call button dials (see [providerCallTarget]). */
    @JvmStatic
    fun toLabeledItem(info: com.gm.guardian.data.remote.guardian.model.roadside.RoadsideServiceTrackingInfo) = info.providerCallTarget()

    @JvmStatic
    fun inject(activity: Activity) {
        injectorOf(activity.application).androidInjector().inject(activity)
    }

    @JvmStatic
    fun injectService(service: Service) {
        injectorOf(service.application).androidInjector().inject(service)
    }

    @JvmStatic
    fun injectReceiver(receiver: Any, context: Context) {
        injectorOf(context).androidInjector().inject(receiver)
    }

    @JvmStatic
    fun injectWidget(widget: Any, context: Context) {
        injectorOf(context).androidInjector().inject(widget)
    }

    /** Applies the base context's configuration (locale, font scale) to the given resources. */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun applyResources(context: Context, resources: Resources) {
        resources.updateConfiguration(context.resources.configuration, resources.displayMetrics)
    }

    /** The SmsUtil factory the main view models' factory is given. */
    @JvmField
    val sizeValue = app.onboarding2.SizeValue()

    /** Whether the bug-report SDK's second phase (reporting from the app's screens) is on. */
    @JvmStatic
    var bugReportingPhase2: Boolean = false

    /** The bug reporter's success-dialog texts, as the feedback screen last set them (empty until then). */
    @JvmStatic
    var successDialogTitleResource: String = ""

    @JvmStatic
    var successDialogBodyResource: String = ""

    /**
     * MainViewModel's call when the INSTABUG flag is on. The Application has built the SDK at
     * start; the phase-2 flag says whether the screens offer bug reporting.
     */
    @JvmStatic
    fun setUpInstabug(phase2: Boolean) {
        bugReportingPhase2 = phase2
    }

    /** The help screen's call when the INSTABUG flag is on, with the phase-2 flag. */
    @JvmStatic
    fun setBugReportingEnabled(enabled: Boolean) {
        bugReportingPhase2 = enabled
    }

    @JvmStatic
    fun inject(context: Context, resources: Resources) = applyResources(context, resources)

    @JvmStatic
    fun injectResources(context: Context, resources: Resources) = applyResources(context, resources)

    @JvmStatic
    fun hideKeyboard(activity: Activity?) {
        val view = activity?.currentFocus ?: return
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.hideSoftInputFromWindow(view.windowToken, 0)
    }

    @JvmStatic
    fun dpToPx(dp: Int, context: Context): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), context.resources.displayMetrics)

    @JvmStatic
    fun logException(e: Throwable) {
        Log.e(TAG, e.message, e)
    }

    @JvmStatic
    fun recordException(e: Throwable) = logException(e)

    @JvmStatic
    fun createJob(): Job = SupervisorJob()

    @JvmStatic
    fun createScope(): CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    /** Whether the app marked this view private (its content is kept out of reports). */
    @JvmStatic
    fun isPrivateView(view: android.view.View): Boolean = view in app.settings4.SettingsState.getInstance().privateViews

    /** Text cut to at most max characters. */
    @JvmStatic
    fun trimString(max: Int, text: String): String = if (text.length > max) text.substring(0, max) else text

    @JvmStatic
    fun truncate(limit: Int, text: String?): String? = text?.let { trimString(limit, it) }

    /** The sign-in flow's call when the INSTABUG flag is on, with the phase-2 flag. */
    @JvmStatic
    fun setInstabugEnabled(phase2: Boolean) = setBugReportingEnabled(phase2)

    /** The feedback screen's call when the INSTABUG flag is on, with the phase-2 flag. */
    @JvmStatic
    fun initInstabug(phase2: Boolean) = setUpInstabug(phase2)

    /** The file [name] in [directory], or in the app's files folder when there is no directory. */
    @JvmStatic
    fun resolveFile(context: Context, name: String, directory: java.io.File?): java.io.File =
        java.io.File(directory ?: context.filesDir, name)

    /** An incident's screenshot: its file (null: none was saved) and whether the full screenshot failed. */
    class IncidentScreenshot(val screenshotPath: java.io.File?, val failedToSaveFullScreenshot: Boolean?)

    /**
     * The screenshot saved for the incident [incidentId] in [screenshotsDir] (the file whose name
     * starts with the id); none, and the full screenshot counted as failed, when there is no such file.
     */
    @JvmStatic
    fun getIncidentScreenshot(context: Context, incidentId: String?, screenshotsDir: java.io.File): IncidentScreenshot {
        val file = incidentId?.let { id -> screenshotsDir.listFiles()?.firstOrNull { it.isFile && it.name.startsWith(id) } }
        return IncidentScreenshot(file, file == null)
    }

    /** The height of the status bar over the activity, in pixels (0 where the platform has none). */
    @JvmStatic
    fun statusBarHeight(activity: Activity): Int {
        val id = activity.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) activity.resources.getDimensionPixelSize(id) else 0
    }

    /** Cancels the running children of the context's job; the job itself stays. */
    @JvmStatic
    fun cancelChildren(context: CoroutineContext) = context.cancelChildren()

    /** Draws the view (and its children) onto the canvas; a null canvas draws nothing. */
    @JvmStatic
    fun drawViewOnto(view: android.view.View, canvas: android.graphics.Canvas?) {
        canvas?.let { view.draw(it) }
    }

    /**
     * The argument [type] takes for [parameter] with the given variance; a variance the parameter
     * already declares is not repeated (it becomes invariant).
     */
    @JvmStatic
    fun createProjection(
        type: app.types.KotlinType,
        projectionKind: app.types.Variance,
        parameter: app.types.TypeParameter,
    ): app.types.TypeProjection = app.types.TypeProjection(
        type,
        if (parameter.variance == projectionKind) app.types.Variance.INVARIANT else projectionKind,
    )

    /** Opens the bug SDK's chat screen on one chat (the app's activity answering the chats action). */
    @JvmStatic
    fun chatIntent(context: Context, chatId: String?): android.content.Intent =
        chatsIntent(context).putExtra("chat_number", chatId)

    /** Opens the bug SDK's chats list. */
    @JvmStatic
    fun chatsIntent(context: Context): android.content.Intent =
        android.content.Intent("com.instabug.chat.ACTION_OPEN_CHATS").setPackage(context.packageName)

    /** A feature-flag array ([{"key": k, "value": v}, ...]) as one object {k: v, ...}. */
    @JvmStatic
    fun toJsonObject(flags: org.json.JSONArray): org.json.JSONObject {
        val result = org.json.JSONObject()
        for (i in 0 until flags.length()) {
            val flag = flags.getJSONObject(i)
            result.put(flag.getString("key"), flag.opt("value") ?: org.json.JSONObject.NULL)
        }
        return result
    }

    /** Deletes a cache directory with everything in it (nothing when it has none). */
    @JvmStatic
    fun deleteDirectory(directory: com.instabug.commons.caching.FileCacheDirectory) {
        directory.fileDirectory?.deleteRecursively()
    }

    /** Runs the query on the database and gives its cursor. */
    @JvmStatic
    fun query(database: database.Database, query: database.SqlQuery): android.database.Cursor = database.query(query)

    /** Rejects a null [value]; the message names it as [name] (NameValuePair's name check). */
    @JvmStatic
    fun checkNotNull(value: Any?, name: String) {
        requireNotNull(value) { "$name may not be null" }
    }
}
