/*
 * Packs many unrelated roles into one class with two untyped slots, first and second. Each
 * constructor fills the slots for one role, and each method casts them back to the types its role
 * expects, so calling a method on an instance built for another role throws a ClassCastException.
 * Roles include scheduler broadcasts (a Context plus a PendingIntent), opening the reporting
 * screen after a screenshot (a weak Context reference plus a floating button controller), an
 * announcements preferences store, a key store, a cache-task executor, caption track setup, tag
 * lookup, font result delivery and permission requests. The companion keeps shared instances and
 * builds the state-logs request for a bug report.
 */
package app.reporting

import advisor.AdviserCommand
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import announcements.Announcements
import attachments.ReportingTabFragment
import attachments.StateItem
import bugs.BugReport
import bugs.Cue
import app.actions.ActionHandler
import app.actions.CacheExecTask
import callbacks.DeliverFailureTask
import capture.AnrStorage
import capture.OutputStore
import checks.Checks
import collectionutils.CollectionUtils
import com.gm.guardian.util.ActivityInjector
import com.google.android.gms.gcm.Task
import com.google.android.gms.gcm.f_2
import com.google.android.gms.internal.measurement.y_2
import com.google.firebase.messaging.w_2
import com.instabug.bug.CurrentReportHolder
import com.instabug.bug.view.reporting.ReportingContainerActivity
import com.instabug.library.networkv2.NetworkManager
import common.Logger
import common.RequestUtils
import compat.PendingIntentHelper
import app.registry3.ServiceContract
import crypto.KeyUtils
import crypto.RandomBytes
import database.Database
import database.SqlQuery
import extractor.OutputTrack
import extractor.TrackOutputFactory
import fonts.DeliverResultTask
import fonts.FontResult
import java.io.IOException
import java.lang.ref.WeakReference
import java.security.GeneralSecurityException
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.cert.CertificateException
import java.util.ArrayList
import java.util.LinkedHashSet
import java.util.concurrent.ExecutorService
import java.util.concurrent.Future
import listeners.Listener
import media.MimeTypeUtils
import media.TrackFormat
import media.TrackFormatBuilder
import app.network6.Header
import app.network6.RequestBuilder
import app.network6.RequestHolder
import org.json.JSONObject
import app.permissions2.PermissionsBundle
import permissiontypes.SpecialPermissions
import scheduler.Scheduler
import screenshot.FloatingButtonController
import announcements.AnnouncementSources as RxScreenshotCapturer
import app.report3.InstabugSdk
import factories.FocusStateManager
import tasks.InitTask
import tracks.TrackIds
import typeface.FontCallback

class ReportingBridge() : RxScreenshotCapturer, f_2, Listener, ActionHandler, AnrStorage {
    /**
     * Second slot, whose type depends on the role: the KeyStore in mode 8, the PendingIntent for
     * scheduler broadcasts, the Handler for font results, or the executor for cache tasks.
     */
    @JvmField
    var second: Any? = null
    /**
     * First slot: the Context for scheduler broadcasts, a WeakReference to a Context for the
     * reporting screen, or the Database for tag lookups; it stays null in modes 5, 8 and 13.
     */
    @JvmField
    var first: Any? = null

    /** The object the cache tasks run their actions on (first, for the cache role). */
    val context: Any? get() = first

    // The mode selects what this instance wraps: 5 nothing, 8 the Android key store,
    // 13 a network manager, anything else a floating button controller.
    @Throws(IOException::class, KeyStoreException::class, NoSuchAlgorithmException::class, CertificateException::class)
    constructor(i: Int) : this() {
        if (i != 5) {
            if (i == 8) {
                first = null
                second = null
                try {
                    // The key store is loaded with a null parameter before use, and any security
                    // or I/O failure is rethrown unchecked as IllegalStateException, so this
                    // branch never lets the declared checked exceptions escape.
                    val instance = KeyStore.getInstance("AndroidKeyStore")
                    second = instance
                    instance.load(null)
                } catch (e: GeneralSecurityException) {
                    throw IllegalStateException(e)
                } catch (e: IOException) {
                    throw IllegalStateException(e)
                }
            } else if (i != 13) {
                second = FloatingButtonController()
                // The InitTask receives this instance with second already holding the controller.
                Scheduler.getInstance().execute(InitTask(this, 23))
            } else {
                second = NetworkManager.newInstance()
            }
        }
    }

    /**
     * Stores both slots as given; createFromRandomSeed uses it with the derived key bytes first
     * and the raw seed second.
     */
    constructor(first: Any?, second: Any?) : this() {
        this.first = first
        this.second = second
    }

    /** As a screenshot's view hierarchy: which views it hides, and how a view maps to its bounds. */
    var viewsFilter: ((View) -> Boolean)? = null
    var mapper: ((View) -> Rect)? = null

    /**
     * Mode 18 keeps the announcements preferences store in first and its editor in second, leaving
     * second null when the store is null. Any other mode keeps the context and a PendingIntent for
     * an Intent aimed at a fixed package name, which buildSchedulerIntent later attaches as the
     * app extra.
     */
    constructor(context: Context, i: Int) : this() {
        if (i == 18) {
            val store = FocusStateManager.getPreferences(context, "instabug_announcements")
            this.first = store
            if (store != null) {
                second = store.edit()
            }
        } else {
            this.first = context
            second = PendingIntentHelper.create(context, 0, Intent().setPackage("com.google.example.invalidpackage"), 0)
        }
    }

    /**
     * Pairs a parent bridge in first with an AdviserCommand in second.
     */
    constructor(parent: ReportingBridge?, value: AdviserCommand) : this() {
        this.first = parent
        second = value
    }

    /**
     * backgroundInstance and announcementInstance are filled lazily by their getters below.
     */
    companion object {
        @JvmField
        var cachedInstance: ReportingBridge? = null
        @JvmField
        var backgroundInstance: ReportingBridge? = null
        @JvmField
        var announcementInstance: ReportingBridge? = null

        /**
         * Builds the mode-18 instance from the app context on the first call that finds one. While
         * InstabugSdk has no app context, this returns null and tries again on the next call.
         */
        @JvmStatic
        fun getAnnouncementInstance(): ReportingBridge? {
            if (announcementInstance == null && InstabugSdk.getAppContext() != null) {
                announcementInstance = ReportingBridge(InstabugSdk.getAppContext() as Context, 18)
            }
            return announcementInstance
        }

        /**
         * Creates the shared mode-13 instance, which holds a new NetworkManager, under a lock on
         * the class name string; later calls return the same instance.
         */
        @JvmStatic
        fun getBackgroundInstance(): ReportingBridge {
            synchronized(ReportingBridge::class.java.name) {
                if (backgroundInstance == null) {
                    backgroundInstance = ReportingBridge(13)
                }
                return backgroundInstance!!
            }
        }

        /**
         * Digests 32 fresh random bytes and derives a key from the digest, then returns a bridge
         * holding the derived key's bytes in first and the raw seed in second.
         */
        @JvmStatic
        @Throws(GeneralSecurityException::class)
        fun createFromRandomSeed(): ReportingBridge {
            val seed = RandomBytes.generate(32)
            // Any seed whose length is not 32 is rejected with IllegalArgumentException.
            if (seed.size != 32) {
                throw IllegalArgumentException(String.format("Given secret seed length is not %s", Integer.valueOf(32)))
            }
            val publicKey = KeyUtils.derive(KeyUtils.digest(seed)).toBytes()
            return ReportingBridge(publicKey, seed)
        }

        @JvmStatic
        fun buildStateLogsRequest(bug: BugReport): RequestHolder {
            val builder = RequestBuilder()
            builder.endpoint = "/bugs/:bug_token/state_logs"
            builder.method = "POST"
            // State params are added before the per-item loop, so the item params follow them.
            RequestUtils.addStateParams(builder, bug.state)
            val token = bug.token
            if (token != null) {
                // The :bug_token placeholder stays in the endpoint unless the bug has a token; for
                // example, token abc gives /bugs/abc/state_logs.
                builder.endpoint = "/bugs/:bug_token/state_logs".replace(Regex(":bug_token"), token)
            }
            // Each state item with both a non-null key and a non-null value becomes one parameter,
            // and items missing either are skipped; the list is cast to ArrayList, so any other
            // list type throws.
            val items = bug.state?.getStateItems(true)
            if (items != null) {
                for (item in items as ArrayList<StateItem>) {
                    val key = item.key
                    val value = item.value
                    if (key != null && value != null) {
                        builder.addParam(Header(key, value))
                    }
                }
            }
            // The view hierarchy is attached only when the bug has one.
            bug.viewHierarchy?.let {
                com.microsoft.identity.common.internal.commands.a_2.v("view_hierarchy", it, builder)
            }
            return builder.build()
        }
    }

    /**
     * Casts the value to a number and builds the announcements for that integer mode.
     */
    override fun createSources(value: Any?): Any {
        return collectAnnouncements((value as Number).toInt())
    }

    /**
     * Submits a CacheExecTask carrying this bridge, the id, the JSON, the mode and the optional
     * callback to the executor in second, and returns its Future without waiting.
     */
    override fun handle(id: String, jsonObject: JSONObject, cacheExecMode: ServiceContract, function: Function1<*, *>?): Any {
        val future: Future<*> = (second as ExecutorService).submit(CacheExecTask(this, id, jsonObject, cacheExecMode, function as ((Any?) -> Unit)?))
        return future
    }

    /**
     * Mode 2 adds the item from first, if any, before the item from second; every mode then adds
     * the item from second when it is non-null. The list therefore holds zero to two items, and
     * modes other than 2 never touch first.
     */
    fun collectAnnouncements(i: Int): Announcements {
        val announcements = Announcements()
        val items = announcements.items
        if (i == 2) {
            (first as y_2).a()?.let {
                (items as MutableList<Any?>).add(it)
            }
        }
        (second as w_2).a()?.let {
            (items as MutableList<Any?>).add(it)
        }
        return announcements
    }

    /**
     * Broadcasts a cancel-all request for the component through the context in first, and returns
     * true whether or not anything receives it.
     */
    override fun d(componentName: ComponentName?): Boolean {
        val buildSchedulerIntent = buildSchedulerIntent("CANCEL_ALL")
        buildSchedulerIntent.putExtra("component", componentName)
        (first as Context).sendBroadcast(buildSchedulerIntent)
        return true
    }

    /**
     * Dismisses the floating button, then opens the reporting container with a null screenshot URI
     * if the weakly held context is still alive. If that context is gone, only the dismissal
     * happens; this is synchronized with onScreenshotCaptured on the same instance.
     */
    @Synchronized
    override fun openReportingActivity() {
        (second as FloatingButtonController).dismiss()
        (first as WeakReference<*>?)?.get()?.let { it as Context }?.let { context ->
            val intent = Intent(context, ReportingContainerActivity::class.java)
            intent.putExtra("com.instabug.library.process", 167)
            intent.addFlags(65536)
            intent.addFlags(268435456)
            intent.putExtra("screenshot_uri", null as Parcelable?)
            context.startActivity(intent)
        }
    }

    @Synchronized
    override fun onScreenshotCaptured(uri: Uri?) {
        Logger.debug("IBG-BR", "Extra screenshot captured, Uri: $uri")
        (second as FloatingButtonController).dismiss()
        // The image is attached to the current bug before the container opens with the URI. With
        // no current bug, only the dismissal and a warning happen.
        val bug = CurrentReportHolder.getInstance().a
        if (bug != null) {
            bug.addAttachment(uri, ReportingTabFragment.EXTRA_IMAGE, false)
            (first as WeakReference<*>?)?.get()?.let { it as Context }?.let { context ->
                Logger.verbose("IBG-BR", "starting feedback activity")
                val intent = Intent(context, ReportingContainerActivity::class.java)
                intent.putExtra("com.instabug.library.process", 167)
                intent.addFlags(65536)
                intent.addFlags(268435456)
                intent.putExtra("screenshot_uri", uri)
                context.startActivity(intent)
            }
        } else {
            Logger.warn("IBG-BR", "Bug has been released")
        }
    }

    /**
     * Works like d, but cancels only the task with the given tag for the component.
     */
    override fun g(componentName: ComponentName?, str: String?): Boolean {
        val buildSchedulerIntent = buildSchedulerIntent("CANCEL_TASK")
        buildSchedulerIntent.putExtra("component", componentName)
        buildSchedulerIntent.putExtra("tag", str)
        (first as Context).sendBroadcast(buildSchedulerIntent)
        return true
    }

    override fun i(task: Task): Boolean {
        val buildSchedulerIntent = buildSchedulerIntent("SCHEDULE_TASK")
        val extras = Bundle()
        // The task writes itself into a fresh Bundle, whose entries are then copied into the
        // schedule intent as extras.
        task.toBundle(extras)
        buildSchedulerIntent.putExtras(extras)
        (first as Context).sendBroadcast(buildSchedulerIntent)
        return true
    }

    /**
     * Walks the view tree depth first. A view matched by the OutputStore in first adds exactly one
     * rect and its children are not visited; a non-matching ViewGroup recurses into every child,
     * and a non-matching leaf adds nothing.
     */
    fun collectVisibleRects(view: View, list: MutableList<in Rect>) {
        if ((first as OutputStore).matches(view)) {
            // Only views with visibility 0 whose root view has a parent go through
            // getGlobalVisibleRect; all others start from an empty Rect.
            val rect = if (view.visibility == 0 && view.rootView.parent != null) view else null
            // The filled rect is only kept when getGlobalVisibleRect reports false.
            val r = rect?.let {
                val rect2 = Rect()
                val globalVisibleRect = it.getGlobalVisibleRect(rect2)
                if (!globalVisibleRect) {
                    rect2
                } else {
                    null
                }
            } ?: Rect()
            // The offset comes from the on-screen location, and the size comes from the view. For
            // example, an empty rect for a 100x40 view at screen position (10, 200) becomes left
            // 10, top 200, right 110, bottom 240.
            val location = IntArray(2)
            view.getLocationOnScreen(location)
            r.top += location[1]
            r.bottom = r.top + view.height
            r.left += location[0]
            r.right = r.left + view.width
            list.add(r)
        } else if (view is ViewGroup) {
            val childCount = view.childCount
            for (i in 0 until childCount) {
                collectVisibleRects(view.getChildAt(i), list)
            }
        }
    }

    /**
     * Compares first[i] with second[i1] by id only, so cues with equal ids count as the same item
     * even if other fields differ; an index out of range throws.
     */
    fun areItemsSame(i: Int, i1: Int): Boolean {
        val cue1 = (first as List<Cue>)[i]
        val cue2 = (second as List<Cue>)[i1]
        return cue1.id == cue2.id
    }

    /**
     * For each slot of the track array in second, creates an output track of type 3 and gives it
     * the format built from the matching entry of the list in first. That list must be at least as
     * long as the array.
     */
    fun configureCaptions(outputFactory: TrackOutputFactory, idGenerator: TrackIds) {
        val tracks = second as Array<OutputTrack?>
        for (i in tracks.indices) {
            // A new id is generated and checked before trackId is read for each track.
            idGenerator.generateNewId()
            idGenerator.checkInitialized()
            val track = outputFactory.track(idGenerator.trackId, 3)
            val format = (first as List<TrackFormat>)[i]
            val mimeType = format.mimeType
            // Only the two CEA caption MIME types pass; any other value, including null, fails the
            // argument check.
            Checks.checkArgument("application/cea-608" == mimeType || "application/cea-708" == mimeType, "Invalid closed caption MIME type provided: $mimeType")
            var formatId = format.id
            // A format without its own id takes the generator's format id.
            if (formatId == null) {
                formatId = idGenerator.getFormatId()
            }
            val builder = TrackFormatBuilder()
            builder.id = formatId
            builder.mimeType = MimeTypeUtils.normalize(mimeType)
            builder.selectionFlags = format.selectionFlags
            builder.language = format.language
            builder.accessibilityChannel = format.accessibilityChannel
            builder.initializationData = format.initializationData
            track.setFormat(TrackFormat(builder))
            tracks[i] = track
        }
    }

    fun findTagsForWorkSpec(workSpecId: String?): ArrayList<String> {
        // Binds either the id or SQL NULL to the single placeholder; with NULL, the = comparison
        // matches no row, so the result is empty.
        val query = SqlQuery.acquire(1, "SELECT DISTINCT tag FROM worktag WHERE work_spec_id=?")
        if (workSpecId == null) {
            query.bindNull(1)
        } else {
            query.bindString(1, workSpecId)
        }
        (first as Database).beforeQuery()
        val cursor: Cursor = ActivityInjector.query(first as Database, query)
        try {
            // The list is sized from the row count, and the cursor is closed and the query
            // released even if reading throws.
            val list = ArrayList<String>(cursor.count)
            while (cursor.moveToNext()) {
                list.add(cursor.getString(0))
            }
            return list
        } finally {
            cursor.close()
            query.release()
        }
    }

    /**
     * A non-zero result code posts a failure task with that code to the Handler in second, while
     * zero posts the typeface for the callback in first; either way the callback is reached only
     * through the handler.
     */
    fun postResult(result: FontResult) {
        val resultCode = result.resultCode
        if (resultCode != 0) {
            (second as Handler).post(DeliverFailureTask(this, first as FontCallback, resultCode, 5))
        } else {
            (second as Handler).post(DeliverResultTask(0, this, first as FontCallback, result.typeface))
        }
    }

    /**
     * Splits the requested permissions into normal and special sets by membership in
     * SpecialPermissions.permissions. Linked sets keep request order and drop duplicates, and the
     * returned bundle starts with requestState -1 and empty result sets.
     */
    fun getPermissionRequest(vararg permissions: String): PermissionsBundle {
        val list = CollectionUtils.listOf(*permissions)
        val normalPermissions = LinkedHashSet<String>()
        val specialPermissions = LinkedHashSet<String>()
        val i = Build.VERSION.SDK_INT
        // The target SDK comes from the activity in first, or else from the fragment in second;
        // when both are null, the !! throws.
        val targetSdkVersion: Int = (first as FragmentActivity?)?.applicationInfo?.targetSdkVersion ?: (second as Fragment?)!!.requireContext().applicationInfo.targetSdkVersion
        for (next in list as List<String>) {
            if (SpecialPermissions.permissions.contains(next)) {
                specialPermissions.add(next)
            } else {
                normalPermissions.add(next)
            }
        }
        // Background location moves to the normal set on API 29, or on API 30 when the app targets
        // below 30. For example, device 30 with target 29 moves it, while target 30 keeps it
        // special.
        if (specialPermissions.contains("android.permission.ACCESS_BACKGROUND_LOCATION") && (i == 29 || (Build.VERSION_CODES.R == i && targetSdkVersion < Build.VERSION_CODES.R))) {
            specialPermissions.remove("android.permission.ACCESS_BACKGROUND_LOCATION")
            normalPermissions.add("android.permission.ACCESS_BACKGROUND_LOCATION")
        }
        // The notifications permission is treated as normal only when both the device and the
        // target SDK are at least 33.
        if (specialPermissions.contains("android.permission.POST_NOTIFICATIONS") && i >= 33 && targetSdkVersion >= 33) {
            specialPermissions.remove("android.permission.POST_NOTIFICATIONS")
            normalPermissions.add("android.permission.POST_NOTIFICATIONS")
        }
        val activity = first as FragmentActivity?
        val fragment = second as Fragment?
        val request = PermissionsBundle()
        request.requestState = -1
        request.grantedPermissions = LinkedHashSet()
        request.deniedPermissions = LinkedHashSet()
        request.permanentlyDeniedPermissions = LinkedHashSet()
        request.temporarilyDeniedPermissions = LinkedHashSet()
        request.forwardedPermissions = LinkedHashSet()
        request.backgroundPermissions = LinkedHashSet()
        // The activity comes from first when set, otherwise from the fragment's host activity; the
        // fragment is stored as given, possibly null.
        if (activity != null) {
            request.activity = activity
        }
        if (activity == null && fragment != null) {
            request.activity = fragment.requireActivity()
        }
        request.fragment = fragment
        request.normalPermissions = normalPermissions
        request.specialPermissions = specialPermissions
        return request
    }

    fun buildSchedulerIntent(str: String?): Intent {
        // Builds the broadcast for the given scheduler action and attaches the PendingIntent from
        // second as the app extra, so second must hold a PendingIntent here.
        return Intent("com.google.android.gms.gcm.ACTION_SCHEDULE").setPackage("com.google.android.gms").putExtra("app", second as PendingIntent).putExtra("source", 4).putExtra("source_version", 12451000).putExtra("scheduler_action", str)
    }
}
