/*
 * Bundles many unrelated callback roles into one class: the integer mode picks the behavior and
 * the untyped target holds the object that role works on. Each constructor sets this pair. Some
 * store a given object, the Int constructor builds a fresh target for selected codes, and the
 * String constructor fills a Parcel from Base64. Many methods cast target to the type their role
 * expects and branch on mode, so calling a method on an instance built for another role throws
 * ClassCastException. Roles also chain: parseResponse and accept both reach applySyncedId, and
 * perform calls hideView on a listener of this same class.
 */
package app.bridge

import accessibility.NodeInfo
import accessibility.NodeProviderApi19
import accessibility.NodeProviderApi26
import accessibility.ViewCommand
import analytics.AnalyticsEventReceiver
import analyticsbridge.EventConnectorImpl
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.os.Parcel
import android.util.Base64
import android.view.View
import androidx.datastore.preferences.protobuf.h_2
import androidx.emoji2.text.EmojiCompat.MetadataRepoLoader
import buses.EventBusProvider
import callbacks.ResultCallback
import capture.CaptureCallback
import categories.EventCategory
import chatevents.ChatUpdateNotifier
import chats.Chat
import chat.ui.ChatState
import chat.ChatMessage as Message
import chatsettings.ChatsCacheManager
import com.google.android.gms.internal.icing.zzct
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.material.behavior.SwipeDismissBehavior
import com.google.crypto.tink.shaded.protobuf.j_2
import com.heapanalytics.__shaded__.com.google.protobuf.ByteString
import com.heapanalytics.__shaded__.com.google.protobuf.RopeByteString
import configuration.ApmConfigurationProvider
import counters.SessionCounters
import crash.Crash
import crashsync.CrashUploader
import diagnostics.Diagnostics
import dispatch.ModeDispatcher
import androidx.emoji2.text.EmojiCompat.MetadataRepoLoaderCallback as MetadataLoaderCallback
import entries.Entry
import eventbus.EventBus
import fonts.StyleExtractor
import fontprovider.FontResult
import fragments.FragmentEvent
import fragment.spans.FragmentSpans
import functions.Consumer
import app.tracing.AppStateMonitor as ServiceLocator
import logger.Logger
import app.brilaro.Logger2 as SdkLogger
import androidx.core.os.HandlerCompat as HandlerFactory
import mapping.ChatIdMapping
import platform.AppContextHolder
import app.report3.ColorTheme
import presenter.ChatPresenter
import screenshot.CaptureManager
import screenshot.ScreenshotRequest
import zennonor.SdkEvent
import sdkstate.InstabugState
import sessionhandler.SessionHandler
import settings.SettingsManager
import app.settings4.SettingsState
import snackbar.TransientBar
import spans.FragmentEvents
import state.SnapshotStates
import state.StructuralPolicy
import statefiles.CrashStateFiles
import swipe.DismissListener
import sync.RequestCallbacks
import sync.SyncedChatsCache
import textunits.TextUnits
import themestate.ThemeStateHolder
import threads.PoolProvider
import units.TextUnit
import units.TextUnitType
import validation.Validator
import androidx.core.view.ViewCompat as LayoutDirectionHelper
import com.google.android.material.behavior.SwipeDirection
import viewcompat.ViewCompatState
import widget.ThemeTask
import java.util.ArrayDeque
import java.util.Arrays
import java.util.HashMap
import java.util.concurrent.Executor
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * Implements every listed interface at once; which interface methods do useful work for an
 * instance depends on the mode it was built with.
 */
open class MultiRoleHandler : ThemeTask, StyleExtractor, MetadataRepoLoader, ViewCommand, DismissListener, AnalyticsEventReceiver,
    OnCompleteListener<Any>, CaptureCallback, RequestCallbacks, Consumer, Validator, ResultCallback {

    /**
     * Role selector read by the branching methods. This code checks the values 12, 14, 22 and 24,
     * and the constructors also assign others such as 3, 6, 7 and 21.
     */
    var mode = 0
    /**
     * Role-specific object whose runtime type must match the cast in the method being called. It
     * is null for mode 11, and also for the two-argument constructor when that is given null.
     */
    var target: Any? = null

    /**
     * Keeps the entry as target under mode 7.
     */
    constructor(entry: Entry) : this(entry, 7)

    /**
     * Builds a Parcel-reading instance with mode 3, which getAvailableData, readDimension and
     * readFloatValue rely on.
     */
    constructor(string: String) {
        mode = 3
        val parcel: Parcel = Parcel.obtain()
        target = parcel
        // Malformed Base64 makes the decoder throw IllegalArgumentException. The rewind to
        // position 0 that follows makes the first read start at the first decoded byte.
        val bytes = Base64.decode(string, Base64.DEFAULT)
        (target as Parcel).unmarshall(bytes, 0, bytes.size)
        (target as Parcel).setDataPosition(0)
    }

    /**
     * Uses the integer as the mode and builds the matching target. Any code without its own branch
     * falls through to a fresh mutable state holding null with a structural policy.
     */
    constructor(intValue: Int) {
        mode = intValue
        if (intValue == 5) {
            // Picks the node provider by platform level: 26 and above get the API 26 variant, and
            // older levels get the API 19 variant. Both receive this handler, whose open node
            // methods supply the defaults.
            target = if (Build.VERSION.SDK_INT >= 26) {
                NodeProviderApi26(this)
            } else {
                NodeProviderApi19(this)
            }
            return
        }

        if (intValue == 9) {
            // Messages posted through this main-looper handler are asynchronous, so
            // synchronization barriers on the looper do not hold them back.
            target = HandlerFactory.createAsync(Looper.getMainLooper())
            return
        }

        if (intValue == 11) {
            // Mode 11 carries no target object.
            target = null
            return
        }

        if (intValue == 20) {
            // Starts the empty stack that doBalance works on.
            target = ArrayDeque<Any>()
            return
        }

        if (intValue == 22) {
            // Starts the fragment-span map that flushFragmentSpans drains.
            target = HashMap<Any, Any>()
            return
        }

        if (intValue == 29) {
            // The dispatcher receives this handler together with the code 24.
            target = ModeDispatcher(this, 24)
            return
        }

        target = SnapshotStates.createMutableState(null, StructuralPolicy.instance)
    }

    /**
     * Defaults to mode 20, which gives an empty deque for doBalance.
     */
    constructor() : this(20)

    /**
     * Mode 21 keeps the logger that isValid writes its warning to.
     */
    constructor(logger: Logger) {
        mode = 21
        target = logger
    }

    /**
     * Stores any object under any mode as given, without building a target.
     */
    constructor(parcel: Any?, intValue: Int) {
        this.mode = intValue
        this.target = parcel
    }

    /**
     * Keeps only the application context, so the handler holds no reference to a shorter-lived
     * context such as an Activity.
     */
    constructor(context: Context) {
        mode = 6
        target = context.applicationContext
    }

    /**
     * Mode 12 treats target as a zzct, and every other mode treats it as a Tink shaded ByteString.
     * The target must match, or the cast throws.
     */
    fun getDataSize(): Int {
        return when (mode) {
            12 -> (target as zzct).size()
            else -> (target as com.google.crypto.tink.shaded.protobuf.ByteString).size()
        }
    }

    /**
     * Reports the bytes still unread in the Parcel decoded by the String constructor.
     */
    fun getAvailableData(): Int {
        return (target as Parcel).dataAvail()
    }

    /**
     * Reads a type byte, then reads a float only when that byte names a known type. For example, a
     * byte 1 followed by 12.0f yields a text unit built from 12.0f with the first packed type,
     * while a byte 0 returns UNSPECIFIED and consumes no float, so the writer's layout must match.
     */
    fun readDimension(): Long {
        val type = (target as Parcel).readByte().toInt()
        // The stored byte selects the packed text unit type
        val unit = when (type) {
            1 -> 4294967296L
            2 -> 8589934592L
            else -> 0L
        }
        // A zero unit means the byte was neither 1 nor 2, so no float follows in the stream.
        return if (TextUnitType.isEqual(unit, 0L)) {
            TextUnit.UNSPECIFIED
        } else {
            TextUnits.create(readFloatValue(), unit)
        }
    }

    fun readFloatValue(): Float {
        return (target as Parcel).readFloat()
    }

    /**
     * Mode 22 drains the span map; any other mode schedules diagnostics work instead.
     */
    fun flushFragmentSpans() {
        when (this.mode) {
            22 -> {
                val spansByFragment = target as HashMap<Int, FragmentSpans>
                // An explicit iterator lets finished entries be removed during the loop through
                // iterator.remove, which avoids ConcurrentModificationException on the HashMap.
                val iterator = spansByFragment.entries.iterator()
                while (iterator.hasNext()) {
                    val spanKey = iterator.next().key
                    // The session is looked up again for each entry. Without a current session
                    // that has an id, the entry stays in the map for a later flush.
                    val session = (ServiceLocator.getSessionHandler() as SessionHandler).getCurrentSession()
                    var removable: MultiRoleHandler? = null
                    if (session != null) {
                        val sessionId = session.id
                        if (sessionId != null) {
                            val spanData = (target as HashMap<Int, FragmentSpans>)[spanKey]
                            if (spanData != null) {
                                val events = spanData.events
                                // Takes the first event of each of eight lifecycle names, in
                                // lifecycle order, and drops names that have no event. For
                                // example, events for only onAttach and onResume give a two-item
                                // list.
                                val collectedSpans = listOf(
                                    FragmentEvents.find("onAttach", events),
                                    FragmentEvents.find("onCreate", events),
                                    FragmentEvents.find("onCreateView", events),
                                    FragmentEvents.find("onViewCreated", events),
                                    FragmentEvents.find("onActivityCreated", events),
                                    FragmentEvents.find("onViewStateRestored", events),
                                    FragmentEvents.find("onStart", events),
                                    FragmentEvents.find("onResume", events),
                                ).filterNotNull().toMutableList()
                                // An empty list becomes null, so a fragment with none of these
                                // events is not stored and stays in the map.
                                val pendingSpans: MutableList<FragmentEvent>? =
                                    if (collectedSpans.isEmpty()) null else collectedSpans

                                var stored: Boolean? = null
                                val spansHelper = if (pendingSpans != null) ServiceLocator.getFragmentSpansHelper() else null
                                if (pendingSpans != null && spansHelper != null) {
                                    val fragmentSpans = FragmentSpans(spanData.metadata, sessionId, pendingSpans)
                                    // The helper itself is the lock, so concurrent flushes store
                                    // one batch at a time; the block's Boolean result becomes
                                    // stored.
                                    stored = synchronized(spansHelper) {
                                        var storedSpans = true
                                        val configurationProvider: ApmConfigurationProvider =
                                            ServiceLocator.getApmConfigurationProvider()
                                        val preferences = configurationProvider.preferences
                                        // Storing needs three switches at once: the
                                        // FRAGMENT_SPANS_ENABLED preference (false when absent or
                                        // when preferences are null), the
                                        // FRAGMENT_SPANS_SDK_ENABLED flag read with default true,
                                        // and APM being enabled. If any of them is off,
                                        // storedSpans ends false.
                                        val enabledHelper = if (preferences != null &&
                                            preferences.getBoolean("FRAGMENT_SPANS_ENABLED", false)
                                        ) {
                                            if (configurationProvider.featureFlags.get(true, "FRAGMENT_SPANS_SDK_ENABLED") as Boolean) {
                                                val currentProvider: ApmConfigurationProvider =
                                                    ServiceLocator.getApmConfigurationProvider()
                                                if (currentProvider.isApmEnabled()) spansHelper else null
                                            } else {
                                                null
                                            }
                                        } else {
                                            null
                                        }
                                        if (enabledHelper != null) {
                                            h_2.s()
                                            // The returned number is handled as an id. Null and -1
                                            // both count as not saved, and the block then yields
                                            // false.
                                            var spansId: Number? = j_2.c(fragmentSpans)
                                            if (spansId != null) {
                                                if (spansId.toLong() == -1L) {
                                                    spansId = null
                                                }
                                                if (spansId != null) {
                                                    val spansCount = spansId.toLong()
                                                    // The pending events are passed on with the id only
                                                    // after a valid id was obtained.
                                                    h_2.t().n(spansCount, pendingSpans)
                                                    val counters = ServiceLocator.getSessionCounters()
                                                    if (counters != null) {
                                                        val databaseManager = ServiceLocator.getDatabaseManager()
                                                        if (databaseManager != null) {
                                                            // Counter updates run under the counters' lock. They
                                                            // call ensureSession for the session before adding
                                                            // one to fragment_spans_total_count.
                                                            synchronized(counters.lock) {
                                                                val database = databaseManager.openDatabase()
                                                                SessionCounters.ensureSession(database, sessionId)
                                                                counters.increment(database, sessionId, "fragment_spans_total_count", 1)
                                                            }
                                                        }
                                                    }
                                                    spansId.toLong()
                                                    h_2.s()
                                                    val limitProvider: ApmConfigurationProvider =
                                                        ServiceLocator.getApmConfigurationProvider()
                                                    val limitPreferences = limitProvider.preferences
                                                    // The per-request limit defaults to 200 and is
                                                    // replaced by the stored preference when preferences
                                                    // exist; it is passed along with the session id.
                                                    var requestLimit = 200
                                                    if (limitPreferences != null) {
                                                        requestLimit = limitPreferences.getInt("FRAGMENT_SPANS_LIMIT_PER_REQUEST", 200)
                                                    }
                                                    var droppedCount: Number? = j_2.a(requestLimit, sessionId)
                                                    val spansStore = h_2.s()
                                                    val storeProvider: ApmConfigurationProvider =
                                                        ServiceLocator.getApmConfigurationProvider()
                                                    val storePreferences = storeProvider.preferences
                                                    // The store limit defaults to 1000 under the same
                                                    // rule. It is handed to the store object whether or
                                                    // not anything was dropped.
                                                    var storeLimit = 1000
                                                    if (storePreferences != null) {
                                                        storeLimit = storePreferences.getInt("FRAGMENT_SPANS_STORE_LIMIT", 1000)
                                                    }
                                                    spansStore.g(storeLimit)
                                                    // A result of zero or less is ignored. For example,
                                                    // a result of 3 adds 3 to
                                                    // fragment_spans_dropped_count and logs "Fragment
                                                    // spans dropped count: 3", while 0 or -2 skips both
                                                    // steps.
                                                    if (droppedCount != null) {
                                                        if (droppedCount.toInt() <= 0) {
                                                            droppedCount = null
                                                        }
                                                        if (droppedCount != null) {
                                                            val dropped = droppedCount.toInt()
                                                            val droppedCounters = ServiceLocator.getSessionCounters()
                                                            if (droppedCounters != null) {
                                                                val databaseManager = ServiceLocator.getDatabaseManager()
                                                                if (databaseManager != null) {
                                                                    synchronized(droppedCounters.lock) {
                                                                        val database = databaseManager.openDatabase()
                                                                        SessionCounters.ensureSession(database, sessionId)
                                                                        droppedCounters.increment(
                                                                            database,
                                                                            sessionId,
                                                                            "fragment_spans_dropped_count",
                                                                            dropped
                                                                        )
                                                                    }
                                                                }
                                                            }
                                                            val apmLogger: Logger = ServiceLocator.getApmLogger()
                                                            apmLogger.logDebug("Fragment spans dropped count: $dropped")
                                                        }
                                                    }
                                                } else {
                                                    storedSpans = false
                                                }
                                            } else {
                                                storedSpans = false
                                            }
                                        } else {
                                            storedSpans = false
                                        }
                                        storedSpans
                                    }
                                }
                                // Collapses false into null, so only a confirmed true result marks
                                // the entry removable.
                                if (stored != true) {
                                    stored = null
                                }
                                if (stored != null) {
                                    removable = this
                                }
                            }
                        }
                    }
                    // Entries that were not stored are kept and retried on the next flush, with
                    // whichever session is current at that time.
                    if (removable != null) {
                        iterator.remove()
                    }
                }
            }
            else -> {
                // Runs only when the INSTABUG state is enabled. The executor is fetched under the
                // diagnostics lock and given a task built from this handler and the code 7.
                if (InstabugState.isEnabled("INSTABUG")) {
                    val executor: Executor = synchronized(Diagnostics.lock) {
                        PoolProvider.getSingleThreadExecutor("ibg-diagnostics-executor")
                    }
                    executor.execute(com.instabug.featuresrequest.ui.custom.e_2(this, 7))
                }
            }
        }
    }

    /**
     * Mode 14 sets visibility 8 (View.GONE) only while the view still has a parent, then
     * dispatches a dismissal with event 0 to the TransientBar target. Every other mode treats
     * target as a FeatureRequestSnackbar and calls its c with 0.
     */
    fun hideView(view: View) {
        if (this.mode != 14) {
            val bar = target as com.instabug.featuresrequest.ui.custom.FeatureRequestSnackbar
            bar.c(0)
        } else {
            if (view.parent != null) {
                view.visibility = 8
            }
            (target as TransientBar).dispatchDismiss(0)
        }
    }

    /**
     * The default accessibility command handler reports every action as unhandled; subclasses may
     * override it.
     */
    open fun onCommand(virtualViewId: Int, action: Int, arguments: Bundle?): Boolean {
        return false
    }

    /**
     * Mode 24 forwards the result as a synced chat id. Every other mode runs the crash-attachment
     * success path for the Crash held in target, and the Boolean result is not consulted.
     */
    final override fun parseResponse(result: Any?) {
        when (mode) {
            24 -> {
                applySyncedId(result as String?)
            }
            else -> {
                val response = result as Boolean?
                SdkLogger.logDebug("IBG-CR", "Crash attachments uploaded successfully")
                val context = AppContextHolder.getContext()
                if (context != null) {
                    // The crash's state file is removed only when a context is available;
                    // otherwise a verbose line is logged and the remaining steps still run.
                    CrashStateFiles.deleteStateFile(context, target as Crash)
                } else {
                    SdkLogger.logVerbose(
                        "IBG-CR",
                        "unable to delete state file for crash with id: " + (target as Crash).id +
                            "due to null context reference"
                    )
                }
                // After cleanup, a synced event with category 3 is posted and the uploader is
                // asked to process its next item.
                EventBusProvider.get()
                val syncedEvent = SdkEvent(EventCategory(3), "synced")
                EventBus.post(syncedEvent)
                CrashUploader.processNext()
            }
        }
    }

    /**
     * Mode 24 moves the Chat in target from its local id to the synced id given here. Other modes
     * look up a chat by this string for the ChatPresenter target.
     */
    fun applySyncedId(preCertChain: String?) {
        when (this.mode) {
            24 -> {
                // A null id leaves the chat, the mapping and the caches untouched.
                if (preCertChain != null) {
                    // The local id is read before chat.id is overwritten, because both the mapping
                    // and the cache delete need the old key.
                    val localChatId = (target as Chat).id
                    // Creates the shared SyncedChatsCache on first use.
                    if (SyncedChatsCache.instance == null) {
                        SyncedChatsCache.instance = SyncedChatsCache()
                    }
                    val syncedChats = SyncedChatsCache.instance
                    val mapping = ChatIdMapping()
                    mapping.localId = localChatId
                    mapping.syncedId = preCertChain
                    syncedChats.put(mapping)

                    SdkLogger.logVerbose(
                        "IBG-BR",
                        "Updating local chat with id: $localChatId, with synced chat with id: $preCertChain"
                    )
                    val chat = target as Chat
                    chat.id = preCertChain
                    // Every message is given the new chat id, so the chat and its messages carry
                    // the same id afterwards.
                    for (i in 0 until chat.messages.size) {
                        (chat.messages[i] as Message).chatId = chat.id
                    }
                    (target as Chat).chatState = ChatState.LOGS_READY_TO_BE_UPLOADED

                    // Re-keys the chat in the in-memory cache by deleting the old key and storing
                    // the chat under the new id. With no cache, this step is skipped, but the disk
                    // save and the notification still run.
                    val chatsCache = ChatsCacheManager.getCache()
                    if (chatsCache != null) {
                        chatsCache.delete(localChatId)
                        val updatedChat = target as Chat
                        chatsCache.put(updatedChat.id, updatedChat)
                    }

                    ChatsCacheManager.saveCacheToDisk()
                    ChatUpdateNotifier.notifyChatUpdated(target as Chat)
                }
            }
            else -> {
                val presenter = target as ChatPresenter
                // The presenter's chat is replaced even when no chat matches, but showChat runs
                // only for a chat that was found.
                val chat = ChatPresenter.findChat(preCertChain)
                presenter.chat = chat
                if (chat != null) {
                    presenter.showChat(chat)
                }
            }
        }
    }

    /**
     * Handles failure by mode: mode 24 logs the exception along with the chat id, and other modes
     * log a fixed crash-upload message without the error object.
     */
    final override fun onRequestFailed(error: Any?) {
        when (mode) {
            24 -> {
                val e = error as Throwable?
                SdkLogger.logException(
                    "IBG-BR",
                    "Something went wrong while triggering offline chat with id: " + (target as Chat).id,
                    e
                )
            }
            else -> {
                val crash = error as Crash?
                SdkLogger.logError("IBG-CR", "Something went wrong while uploading crash attachments")
            }
        }
    }

    /**
     * Accepts a flow name only if it is non-null and not blank after trimming. For example, "  "
     * fails and logs a warning through the Logger target from the mode 21 constructor, while
     * "checkout" passes silently.
     */
    final override fun isValid(value: Any?): Boolean {
        val flowName = value as String?
        val valid = flowName != null && flowName.trim().length > 0
        if (!valid) {
            (target as Logger).logWarning("flow wasn't created. flow name can't be empty or null.")
        }
        return valid
    }

    /**
     * This Consumer entry reuses applySyncedId, so its effect depends on mode exactly as it does
     * there.
     */
    final override fun accept(value: Any?) {
        applySyncedId(value as String?)
    }

    /**
     * Loads away from the caller's thread, on a pool with no core threads and at most one thread
     * that ends after 15 idle seconds. The task receives this handler, the callback and the
     * executor itself.
     */
    final override fun load(callback: MetadataLoaderCallback) {
        val threadFactory = androidx.emoji2.text.LoaderThreadFactory("EmojiCompatInitializer", 0)
        val executor = ThreadPoolExecutor(0, 1, 15L, TimeUnit.SECONDS, LinkedBlockingDeque<Runnable>(), threadFactory)
        executor.allowCoreThreadTimeOut(true)
        executor.execute(androidx.emoji2.text.m_2(0, this, callback, executor))
    }

    /**
     * Both capture callbacks check the target's type through the cast, then complete the request.
     * A failure completes with null, and the error is not passed on.
     */
    final override fun onCaptureFailed(error: Throwable) {
        target as ScreenshotRequest
        ScreenshotRequest.complete(null)
    }

    /**
     * A successful capture completes the request with the captured Uri.
     */
    final override fun onCaptured(uri: Uri) {
        target as ScreenshotRequest
        ScreenshotRequest.complete(uri)
    }

    /**
     * By default, no node is returned for any virtual view id.
     */
    open fun createNodeInfo(virtualViewId: Int): NodeInfo? {
        return null
    }

    /**
     * The font style accessors read weight and italic straight from the FontResult argument, not
     * from target.
     */
    final override fun getWeight(font: Any?): Int {
        return (font as FontResult).weight
    }

    final override fun isItalic(font: Any?): Boolean {
        return (font as FontResult).italic
    }

    /**
     * Ignores the task's outcome: success, failure and cancellation all lead to trySetResult(null)
     * on field b of the target.
     */
    final override fun onComplete(task: Task<Any>) {
        val messagingTask = target as com.google.firebase.messaging.i0_2
        com.google.firebase.messaging.h0_2.b
        messagingTask.b.trySetResult(null)
    }

    // Merges balanced pieces into the prefix stack so the rope stays balanced
    fun doBalance(root: ByteString) {
        // The deque works as a stack, since push, peek and pop all use its head. So peek sees the
        // most recently pushed piece, which lies just to the left of root in byte order.
        val stack = target as ArrayDeque<ByteString>
        if (root.isBalanced()) {
            val size = root.size()
            // A miss from binarySearch returns minus the insertion point minus one, and the next
            // two steps turn that into the insertion point minus one: the last index whose minimum
            // length is below size. For example, a miss with insertion point 4 gives depth 3.
            var depth = Arrays.binarySearch(RopeByteString.minLengthByDepth, size)
            if (depth < 0) {
                depth++
                depth = -depth - 1
            }
            // If the top piece is shorter than the minimum for the next depth, it cannot stand
            // beside root and must be merged with it.
            val depthLimit = RopeByteString.minLength(depth + 1)
            if (!stack.isEmpty() && stack.peek().size() < depthLimit) {
                val smallerLimit = RopeByteString.minLength(depth)
                var newTree: ByteString = stack.pop()
                // Pops further pieces shorter than the minimum for root's own depth. Each is
                // placed on the left because it comes earlier in byte order.
                while (!stack.isEmpty() && stack.peek().size() < smallerLimit) {
                    val left = stack.pop()
                    newTree = RopeByteString(left, newTree)
                }
                // Joins the merged left part with root, keeping byte order.
                var rope = RopeByteString(newTree, root)
                // Keeps absorbing stack tops while each is shorter than the minimum length one
                // depth above the new rope's depth. The first top at or above that limit stops the
                // loop.
                while (!stack.isEmpty()) {
                    var ropeDepth = Arrays.binarySearch(RopeByteString.minLengthByDepth, rope.totalLength)
                    if (ropeDepth < 0) {
                        ropeDepth++
                        ropeDepth = -ropeDepth - 1
                    }
                    ropeDepth++
                    val limit = RopeByteString.minLength(ropeDepth)
                    if (stack.peek().size() >= limit) {
                        break
                    }
                    val left = stack.pop()
                    rope = RopeByteString(left, rope)
                }
                // The combined rope replaces all the popped pieces as a single stack entry.
                stack.push(rope)
                return
            }
            // When the stack is empty or its top is already long enough, root is pushed unchanged.
            stack.push(root)
        } else {
            // An unbalanced piece must be a RopeByteString; any other type throws
            // IllegalArgumentException.
            if (root !is RopeByteString) {
                throw IllegalArgumentException("Has a new type of ByteString been created? Found " + root.javaClass.toString())
            }
            // Recursing left before right keeps the leaves pushed in byte order.
            doBalance(root.left)
            doBalance(root.right)
        }
    }

    /**
     * By default, no focused node is returned for any focus type.
     */
    open fun findFocus(focus: Int): NodeInfo? {
        return null
    }

    /**
     * Forwards every bundle to the connector with the strings clx and _ae.
     */
    final override fun onEvent(bundle: Bundle) {
        (target as EventConnectorImpl).logEvent("clx", "_ae", bundle)
    }

    /**
     * The ColorTheme in target is always stored in SettingsState. The dark and light themes also
     * set primary and secondary colors on the object from a_2.q(), and any other theme changes no
     * colors. A present observer is cast to CaptureManager and notified after the primary color is
     * set but before the secondary one.
     */
    final override fun run() {
        SettingsManager.getInstance()
        val theme = target as ColorTheme
        SettingsState.getInstance().colorTheme = theme
        when (target as ColorTheme) {
            ColorTheme.InstabugColorThemeDark -> {
                com.microsoft.identity.common.internal.commands.a_2.q().primaryColor = -9580554
                val observer = ThemeStateHolder.themeObserver
                if (observer != null) {
                    (observer as CaptureManager).onThemeChanged()
                }
                com.microsoft.identity.common.internal.commands.a_2.q().secondaryColor = -16119286
            }
            ColorTheme.InstabugColorThemeLight -> {
                com.microsoft.identity.common.internal.commands.a_2.q().primaryColor = -15893761
                val observer = ThemeStateHolder.themeObserver
                if (observer != null) {
                    (observer as CaptureManager).onThemeChanged()
                }
                com.microsoft.identity.common.internal.commands.a_2.q().secondaryColor = -3815737
            }
            else -> {}
        }
    }

    /**
     * Returns false without touching the view when the behavior refuses the dismissal. Otherwise
     * it slides the view off by its full width, makes it fully transparent, hands it to the
     * listener's hideView and returns true.
     */
    final override fun perform(view: View): Boolean {
        val canDismiss = (target as SwipeDismissBehavior<*>).canSwipeDismissView(view)
        var isRtl = false
        if (canDismiss) {
            val weakViews = ViewCompatState.weakViewMap
            // In ViewCompat, layout direction 1 means right-to-left.
            if (LayoutDirectionHelper.getLayoutDirection(view) == 1) {
                isRtl = true
            }
            val direction = SwipeDirection.of(target as SwipeDismissBehavior<*>)
            // Direction 0 in right-to-left or direction 1 in left-to-right moves the view left by
            // its width, and every other combination moves it right. For example, a 300-pixel view
            // in left-to-right with direction 0 is offset by +300.
            view.offsetLeftAndRight(
                if (direction == 0 && isRtl || direction == 1 && !isRtl) -view.width else view.width
            )
            view.alpha = 0.0f
            val listener = (target as SwipeDismissBehavior<*>).listener
            // The listener is cast to MultiRoleHandler, so its own mode decides which hideView
            // branch runs.
            if (listener != null) {
                (listener as MultiRoleHandler).hideView(view)
            }
            return true
        }
        return false
    }
}
