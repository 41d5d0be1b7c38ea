/*
 * Implements many unrelated callback and helper interfaces in one class that holds a single
 * untyped target and an integer kind. Each constructor fixes that pair. The target can be an audio
 * attributes object built from a media3 config, a gesture detector, a protobuf output that gets a
 * link back to the adapter, a preferences store, a file operation, a map for Room migrations, or
 * the object a callback should act on. Methods that switch on kind pick their behaviour by it,
 * while most others cast target to the one type they need and fail with ClassCastException
 * otherwise. File operations compose by wrapping: forDirectory, withSpanSelector and then return
 * new adapters whose target calls back into collectFrom of the old one.
 */
package app.bridge

import android.content.ContentValues
import android.content.Context
import android.content.IntentFilter
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.media.AudioAttributes
import android.os.Bundle
import android.os.Process
import android.util.Log
import android.view.GestureDetector
import android.view.Window

import androidx.core.widget.NestedScrollView
import androidx.datastore.preferences.protobuf.m1_2
import androidx.fragment.app.Fragment

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.internal.zabz
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.OnTokenCanceledListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.instabug.bug.BugPlugin
import com.instabug.featuresrequest.ui.FeaturesRequestActivity
import com.instabug.library.R
import com.instabug.library.networkv2.RateLimitedException
import com.instabug.library.networkv2.RequestResponse
import com.instabug.library.util.BitmapUtils

import java.lang.Runnable as RunnableAction
import anr.AnrRecord
import api.BugReportingApi
import audio.AudioApi29
import audio.AudioApi32
import androidx.media3.common.AudioAttributes as AudioConfig
import bugreporting.BugStateHandler
import bugsettings.BugSettings
import cache.SessionsStore
import callbacks.AnrCallbacks
import callbacks.FeatureCallback
import config.FeatureRequestSettings
import core.CoreApi
import app.settings4.CoreSettings
import database.AnrTable
import dialogs.ProgressDialogWrapper
import directories.DirectoryOperation
import dismiss.DismissRegistry
import emitters.StepsEmitter
import encoding.EncoderConfig
import encoding.EncoderContext
import functions.EventConsumer
import app.newfeature.NewFeatureFragment
import app.newfeature.NewFeaturePresenter
import files.DiskUtils
import forms.FormListener
import android.view.GestureDetector.OnGestureListener as GestureHandler
import inject.InstanceFactory
import app.tracing.AppStateMonitor as ServiceLocator
import app.brilaro.Logger2 as SdkLogger
import matching.MatchingOperation
import media.PlaybackListener
import androidx.appcompat.view.menu.MenuPresenter.Callback as MenuCallback
import androidx.appcompat.view.menu.MenuBuilder as MenuModel
import androidx.appcompat.view.menu.SubMenuBuilder as SubMenuModel
import androidx.room.migration.Migration as SchemaMigration
import model.FeatureRequest
import network.FeatureRequestService
import platform.DeviceInfo
import playback.RendererListener
import preferences.Preference
import android.content.SharedPreferences as PreferencesStore
import query.DirectorySelector
import query.Operation
import query.SpanMatcher
import query.SpanSelector
import network.RequestCallbacks as ResponseCallbacks
import session.ReportSession
import settings.SettingsManager
import sources.EmitterSource
import spans.SpanOperation
import state.DismissCallback
import app.report3.FeatureState
import state.SdkState
import steps.StepsClearer
import storage.PreferenceDelegate
import sync.SessionsSyncer
import threading.ThreadRunner
import tracking.StepsTracker
import update.ListenerRegistry
import update.RegistryFactory
import user.UserStore
import widget.ActionMenuHelper

import java.io.File
import java.io.IOException
import java.io.StringWriter
import java.io.Writer
import java.lang.ref.WeakReference
import java.net.URL
import java.util.TreeMap

/**
 * Shared callback adapter; [kind] selects which behavior the callbacks perform and what [target] holds.
 */
class DispatchAdapter : MenuCallback, PlaybackListener, RendererListener, zabz, OnSuccessListener<Void?>,
    InstanceFactory, ResponseCallbacks, SuccessContinuation<Void?, Boolean>, Continuation<Any?, Any?>,
    EventConsumer, FormListener, RunnableAction, BitmapUtils.OnBitmapReady,
    com.instabug.featuresrequest.ui.custom.ToolbarActionListener, EmitterSource {

    /**
     * Chooses the branch in onCloseMenu, onOpenSubMenu, onUploadResult, onFailed, onSucceeded,
     * onError, accept and toString. The values tested there are 0, 18, 19, 21 and 23, and any
     * other value takes each method's else branch. It is set by a constructor and not reassigned
     * by the code shown here.
     */
    @JvmField
    var kind: Int = 0

    /**
     * Holds the one object the adapter works on. Every method casts it to the type it expects, so
     * a target of another type throws ClassCastException. A null target, as left by kind 8, fails
     * in any method that casts it to a non-null type.
     */
    @JvmField
    var target: Any? = null

    /**
     * Kind 9: target is the client that the zaa, zab and zac callbacks lock and update.
     */
    constructor(client: com.google.android.gms.common.api.internal.b_2) {
        kind = 9
        target = client
    }

    /**
     * Kind 10: onSuccess forwards to this listener's onCanceled.
     */
    constructor(listener: OnTokenCanceledListener) {
        kind = 10
        target = listener
    }

    /**
     * Kind 20: newPreference builds delegates over this store.
     */
    constructor(sharedPreferences: PreferencesStore) {
        kind = 20
        target = sharedPreferences
    }

    /**
     * Sets both fields as given, with no check that target fits kind; the Transformer and
     * function-operation constructors route here with kind 28.
     */
    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    /**
     * Kind 28: collectFrom, forDirectory, newSpanSelector and bridge2 use this operation.
     */
    constructor(operation: Operation) {
        kind = 28
        target = operation
    }

    /** A file operation of the hub's store (FileOperation2 ...), run by [collectFrom]. */
    constructor(operation: app.analytics.Transformer) : this(operation, 28)

    /** An operation on one directory of the file store (filestore.DirectoryOperation ...). */
    constructor(operation: (filestore.Directory) -> Any?) : this(operation, 28)

    /**
     * The variant argument is not used; the result is the same as the one-argument constructor.
     */
    constructor(config: AudioConfig, variant: Int) : this(config)

    constructor(config: AudioConfig) {
        kind = 6
        val builder = AudioAttributes.Builder().setContentType(config.contentType).setFlags(config.flags)
            .setUsage(config.usage)
        // Fields missing from older platform builders are copied only when the device level
        // allows: capture policy from 29 and spatialization from 32. On 30 only the capture policy
        // is copied, and on 28 neither is.
        val sdkInt = DeviceInfo.sdkInt
        if (sdkInt >= 29) {
            AudioApi29.setAllowedCapturePolicy(builder, config.allowedCapturePolicy)
        }
        if (sdkInt >= 32) {
            AudioApi32.setSpatializationBehavior(builder, config.spatializationBehavior)
        }
        target = builder.build()
    }

    /**
     * Kind 5: after the null check, output.c is set to this adapter, and writeGroupBody later
     * passes output.c into the schema. A second adapter built over the same output replaces that
     * link.
     */
    constructor(output: androidx.datastore.preferences.protobuf.p_2?) {
        kind = 5
        if (output == null) {
            throw NullPointerException("output")
        }
        target = output
        output.c = this
    }

    /**
     * Kind 4: target is a new GestureDetector, with the null third argument passed as its handler.
     */
    constructor(context: Context, listener: GestureHandler) {
        kind = 4
        target = GestureDetector(context, listener, null)
    }

    /**
     * Every kind except 8 starts with an empty insertion-ordered map, which addMigrations casts
     * target to; with kind 8, target stays null.
     */
    constructor(kind: Int) {
        this.kind = kind
        if (kind != 8) {
            target = LinkedHashMap<Any?, Any?>()
        }
    }

    /**
     * Uses the same C0 call as writeInt32, so uint32 and int32 fields share one path.
     */
    @Throws(IOException::class)
    fun writeUInt32(fieldNumber: Int, value: Int) {
        (target as androidx.datastore.preferences.protobuf.p_2).C0(fieldNumber, value)
    }

    /**
     * Uses the same L0 call as writeUInt64; writeSInt64 also ends in L0, after zigzag.
     */
    @Throws(IOException::class)
    fun writeInt64(fieldNumber: Int, value: Long) {
        (target as androidx.datastore.preferences.protobuf.p_2).L0(fieldNumber, value)
    }

    /**
     * Hands the message and its schema to E0. A value that is not MessageLite throws
     * ClassCastException before anything is written.
     */
    @Throws(IOException::class)
    fun writeGroup(fieldNumber: Int, schema: m1_2, value: Any?) {
        (target as androidx.datastore.preferences.protobuf.p_2).E0(
            fieldNumber,
            value as androidx.datastore.preferences.protobuf.MessageLite,
            schema
        )
    }

    /**
     * y0 also serves writeSFixed32, and writeFloat, which passes the float's raw bits.
     */
    @Throws(IOException::class)
    fun writeFixed32(fieldNumber: Int, value: Int) {
        (target as androidx.datastore.preferences.protobuf.p_2).y0(fieldNumber, value)
    }

    /**
     * A0 also serves writeSFixed64, and writeDouble, which passes the double's raw bits.
     */
    @Throws(IOException::class)
    fun writeFixed64(fieldNumber: Int, value: Long) {
        (target as androidx.datastore.preferences.protobuf.p_2).A0(fieldNumber, value)
    }

    /**
     * Writes a signed integer field for the given tag, using zigzag encoding.
     *
     * @throws `IOException`
     */
    @Throws(IOException::class)
    fun writeSInt32(fieldNumber: Int, value: Int) {
        (target as androidx.datastore.preferences.protobuf.p_2).J0(fieldNumber, value shr 31 xor (value shl 1))
    }

    /**
     * Writes a signed integer field for the given tag, using zigzag encoding.
     *
     * @throws `IOException`
     */
    @Throws(IOException::class)
    fun writeSInt64(fieldNumber: Int, value: Long) {
        (target as androidx.datastore.preferences.protobuf.p_2).L0(fieldNumber, value shr 63 xor (value shl 1))
    }

    /**
     * Passes the enum number straight to J0, the call writeSInt32 uses after zigzag; a negative
     * number is not zigzag encoded here.
     */
    @Throws(IOException::class)
    fun writeEnum(fieldNumber: Int, value: Int) {
        (target as androidx.datastore.preferences.protobuf.p_2).J0(fieldNumber, value)
    }

    @Throws(IOException::class)
    fun writeUInt64(fieldNumber: Int, value: Long) {
        (target as androidx.datastore.preferences.protobuf.p_2).L0(fieldNumber, value)
    }

    /**
     * Each call returns a new PreferenceDelegate over the same store; target must be a
     * SharedPreferences or the cast throws.
     */
    fun newPreference(defaultValue: Any?, key: String): Preference {
        val sharedPreferences = target as SharedPreferences
        return PreferenceDelegate(sharedPreferences, key, defaultValue)
    }

    /**
     * Success path for kind 21. It clears synced sessions from the cache, resets the stored
     * request start time to 0, tells the APM preferences (when present) that sessions synced, and
     * calls finishSync last. A missing editor skips only the reset.
     */
    fun onSessionsSent(response: RequestResponse?) {
        ((target as SessionsSyncer).cache as SessionsStore).clearSynced()
        val editor = (target as SessionsSyncer).preferences.editor
        if (editor != null) {
            editor.putLong("last_apm_sessions_request_started_at", 0L).apply()
        }
        val apmPreferences = ServiceLocator.getApmPreferences()
        if (apmPreferences != null) {
            apmPreferences.onSessionsSynced()
        }
        (target as SessionsSyncer).finishSync()
    }

    /**
     * Kind 19 marks the ANR as uploaded and only then calls AnrCallbacks; any exception in these
     * steps is caught and logged with the record id. Every other kind passes result, which may be
     * null, to SettingsManager.setEnabled.
     */
    fun onUploadResult(result: Boolean?) {
        when (kind) {
            19 -> {
                try {
                    SdkLogger.debug("IBG-CR", "ANR logs uploaded successfully")
                    (target as AnrRecord).uploadState = 3
                    val values = ContentValues()
                    values.put("anr_upload_state", 3)
                    AnrTable.update(values, (target as AnrRecord).id)
                    AnrCallbacks.onAnrUploaded(target as AnrRecord)
                } catch (e: Exception) {
                    SdkLogger.error(
                        "IBG-CR",
                        "Error happened while uploading ANR: " + (target as AnrRecord).id + "attachments."
                    )
                }
            }
            else -> SettingsManager.setEnabled(result)
        }
    }

    /**
     * Kind 19 only logs. Every other kind, 21 included, casts value to Throwable for onError, so a
     * value that is not a Throwable throws ClassCastException.
     */
    override fun onFailed(value: Any?) {
        when (kind) {
            19 -> SdkLogger.error("IBG-CR", "Something went wrong while uploading ANR logs")
            21 -> onError(value as Throwable?)
            else -> onError(value as Throwable?)
        }
    }

    /**
     * Kind 21 treats value as a RequestResponse; 19 and every other kind cast it to Boolean for
     * onUploadResult.
     */
    override fun onSucceeded(value: Any?) {
        when (kind) {
            19 -> onUploadResult(value as Boolean?)
            21 -> onSessionsSent(value as RequestResponse?)
            else -> onUploadResult(value as Boolean?)
        }
    }

    /**
     * Kind 21 handles a rate-limit error by storing when the limit ends, warning, clearing synced
     * sessions and finishing the sync; other errors are only logged, and only when they carry a
     * message. Every other kind calls SettingsManager.setEnabled(false), whatever the error.
     */
    fun onError(error: Throwable?) {
        when (kind) {
            21 -> {
                if (error is RateLimitedException) {
                    val syncer = target as SessionsSyncer
                    val preferences = syncer.preferences
                    // The limit end is error.b seconds, converted to milliseconds, after the last
                    // request start: b = 60 with a start of 1_000_000 gives 1_060_000. With no
                    // start stored it counts from 0, and with no store nothing is written.
                    val period = error.b
                    val store = preferences.store
                    if (store != null) {
                        val limitedUntil = period * 1000L +
                            (if (store != null) store.getLong("last_apm_sessions_request_started_at", 0L) else 0L)
                        val editor = preferences.editor
                        if (editor != null) {
                            editor.putLong("apm_sessions_rate_limited_until", limitedUntil).apply()
                        }
                    }
                    // The %s placeholder is filled with APM.
                    val message = String.format(
                        "You've reached the maximum number of requests in %s. You can read more about our rate limiting policy at this link: https://docs.instabug.com/docs/rate-limits",
                        "APM"
                    )
                    syncer.logger.logWarning(message)
                    (syncer.cache as SessionsStore).clearSynced()
                    syncer.finishSync()
                } else if (error != null && error.message != null) {
                    (target as SessionsSyncer).logger.logError(error.message)
                }
            }
            else -> SettingsManager.setEnabled(false)
        }
    }

    /**
     * Copies a finished task into the target TaskCompletionSource. The try variants leave an
     * already completed source unchanged instead of throwing, and the method returns null in every
     * case.
     */
    override fun then(task: Task<Any?>): Any? {
        if (task.isSuccessful) {
            (target as TaskCompletionSource<Any?>).trySetResult(task.result)
        } else (target as TaskCompletionSource<Any?>).trySetException(task.exception!!)
        return null
    }

    /**
     * Ignores the Void result and gives a task already completed with true.
     */
    override fun then(result: Void?): Task<Boolean> {
        return Tasks.forResult(true)
    }

    /**
     * Kind 10: success of the watched task is reported to the listener as cancellation.
     */
    override fun onSuccess(result: Void?) {
        (target as OnTokenCanceledListener).onCanceled()
    }

    /**
     * Returns a new kind-28 adapter whose operation is a DirectoryOperation over this adapter's
     * Operation; this adapter is left unchanged.
     */
    fun forDirectory(directorySelector: DirectorySelector): DispatchAdapter {
        return DispatchAdapter(DirectoryOperation(directorySelector, target as Operation))
    }

    /**
     * Like forDirectory, but returns the SpanOperation itself rather than an adapter around it.
     */
    fun newSpanSelector(spanSelector: SpanSelector): SpanOperation {
        return SpanOperation(spanSelector, target as Operation)
    }

    /** The wrapped file operation. */
    val operation: Any?
        get() = target

    /** Runs the wrapped operation on every span directory [spansSelector] picks, giving their results. */
    fun withSpanSelector(spansSelector: app.analytics.FilterTransformer): DispatchAdapter =
        DispatchAdapter(app.dispatch.FileOperation2(spansSelector, app.analytics.Transformer { collectFrom(it) }))

    /**
     * Alias of withSpanSelector.
     */
    fun thenSelect(spansSelector: app.analytics.FilterTransformer): DispatchAdapter = withSpanSelector(spansSelector)

    /** Runs the wrapped operation on what [selector] picks out of the directory it is given (on each, for a list). */
    fun then(selector: app.analytics.Transformer): DispatchAdapter = DispatchAdapter(app.analytics.Transformer { input ->
        when (val picked = selector.invoke(input)) {
            // A selector yielding null gives null without running the operation. A list gives a
            // list of results in the same order, with null for each null element, since
            // collectFrom returns null for it: [dirA, null] gives [result of dirA, null].
            null -> null
            is List<*> -> picked.map { collectFrom(it) }
            else -> collectFrom(picked)
        }
    })

    /** Runs the wrapped operation on [directory]; null when there is no directory. */
    @Suppress("UNCHECKED_CAST")
    fun collectFrom(directory: Any?): Any? = directory?.let {
        // Dispatches on the runtime type of target. An Operation needs a java.io.File and throws
        // ClassCastException for anything else, and a Transformer takes the value as is. Any other
        // target is called as a one-argument function and throws ClassCastException if it is not
        // one.
        when (val operation = target) {
            is Operation -> operation.invoke(it as java.io.File)
            is app.analytics.Transformer -> operation.invoke(it)
            else -> (operation as (Any?) -> Any?).invoke(it)
        }
    }

    /**
     * execute and executeSelected both only call collectFrom.
     */
    fun execute(directory: Any?): Any? = collectFrom(directory)

    fun executeSelected(directory: Any?): Any? = collectFrom(directory)

    /**
     * Groups migrations in the kind map by start version, each into a TreeMap keyed by end
     * version. Adding 1->2 and then 1->3 gives {1: {2: first, 3: second}}, and adding 1->2 again
     * logs a warning and replaces it. A null entry throws NullPointerException at the !!, after
     * earlier entries are already stored.
     */
    fun addMigrations(vararg migrations: SchemaMigration?) {
        for (migration in migrations) {
            val start: Int = migration!!.startVersion
            val targetMap = (target as MutableMap<Int, Any?>)
            // getOrPut creates the inner map the first time a start version appears; a value of
            // another type already stored under that key throws on the cast.
            val map = targetMap.getOrPut(start) { TreeMap<Int, SchemaMigration>() } as TreeMap<Int, SchemaMigration>
            val end: Int = migration.endVersion
            if (map.containsKey(end)) {
                Log.w(
                    "ROOM", "Overriding migration " + map[end] + " with " + migration
                )
            }
            map[end] = migration
        }
    }

    override fun onCloseMenu(menu: MenuModel, allMenusAreClosing: Boolean) {
        when (kind) {
            // Kind 0: when a submenu closes, the panel is looked up by the root menu rather than
            // the submenu.
            0 -> {
                val rootMenu = menu.getRootMenu()
                val isSubMenu = rootMenu !== menu
                val delegate = target as WindowDelegate
                val closedMenu =
                    if (isSubMenu) rootMenu else menu

                // Scans panels in index order and takes the first whose menu is the same instance;
                // a null panels list or no match leaves every panel open.
                val panel = delegate.panels?.size
                    ?.let { (0 until it).mapNotNull { i -> delegate.panels?.get(i) } }
                    ?.firstOrNull { it.menu === closedMenu }

                if (panel != null) {
                    // A closing submenu first reports the panel closed with the root menu, then
                    // closes the panel with true; closing a root menu passes allMenusAreClosing
                    // through.
                    if (isSubMenu) {
                        (target as WindowDelegate).callOnPanelClosed(panel.featureId, panel, rootMenu)
                        (target as WindowDelegate).closePanel(panel, true)
                    } else
                        (target as WindowDelegate).closePanel(panel, allMenusAreClosing)
                }
            }
            else -> {
                // For any other kind, a submenu first closes its root menu with false, and then
                // the helper's callback, if set, is told about the original menu.
                if (menu is SubMenuModel) {
                    menu.getRootMenu().close(false)
                }
                val callback = (target as ActionMenuHelper).callback
                if (callback != null) {
                    callback.onCloseMenu(menu, allMenusAreClosing)
                }
            }
        }
    }

    override fun onOpenSubMenu(menu: MenuModel): Boolean {
        when (kind) {
            0 -> {
                // Kind 0 acts only when the root menu itself opens. It tells the window callback
                // only when there is an action bar and the delegate is not destroyed, and returns
                // true whether or not the callback ran.
                if (menu === menu.getRootMenu()) {
                    val delegate = target as WindowDelegate
                    if (delegate.hasActionBar) {
                        val callback: Window.Callback? = delegate.window.callback
                        if (callback != null && !(target as WindowDelegate).isDestroyed) {
                            // 108 is the support action bar feature id
                            callback.onMenuOpened(108, menu)
                        }
                    }
                }
                return true
            }
            else -> {
                val helper = target as ActionMenuHelper
                var opened = false
                // Opening the helper's own menu returns false without calling back. For any other
                // menu, the submenu's item id is recorded before the callback, and the result is
                // false when no callback is set. Such a menu must be a SubMenuModel, or the cast
                // throws.
                if (menu !== helper.menu) {
                    helper.openSubMenuId = (menu as SubMenuModel).item.itemId
                    val callback = helper.callback
                    if (callback != null) {
                        opened = callback.onOpenSubMenu(menu)
                    }
                }
                return opened
            }
        }
    }

    /**
     * If the weak context has been collected, nothing is deleted and the emitter neither emits nor
     * completes. Otherwise the usersteps path under the storage path is deleted, the tracker is
     * cleared, and the clearer is emitted before complete, in that order.
     */
    override fun clearUserSteps(emitter: StepsEmitter) {
        val context = ((target as StepsClearer).contextRef as WeakReference<*>?)?.get() as Context?
        if (context != null) {
            DiskUtils.deleteFile(
                File(DiskUtils.getStoragePath(context) + "/usersteps")
            )
            StepsTracker.getInstance().clear()
            emitter.emit(target as StepsClearer)
            emitter.complete()
        }
    }

    @Throws(IOException::class)
    fun writeBool(fieldNumber: Int, value: Boolean) {
        (target as androidx.datastore.preferences.protobuf.p_2).u0(fieldNumber, value)
    }

    /**
     * A load failure is ignored, so no main-thread work is posted.
     */
    override fun onBitmapFailedToLoad() {}

    /**
     * Passes this adapter and the bitmap, in an e_2 built with 14, to ThreadRunner.runOnMain.
     */
    override fun onBitmapReady(bitmap: Bitmap?) {
        ThreadRunner.runOnMain(com.instabug.apm.e_2(14, this, bitmap))
    }

    /**
     * Scroll changes are ignored.
     */
    override fun onScrollChanged(view: NestedScrollView) {}

    /**
     * An IOException while writing is swallowed, so the result holds whatever was written before
     * it, possibly nothing.
     */
    fun serialize(value: Any?): String {
        val s = StringWriter()
        try {
            this.writeTo2(s, value)
        } catch (ignore: IOException) {
        }
        return s.toString()
    }

    /**
     * Builds a fresh EncoderContext on each call from the config's encoders and null rule. It then
     * adds the value, closes the context and flushes its writer, in that order, and any
     * IOException reaches the caller.
     */
    @Throws(IOException::class)
    fun writeTo2(writer: Writer, value: Any?) {
        val config = (target as EncoderConfig)
        val encoder = EncoderContext(
            writer,
            config.objectEncoders,
            config.valueEncoders,
            config.fallbackEncoder,
            config.ignoreNullValues
        )
        encoder.add(value)
        encoder.close()
        encoder.writer.flush()
    }

    override fun get(): Any {
        val context = (target as RegistryFactory).module.context
            ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
        com.microsoft.identity.common.internal.commands.a_2.k(
            "UID: [", Process.myUid(), "]  PID: [",
            Process.myPid(), "] "
        ) + "AppUpdateListenerRegistry"
        IntentFilter("com.google.android.play.core.install.ACTION_INSTALL_STATUS")
        val registry = ListenerRegistry()
        HashSet<Any>()
        context.applicationContext
        return registry
    }

    /**
     * Runs under the client's lock p, which finally releases even when d throws; the result is
     * stored in m before b_2.d is called.
     */
    override fun zaa(result: ConnectionResult) {
        (target as com.google.android.gms.common.api.internal.b_2).p.lock()
        try {
            val client = target as com.google.android.gms.common.api.internal.b_2
            client.m = result
            com.google.android.gms.common.api.internal.b_2.d(client)
        } finally {
            (target as com.google.android.gms.common.api.internal.b_2).p.unlock()
        }
    }

    /**
     * Under the same lock, the first bundle becomes l, later ones are merged into it with putAll,
     * and a null bundle leaves l as it is. m is then set to RESULT_SUCCESS before b_2.d runs.
     */
    override fun zab(bundle: Bundle?) {
        (target as com.google.android.gms.common.api.internal.b_2).p.lock()
        try {
            val client = target as com.google.android.gms.common.api.internal.b_2
            val connectionHint = client.l
            if (connectionHint == null) {
                client.l = bundle
            } else if (bundle != null) {
                connectionHint.putAll(bundle)
            }
            client.m = ConnectionResult.RESULT_SUCCESS
            com.google.android.gms.common.api.internal.b_2.d(client)
        } finally {
            (target as com.google.android.gms.common.api.internal.b_2).p.unlock()
        }
    }

    /**
     * Under the lock: when o is false and n holds a successful result, o becomes true and
     * e.onConnectionSuspended(i) runs, and the early return still unlocks through finally. In
     * every other case o is reset, b.zac(i, b) is forwarded, and n and m are cleared.
     */
    override fun zac(i: Int, b: Boolean) {
        (target as com.google.android.gms.common.api.internal.b_2).p.lock()
        try {
            val client = target as com.google.android.gms.common.api.internal.b_2
            if (!client.o) {
                val result = client.n
                if (result != null && result.isSuccess) {
                    client.o = true
                    client.e.onConnectionSuspended(i)
                    return
                }
            }
            client.o = false
            client.b.zac(i, b)
            client.n = null
            client.m = null
        } finally {
            (target as com.google.android.gms.common.api.internal.b_2).p.unlock()
        }
    }

    /**
     * Submits a new feature request from the fragment's form. Nothing happens without a presenter,
     * a view and a title that passes validateTitle, and an email failing the rule below also stops
     * it.
     */
    override fun a() {
        val fragment = target as NewFeatureFragment
        val basePresenter = fragment.presenter
        if (basePresenter != null) {
            val presenter = basePresenter as NewFeaturePresenter
            val view = presenter.view
            if (view != null && (view as NewFeatureFragment).validateTitle() != null) {
                // When the email field is enabled but optional, an empty email skips validation. A
                // non-empty or required email must pass validateEmail, or the method returns
                // without sending. A null title also stops everything.
                run validation@{
                    if (FeatureRequestSettings.getInstance().emailFieldEnabled) {
                        if (!FeatureRequestSettings.getInstance().emailFieldRequired) {
                            val current = presenter.view ?: return@validation
                            val form = current as NewFeatureFragment
                            val emailInput = form.emailInput
                            val email =
                                if (emailInput != null && emailInput.text != null) form.emailInput.text.toString() else ""
                            if (email.isEmpty()) {
                                return@validation
                            }
                        }
                        if ((presenter.view as NewFeatureFragment).validateEmail() == null) {
                            return
                        }
                    }
                }
                // With the email field enabled, the typed email and name, or empty strings for
                // missing inputs, are saved to UserStore before the request reads them back.
                if (presenter.view != null) {
                    if (FeatureRequestSettings.getInstance().emailFieldEnabled) {
                        val emailForm = presenter.view as NewFeatureFragment
                        val emailInput = emailForm.emailInput
                        UserStore.setUserEmail(
                            if (emailInput != null && emailInput.text != null) emailForm.emailInput.text.toString() else ""
                        )
                        val nameForm = presenter.view as NewFeatureFragment
                        val nameInput = nameForm.nameInput
                        UserStore.setUserName(
                            if (nameInput != null && nameInput.text != null) nameForm.nameInput.text.toString() else ""
                        )
                    }
                    // A progress dialog is shown and stored on the activity only while the
                    // fragment is attached, and that activity must be a FeaturesRequestActivity.
                    val viewFragment: Fragment = presenter.view as NewFeatureFragment
                    if (viewFragment.activity != null) {
                        val activity = viewFragment.activity as FeaturesRequestActivity
                        val style = R.style.InstabugDialogStyle
                        val message =
                            activity.getString(com.instabug.featuresrequest.R.string.feature_requests_new_adding_your_suggestion)
                        val primaryColor = SettingsManager.getPrimaryColor()
                        val dialog = ProgressDialogWrapper(activity, primaryColor, style, message)
                        activity.a = dialog
                        dialog.show()
                    }
                    // Name and email come from UserStore only when the email field is enabled;
                    // otherwise both are empty.
                    val strPlaceHolderSkeleton: String =
                        if (FeatureRequestSettings.getInstance().emailFieldEnabled) UserStore.getUserName() else ""
                    val strPlaceholderEmail: String =
                        if (FeatureRequestSettings.getInstance().emailFieldEnabled) UserStore.getUserEmail() else ""
                    val appToken: String = CoreApi.getAppToken()
                    val request = FeatureRequest(
                        strPlaceHolderSkeleton,
                        strPlaceholderEmail,
                        appToken
                    )
                    // validateTitle is called again here; its non-null result becomes the title,
                    // and null gives an empty title.
                    request.title = if ((presenter.view as NewFeatureFragment).validateTitle() != null) {
                        (presenter.view as NewFeatureFragment).validateTitle()
                    } else ""
                    val descriptionForm = presenter.view as NewFeatureFragment
                    val descriptionInput = descriptionForm.descriptionInput
                    request.description =
                        if (descriptionInput != null && descriptionInput.text != null)
                            descriptionForm.descriptionInput.text.toString()
                        else ""
                    // Nothing is sent when SdkState.current() is null.
                    if (SdkState.current() != null) {
                        // The service singleton is created lazily, checked again inside a lock on
                        // the class, so concurrent submissions create it only once.
                        if (FeatureRequestService.instance == null) {
                            synchronized(FeatureRequestService::class.java) {
                                if (FeatureRequestService.instance == null) {
                                    FeatureRequestService.instance = FeatureRequestService(0)
                                }
                            }
                        }
                        val service = FeatureRequestService.instance
                        // The callback gets the presenter and the request, and the send is handed
                        // to ThreadRunner.runInBackground.
                        val callback = FeatureCallback(presenter, request, 6)
                        SdkLogger.debug("IBG-FR", "Sending new feature")
                        ThreadRunner.runInBackground(androidx.emoji2.text.m_2(29, service, request, callback))
                    }
                }
            }
        }
    }

    /**
     * Installs the target as the dismiss callback in DismissRegistry, in BugSettings when it
     * exists, and in CoreSettings. A target that is not a DismissCallback throws at the first
     * assignment.
     */
    override fun run() {
        SdkLogger.debug("IBG-BR", "Setting OnSdkDismissCallback")
        DismissRegistry.getInstance().onSdkDismissCallback = target as DismissCallback
        BugReportingApi.getInstance()
        val bugSettings = BugSettings.getInstance()
        if (bugSettings != null) {
            bugSettings.dismissCallback = target as DismissCallback
        }
        CoreApi.getInstance()
        CoreSettings.getInstance().dismissCallback = target as DismissCallback
    }

    @Throws(IOException::class)
    fun writeBytes(fieldNumber: Int, value: androidx.datastore.preferences.protobuf.ByteString) {
        (target as androidx.datastore.preferences.protobuf.p_2).w0(fieldNumber, value)
    }

    @Throws(IOException::class)
    fun writeDouble(fieldNumber: Int, value: Double) {
        (target as androidx.datastore.preferences.protobuf.p_2).A0(
            fieldNumber,
            java.lang.Double.doubleToRawLongBits(value)
        )
    }

    /**
     * Write a `float` field for the given tag.
     *
     * @throws IOException
     */
    @Throws(IOException::class)
    fun writeFloat(fieldNumber: Int, value: Float) {
        (target as androidx.datastore.preferences.protobuf.p_2).y0(
            fieldNumber,
            java.lang.Float.floatToRawIntBits(value)
        )
    }

    @Throws(IOException::class)
    fun writeGroupBody(fieldNumber: Int, schema: m1_2, value: Any?) {
        val output = target as androidx.datastore.preferences.protobuf.p_2
        val message = value as androidx.datastore.preferences.protobuf.MessageLite
        // The body is written between a call with 3 and a call with 4, which match the protobuf
        // start-group and end-group wire types. The value must be cast to MessageLite, and a value
        // of any other type throws ClassCastException.
        output.I0(fieldNumber, 3)
        // The schema writes the body through output.c, which the kind-5 constructor set to this
        // adapter.
        schema.i(message, output.c)
        output.I0(fieldNumber, 4)
    }

    @Throws(IOException::class)
    fun writeSFixed32(fieldNumber: Int, value: Int) {
        (target as androidx.datastore.preferences.protobuf.p_2).y0(fieldNumber, value)
    }

    @Throws(IOException::class)
    fun writeSFixed64(fieldNumber: Int, value: Long) {
        (target as androidx.datastore.preferences.protobuf.p_2).A0(fieldNumber, value)
    }

    /**
     * Same C0 call as writeUInt32; negative values are not zigzag encoded.
     */
    @Throws(IOException::class)
    fun writeInt32(fieldNumber: Int, value: Int) {
        (target as androidx.datastore.preferences.protobuf.p_2).C0(fieldNumber, value)
    }

    /**
     * Kind 18 shows the target URL; every other kind uses the default Any.toString.
     */
    override fun toString(): String {
        return when (kind) {
            18 -> (target as URL).toString()
            else -> super.toString()
        }
    }

    /**
     * Wraps this adapter's Operation, followed by the matcher, in a MatchingOperation; a target
     * that is not an Operation throws on the cast.
     */
    fun bridge2(spanSelector: SpanMatcher): MatchingOperation {
        return MatchingOperation(target as Operation, spanSelector)
    }

    /**
     * Kind 23 reacts only to FeatureState.DISABLED, and other values do nothing.
     */
    override fun accept(value: Any?) {
        when (kind) {
            23 -> {
                if (value == FeatureState.DISABLED) {
                    val handler = target as BugStateHandler
                    // Holding the handler's lock, the current report is cleared, the session is
                    // stopped and then cleared, and the bug plugin's state is set to 0 when that
                    // plugin is registered.
                    synchronized(handler) {
                        com.instabug.bug.CurrentReportHolder.getInstance().g()
                        com.instabug.bug.CurrentReportHolder.getInstance().a = null
                        val session = handler.session as ReportSession
                        session.stop()
                        session.clear()
                        val plugin: com.instabug.library.core.plugin.Plugin? =
                            com.instabug.library.core.plugin.PluginRegistry.getPlugin(BugPlugin::class.java)
                        if (plugin != null) {
                            plugin.setState(0)
                        }
                    }
                }
            }
            else -> {
                // Every other kind passes value to StringHelpers.v, logs, and then runs an x_2
                // built from this adapter and 27 in the background.
                android.support.v4.media.StringHelpers.v(value)
                SdkLogger.debug("IBG-Core", "NDK crashing session found. Sync old sessions")
                ThreadRunner.runInBackground(com.google.firebase.messaging.x_2(this, 27))
            }
        }
    }
}
