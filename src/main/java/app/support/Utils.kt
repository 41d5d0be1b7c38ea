/*
 * Top-level helpers for an Android app: lazily built shared tracing objects, home screen widget
 * rendering, attachment size checks, copying and encryption, descriptor lookups and override
 * resolution, system property parsing and small collection utilities. The tracing objects form a
 * chain: createEventDispatcher asks getSyriVexRepository for a repository, which builds one
 * through createSyriVexRepository, which in turn needs getComposeTraceConfig. The config and the
 * repository reference are published under the AppStateMonitor class lock into volatile top-level
 * fields; the dispatcher is stored without the lock. Attachment helpers keep copies inside a
 * private attachments directory, compare sizes in MiB against a limit, and mirror encryption state
 * into the attachment table through AttachmentDao.
 */
package app.support

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.OpenableColumns
import android.util.Pair
import android.view.View
import android.widget.RemoteViews
import androidx.datastore.preferences.protobuf.h_2
import annotations.SerializedName
import com.google.common.base.Predicate
import binding.TextBindingAdapter
import app.replay.ReplayBuffer
import app.bindings.CoroutineScopeUtils
import com.google.common.collect.ImmutableList
import kotlinx.coroutines.flow.FlowCollector as Collector
import com.gm.guardian.receiver.UpdateWidgetDataBroadcastReceiver
import com.gm.guardian.ui.MainActivity
import com.gm.guardian.util.ActivityInjector
import com.microsoft.identity.common.internal.commands.a_2
import com.onstar.guardian.R
import components.CollectingOverrideStrategy
import app.brilaro.Logger2
import app.diagnostics2.PreferencePropertyFactory
import app.compose.trace.ReadOncePreferencePropertyFactory
import app.brilaro.UnavailableRegionLayout
import app.brilaro.WidgetLayout
import reporting.AttachmentDao
import app.bridge.DispatchAdapter
import descriptorimpl.DeclarationDescriptorImpl
import descriptorimpl.FunctionDescriptorImpl
import descriptorimpl.PackageViewImpl
import descriptors.ClassDescriptorRef
import descriptors.DeclarationDescriptor
import descriptors.Descriptor
import descriptors.ModuleDescriptor
import descriptors.PackageDescriptor
import descriptors.ValueParameter
import app.compose.trace.ComposeEventDispatcher as EventDispatcher
import pager.ErrorLogger
import app.executor2.KeyedExecutorService
import app.executor.Executors2
import app.diagnostics2.TaggedHolder
import app.analytics.NamedFileFinder
import flows.FlowSource
import app.core3.ServiceHandler
import app.reports.DispatchingHelper
import app.reports.ReportHelper
import app.callbacks.MultiPurposeHolder
import app.autocapture.ComponentHooks
import javamodel.ClassDescriptor
import factories.FocusStateManager
import lookup.LookupLocation
import models.AppState
import model.Attachment
import names.FqName
import names.Name
import overriding.MemberCollector
import app.pipeline.PipelineHandler
import app.dispatch.Plugin
import app.report2.CacheWriter as ErrorReporter
import app.compose.spans.SyriVexRepository
import app.report3.InstabugSdk
import app.tracing.AppStateMonitor
import app.compose.trace.ComposeTraceConfig
import app.util.AppUtils
import events.ReportWorker
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.lang.ref.WeakReference
import java.lang.reflect.Field
import java.util.AbstractCollection
import java.util.Locale

/**
 * Cache for getComposeTraceConfig; volatile so the unlocked first read there sees a config that
 * another thread published under the lock.
 */
@JvmField
@Volatile
var composeTraceConfig: ComposeTraceConfig? = null

/**
 * Held weakly: once no caller keeps the repository, get() yields null and the next
 * getSyriVexRepository call builds a new one.
 */
@JvmField
@Volatile
internal var spansRepositoryReference: WeakReference<SyriVexRepository>? = null

/**
 * Written by createEventDispatcher only when every dependency was available; a failed attempt
 * leaves the previous value in place.
 */
@JvmField
@Volatile
var eventDispatcher: EventDispatcher? = null

/** The APM's settings file ("instabug_apm"); null before the SDK has a context. */
private fun apmPreferences(): android.content.SharedPreferences? =
    AppStateMonitor.getContext()?.getSharedPreferences("instabug_apm", android.content.Context.MODE_PRIVATE)

/**
 * Double-checked locking: a cheap unlocked read, then a re-read and build under the lock. If there
 * is no context yet, the field stays null and returns null, so a later call tries again.
 */
fun getComposeTraceConfig(): ComposeTraceConfig? {
    var config = composeTraceConfig
    if (config == null) {
        // This lock is also taken by getSyriVexRepository. createSyriVexRepository calls
        // back in here while holding it, which works because JVM monitors are reentrant.
        synchronized(AppStateMonitor::class.java) {
            // Another thread may have built the config between the first check and taking the
            // lock; without this re-read a second instance would replace the first.
            config = composeTraceConfig
            if (config == null) {
                // Both factories wrap the same settings file, and a null from either (no context
                // yet) leaves the config unbuilt.
                val dbHolder = apmPreferences()?.let { PreferencePropertyFactory(it) }
                if (dbHolder != null) {
                    val adapter = apmPreferences()?.let { ReadOncePreferencePropertyFactory(it) }
                    if (adapter != null) {
                        val newConfig = ComposeTraceConfig(
                            AppStateMonitor.getApmConfigurationProvider(),
                            FocusStateManager.getLimitConstraintApplier(),
                            dbHolder,
                            adapter
                        )
                        // Assigned inside the lock and through the volatile field, so threads
                        // taking the unlocked fast path see a fully built object.
                        composeTraceConfig = newConfig
                        config = newConfig
                    }
                }
            }
        }
    }
    return config
}

/**
 * The fast path reads the weak reference without locking. A null from createSyriVexRepository
 * caches nothing, so every later call retries the build.
 */
internal fun getSyriVexRepository(): SyriVexRepository? {
    spansRepositoryReference?.get()?.let { return it }
    synchronized(AppStateMonitor::class.java) {
        // Checked again under the lock because another thread may have stored a repository, or the
        // old one may have been collected, since the fast path.
        return spansRepositoryReference?.get() ?: createSyriVexRepository()
    }
}

/**
 * Case-sensitive comparison: every method except exactly "GET" or "HEAD" returns true, so "POST"
 * and "DELETE" do, and so does lowercase "get".
 */
fun permitsRequestBody(method: String): Boolean = method != "GET" && method != "HEAD"

/**
 * Does nothing when isDebug is false, so the debug_timestamp view keeps whatever visibility the
 * layout gives it. The text uses Date.toString of the current time in the default zone.
 */
fun RemoteViews.showDebugTimestamp(isDebug: Boolean) {
    if (isDebug) {
        setTextViewText(R.id.debug_timestamp, "updated: " + java.util.Calendar.getInstance().time)
        setViewVisibility(R.id.debug_timestamp, View.VISIBLE)
    }
}

/**
 * Looks the class up in its parent package first and, failing that, as a nested class of the
 * class named by the parent FqName.
 */
fun ModuleDescriptor.resolveClassByFqName(fqName: FqName, lookupLocation: LookupLocation): ClassDescriptorRef? {
    // The root name has no parent or short name. This also ends the nested-class fallback once the
    // recursion has walked up past the outermost segment.
    if (fqName.isRoot()) {
        return null
    }
    // Assumes getPackage returns a PackageViewImpl; any other implementation throws
    // ClassCastException here.
    val packageScope = (getPackage(fqName.parent()) as PackageViewImpl).memberScope
    val topLevelClass = packageScope.getContributedClassifier(fqName.shortName(), lookupLocation) as? ClassDescriptorRef
    if (topLevelClass != null) {
        return topLevelClass
    }
    // Example: for a.b.Outer.Inner, package a.b.Outer has no Inner, so the recursion resolves
    // a.b.Outer from package a.b and then looks Inner up in Outer's nested scope. Deeper nesting
    // repeats this step.
    val outerClass = resolveClassByFqName(fqName.parent(), lookupLocation)
    val nestedClassifier = outerClass?.getNestedClassifierScope()
        ?.getContributedClassifier(fqName.shortName(), lookupLocation)
    // A classifier that is not a ClassDescriptorRef yields null rather than a cast failure.
    return nestedClassifier as? ClassDescriptorRef
}

/**
 * The strategy gets the result set and fills it while generateOverrides runs, so the set is
 * complete once the call returns. LinkedHashSet keeps insertion order and drops duplicates.
 * isStaticContext reaches only the strategy.
 */
fun resolveOverrides(
    name: Name,
    membersFromSupertypes: Collection<*>,
    membersFromCurrent: Collection<*>,
    classDescriptor: ClassDescriptorRef,
    errorReporter: ErrorReporter,
    overridingUtil: MemberCollector,
    isStaticContext: Boolean
): LinkedHashSet<Any?> {
    val result = LinkedHashSet<Any?>()
    overridingUtil.generateOverrides(
        name,
        membersFromSupertypes,
        membersFromCurrent,
        classDescriptor,
        CollectingOverrideStrategy(errorReporter, result, isStaticContext)
    )
    return result
}

/**
 * Same as resolveOverrides with isStaticContext false; only the parameter types differ.
 */
fun resolveOverridesForNonStaticMembers(
    name: Name,
    membersFromSupertypes: AbstractCollection<*>,
    membersFromCurrent: Collection<*>,
    classDescriptor: ClassDescriptorRef,
    errorReporter: ErrorReporter,
    overridingUtil: MemberCollector
): LinkedHashSet<Any?> =
    resolveOverrides(name, membersFromSupertypes, membersFromCurrent, classDescriptor, errorReporter, overridingUtil, false)

/**
 * Passes isStaticContext true. classDescriptor is a javamodel ClassDescriptor, which must be a
 * ClassDescriptorRef for this call to compile.
 */
fun resolveOverridesForStaticMembers(
    name: Name,
    membersFromSupertypes: Collection<*>,
    membersFromCurrent: AbstractCollection<*>,
    classDescriptor: ClassDescriptor,
    errorReporter: ErrorReporter,
    overridingUtil: MemberCollector
): LinkedHashSet<Any?> =
    resolveOverrides(name, membersFromSupertypes, membersFromCurrent, classDescriptor, errorReporter, overridingUtil, true)

/**
 * Bounds-checked read: a null list, a negative index or one at or past size yields null (index 3
 * on a list of 3 does). A stored null also returns null, so the result cannot tell these cases
 * apart.
 */
fun getItemOrNull(index: Int, list: ArrayList<*>?): Any? {
    if (list != null && index >= 0 && index < list.size) {
        return list[index]
    }
    return null
}

/**
 * Removes the elements after [to] that match [predicate], then every element in [from, to).
 */
fun <T> removeIfFromEnd(list: MutableList<T>, predicate: Predicate<T>, from: Int, to: Int) {
    // Walks downward so each removeAt shifts only elements already visited. Example: [a,b,c,d,e]
    // with from 1, to 2 and a predicate matching e: this loop tests e and d and removes e, then
    // the next loop removes b, giving [a,c,d]. Index to itself is never tested or removed.
    for (i in list.size - 1 downTo to + 1) {
        if (predicate.apply(list[i])) {
            list.removeAt(i)
        }
    }
    // Runs after the tail pass; removing this range first would shift the indices the tail pass
    // relies on.
    for (i in to - 1 downTo from) {
        list.removeAt(i)
    }
}

/**
 * Example: 7 elements with chunkSize 3 give [0,3), then a recursive call on the last 4 gives
 * [3,6), then a final chunk of 1. The chunks are subList views backed by list, not copies. An
 * empty list adds one empty chunk, and recursion depth equals the chunk count.
 */
fun <T> splitIntoChunks(chunkSize: Int, list: List<T>, chunks: ArrayList<List<T>>): List<List<T>> {
    if (list.size > chunkSize) {
        chunks.add(list.subList(0, chunkSize))
        return splitIntoChunks(chunkSize, list.subList(chunkSize, list.size), chunks)
    }
    chunks.add(list)
    return chunks
}

/**
 * An absent property, or one that a SecurityException blocks from being read, gives defaultValue,
 * which is not range-checked. A present value must parse as a Long and lie in the inclusive range
 * minValue..maxValue, or IllegalStateException is thrown. Example: with range 1..10, "0" and "abc"
 * both throw.
 */
fun getLongProperty(
    defaultValue: Long,
    minValue: Long,
    maxValue: Long,
    name: String
): Long {
    var value = defaultValue
    val property = try {
        System.getProperty(name)
    } catch (e: SecurityException) {
        null
    }
    if (property != null) {
        value = property.toLongOrNull() ?: throw IllegalStateException(
            "System property '$name' has unrecognized value '$property'"
        )
        if (value !in minValue..maxValue) {
            throw IllegalStateException(
                "System property '$name' should be in range $minValue..$maxValue, but is '$value'"
            )
        }
    }
    return value
}

/**
 * Parameter order differs from getLongProperty. The range defaults to 1..Int.MAX_VALUE and is
 * checked in Long, so any value that passes fits an Int and toInt() cannot truncate it.
 */
fun getIntProperty(
    name: String,
    defaultValue: Int,
    minValue: Int = 1,
    maxValue: Int = Int.MAX_VALUE
): Int =
    getLongProperty(defaultValue.toLong(), minValue.toLong(), maxValue.toLong(), name).toInt()

/**
 * One RemoteViews is built and the same instance is pushed to every id; with no ids nothing is
 * updated. Tapping log_in_views fires the pending intent from ComponentHooks.getActivity for
 * MainActivity.
 */
fun AppWidgetManager.showLogInWidget(style: WidgetLayout, context: Context, isDebug: Boolean, vararg widgetIds: Int) {
    val views = RemoteViews(context.packageName, style.layoutRes)
    views.showDebugTimestamp(isDebug)
    val applicationContext = context.applicationContext
    val intent = Intent(context, MainActivity::class.java)
    // NEW_TASK is needed because the launch does not come from an activity; CLEAR_TOP reuses an
    // existing MainActivity by finishing the activities above it.
    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
    views.setOnClickPendingIntent(
        R.id.log_in_views,
        ComponentHooks.getActivity(applicationContext, 0, intent, PendingIntent.FLAG_IMMUTABLE)
    )
    for (widgetId in widgetIds) {
        updateAppWidget(widgetId, views)
    }
}

/**
 * A tap anywhere on widget_container sends the "update widget action" broadcast to
 * UpdateWidgetDataBroadcastReceiver. FLAG_UPDATE_CURRENT keeps one pending intent for request code
 * 0 and refreshes it in place. No debug timestamp is added here.
 */
fun AppWidgetManager.showUpdateWidget(style: WidgetLayout, context: Context, vararg widgetIds: Int) {
    val views = RemoteViews(context.packageName, style.layoutRes)
    val applicationContext = context.applicationContext
    val intent = Intent(context.applicationContext, UpdateWidgetDataBroadcastReceiver::class.java)
    intent.action = "update widget action"
    val pendingIntent: PendingIntent? = ComponentHooks.getBroadcast(
        applicationContext,
        0,
        intent,
        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
    )
    views.setOnClickPendingIntent(R.id.widget_container, pendingIntent)
    for (widgetId in widgetIds) {
        updateAppWidget(widgetId, views)
    }
}

/**
 * Shows only the layout from style: no click handler and no timestamp.
 */
fun AppWidgetManager.showStaticWidget(style: UnavailableRegionLayout, context: Context, vararg widgetIds: Int) {
    val views = RemoteViews(context.packageName, style.getLayoutRes())
    for (widgetId in widgetIds) {
        updateAppWidget(widgetId, views)
    }
}

/**
 * max is in MiB, since the byte count is divided by 1024*1024. Example: 6,291,456 bytes is 6.0
 * MiB, which is over a max of 5.0 and returns false; a size equal to max passes. No context, no
 * path or a stream that fails to open also return false.
 */
fun isFileSizeWithinLimit(attachmentUri: Uri, max: Double): Boolean {
    InstabugSdk.getContext() ?: return false
    val attachmentPath = attachmentUri.path ?: return false
    // android.resource URIs have no file on disk, so the size comes from the content resolver
    // stream's available(), which per the InputStream contract is an estimate. Other URIs use
    // File.length() of the path, which is 0 for a missing file.
    val attachmentSize: Long = if (attachmentUri.toString().contains("android.resource")) {
        var inputStream: InputStream? = null
        try {
            inputStream = InstabugSdk.getContext()!!.contentResolver.openInputStream(attachmentUri)
            if (inputStream == null) return false
            inputStream.available().toLong()
        } catch (e: IOException) {
            Logger2.w(
                "IBG-Core",
                "External attachment file $attachmentPath couldn't be loaded to calculate its size"
            )
            return false
        } finally {
            try {
                // Close errors are ignored so they cannot change the computed result.
                inputStream?.close()
            } catch (ex: IOException) {
            }
        }
    } else {
        File(attachmentPath).length()
    }

    val attachmentLength = attachmentSize / 1048576.0
    if (attachmentLength > max) {
        Logger2.w(
            "IBG-Core",
            "External attachment file size is " + attachmentSize + " bytes or " + attachmentLength + " MBs > maxFileSize " + max
        )
        return false
    }
    if (attachmentLength > max) {
        Logger2.w(
            "IBG-Core",
            "External attachment file size is " + attachmentLength + " MBs > maxFileSize " + max
        )
        return false
    }
    return true
}

/**
 * Returns null both when the class has no package and when getPackage throws; the exception is
 * reported and not rethrown.
 */
fun getPackageName(clazz: Class<*>): String? {
    try {
        if (clazz.getPackage() != null) {
            return clazz.getPackage().name
        }
    } catch (e: Exception) {
        ErrorLogger.reportError("" + e.message, "IBG-APM", e)
    }
    return null
}

/**
 * Returns the serialized name of [field]; unless [preferName] is set, a non-empty alternate wins.
 */
fun getSerializedName(field: Field, preferName: Boolean): String {
    val annotation = field.getAnnotation(SerializedName::class.java) ?: return field.name
    if (preferName) {
        return annotation.name
    }
    // A field without the annotation returned its declared name above. Example: name "id" with
    // alternate "identifier" returns "identifier" unless preferName is set, in which case it
    // returns "id"; an empty alternate always falls back to name.
    return if (annotation.alternate.isEmpty()) annotation.name else annotation.alternate
}

/**
 * Needs the spans cache, the spans database and a trace config; if any is missing it returns null
 * and stores nothing. When called through getSyriVexRepository it runs under the AppStateMonitor
 * class lock, and that lock is taken again through getComposeTraceConfig.
 */
internal fun createSyriVexRepository(): SyriVexRepository? {
    val spansCache = AppStateMonitor.getSpansCache() ?: return null
    val spansDatabase = AppStateMonitor.getSpansDatabase()
    val serviceHandler = if (spansDatabase != null) {
        val dispatchingHelper = DispatchingHelper(26)
        val protoHelper = h_2(25)
        ServiceHandler(AppStateMonitor.getApmLogger(), spansDatabase, dispatchingHelper, protoHelper)
    } else {
        null
    }
    if (serviceHandler != null) {
        val traceConfig = getComposeTraceConfig()
        if (traceConfig != null) {
            val repository = SyriVexRepository(serviceHandler, spansCache, traceConfig, logging.ApmLogger())
            // Only a weak reference is kept, so the caller must hold the returned repository to
            // keep it reachable through getSyriVexRepository.
            spansRepositoryReference = WeakReference(repository)
            return repository
        }
    }
    return null
}

/**
 * Returns `true` if any widget provider other than [appWidgetProviderClass] has widgets placed.
 */
fun AppWidgetManager.hasOtherActiveWidgets(context: Context, appWidgetProviderClass: Class<*>): Boolean {
    // The check returns at the first other provider that has any placed widget, and an empty list
    // of other providers gives false.
    @Suppress("UNCHECKED_CAST")
    val otherWidgetClasses = (h_2.v() as Iterable<Class<*>>) - appWidgetProviderClass
    for (widgetClass in otherWidgetClasses) {
        val appWidgetIds = getAppWidgetIds(ComponentName(context, widgetClass))
        if (appWidgetIds.isNotEmpty()) {
            return true
        }
    }
    return false
}

/**
 * Builds the chain repository, then ReportWorker, then MultiPurposeHolder, then the dispatcher; a
 * null at any step returns null and leaves eventDispatcher unchanged. Events go through a
 * KeyedExecutorService keyed "ComposeEventDispatcher" over the shared ordered executor.
 */
fun createEventDispatcher(): EventDispatcher? {
    // spansRepository stays referenced locally, so the later getSyriVexRepository() call
    // still resolves the weak reference.
    val spansRepository = getSyriVexRepository()
    val reportWorker = if (spansRepository != null) {
        val sessionHandler = AppStateMonitor.getSessionHandler()
        val reportHelper = ReportHelper(26)
        val logger = AppStateMonitor.getApmLogger()
        val replayBuffer = ReplayBuffer()
        // The buffer's limit and logger are set before it is handed to ReportWorker.
        replayBuffer.limit = 150
        replayBuffer.logger = logger
        ReportWorker(spansRepository, sessionHandler, reportHelper, replayBuffer)
    } else {
        null
    }
    val holder = if (reportWorker != null) MultiPurposeHolder(reportWorker, 19) else null
    if (holder != null) {
        val traceConfig = getComposeTraceConfig()
        if (traceConfig != null) {
            val repository = getSyriVexRepository()
            if (repository != null) {
                val configurationProvider = AppStateMonitor.getApmConfigurationProvider()
                val orderedExecutor = Executors2.getInstance().orderedExecutor
                val executorService = KeyedExecutorService(orderedExecutor, "ComposeEventDispatcher")
                val dispatcher = EventDispatcher(configurationProvider, executorService, holder, traceConfig, repository)
                // Each successful call replaces the previously stored dispatcher.
                eventDispatcher = dispatcher
                return dispatcher
            }
        }
    }
    return null
}

/**
 * Calculate CMAC Subkey.
 *
 * @param  value must be block size.
 * @return CMAC Subkey has the same size as [value]
 */
fun generateCmacSubkey(value: ByteArray): ByteArray {
    // Only 16-byte blocks are accepted; any other length throws before any work is done.
    if (value.size != 16) throw IllegalArgumentException("value must be a block.")
    val subkey = ByteArray(16)
    for (i in 0 until 16) {
        // Each byte is shifted left one bit, and the mask keeps bits 1 to 7 within a single byte.
        subkey[i] = ((value[i].toInt() shl 1) and 0xFE).toByte()
        if (i < 15) {
            // Carries the top bit of the next byte into bit 0. shr on a negative byte
            // sign-extends, so the & 0x01 is needed. The last byte gets no carry.
            subkey[i] = (subkey[i].toInt() or ((value[i + 1].toInt() shr 7) and 0x01)).toByte()
        }
    }
    // value[0] shr 7 is -1 when its top bit is set and 0 otherwise, so the mask yields 0x87 or 0.
    // Example: 0x80 followed by fifteen zero bytes shifts to all zeros, and the last byte becomes
    // 0x87.
    subkey[15] = (subkey[15].toInt() xor ((value[0].toInt() shr 7) and 0x87)).toByte()
    return subkey
}

/**
 * Returns true without touching the database when the attachment is not encrypted or has no local
 * path. Otherwise it returns the decrypt result and updates both the in-memory attachment and its
 * table row.
 */
fun decryptAttachmentAndUpdateDb(attachment: Attachment): Boolean {
    Logger2.d("IBG-Core", "decryptAttachmentAndUpdateDb")
    if (attachment.isEncrypted) {
        val localPath = attachment.localPath
        if (localPath != null) {
            val isDecrypted = TextBindingAdapter.decrypt(localPath)
            attachment.isEncrypted = !isDecrypted
            val contentValues = ContentValues()
            if (isDecrypted) {
                // Example: "photo_e.jpg" becomes "photo.jpg".
                val decryptedPath = TextBindingAdapter.decryptedPath(localPath)
                contentValues.put("local_path", decryptedPath)
                attachment.localPath = decryptedPath
                val lastPathSegment = Uri.parse(decryptedPath).lastPathSegment
                if (lastPathSegment != null) {
                    attachment.name = lastPathSegment
                }
            }
            // Written in both outcomes, so a failed decrypt stores encrypted = true again while
            // local_path stays unchanged.
            contentValues.put("encrypted", !isDecrypted)
            AttachmentDao.update(attachment.id, contentValues)
            return isDecrypted
        }
    }
    return true
}

/**
 * Emits every element received from [channel] to [collector]; when [consume] is set the channel
 * is cancelled afterwards with the failure, if any.
 */
suspend fun <T> emitAllFromChannel(collector: Collector<T>, channel: FlowSource<T>, consume: Boolean) {
    var cause: Throwable? = null
    try {
        val iterator = channel.innerChannel.iterator()
        while (iterator.hasNext()) {
            collector.emit(iterator.next())
        }
    } catch (t: Throwable) {
        cause = t
        throw t
    } finally {
        if (consume) {
            CoroutineScopeUtils.cancelConsumed(channel, cause)
        }
    }
}

/**
 * Skips attachments that are already encrypted or have no path. The row stores the encrypt result,
 * so a failure writes false. The path and name are left as they are, unlike the decrypt path.
 */
fun encryptAttachmentAndUpdateDb(attachment: Attachment) {
    Logger2.d("IBG-Core", "encryptAttachmentAndUpdateDb")
    if (!attachment.isEncrypted) {
        val localPath = attachment.localPath
        if (localPath != null) {
            val isEncrypted = TextBindingAdapter.encrypt(localPath)
            attachment.isEncrypted = isEncrypted
            val contentValues = ContentValues()
            contentValues.put("encrypted", isEncrypted)
            AttachmentDao.update(attachment.id, contentValues)
        }
    }
}

/**
 * Changes only the in-memory flags and writes nothing to the database;
 * encryptAttachmentsAndUpdateDb also updates each row. A null list does nothing.
 */
fun encryptAttachments(attachmentsToSend: List<Attachment>?) {
    Logger2.d("IBG-Core", "encryptAttachments")
    if (attachmentsToSend != null) {
        for (attachment in attachmentsToSend) {
            if (!attachment.isEncrypted) {
                val localPath = attachment.localPath
                if (localPath != null) {
                    attachment.isEncrypted = TextBindingAdapter.encrypt(localPath)
                }
            }
        }
    }
}

/**
 * Issues one database update for each attachment that was unencrypted and has a path.
 */
fun encryptAttachmentsAndUpdateDb(attachmentsToSend: List<Attachment>?) {
    Logger2.d("IBG-Core", "encryptAttachmentsAndUpdateDb")
    if (attachmentsToSend != null) {
        for (attachment in attachmentsToSend) {
            encryptAttachmentAndUpdateDb(attachment)
        }
    }
}

/**
 * The negation of isFileSizeWithinLimit, so it is also true when the size cannot be determined (no
 * context, no path, unreadable stream). Example: 6 MiB against a limit of 5.0 returns true.
 */
fun isAttachmentOversized(attachmentUri: Uri, fileSize: Double): Boolean {
    if (!isFileSizeWithinLimit(attachmentUri, fileSize)) {
        Logger2.w(
            "IBG-Core",
            "Attachment file " + attachmentUri.toString() + " size exceeds than the limit " + fileSize
        )
        return true
    }
    return false
}

/**
 * Finds the parameter called [name] on the single constructor of [annotationClass].
 */
fun getAnnotationParameterByName(name: Name, annotationClass: ClassDescriptorRef): ValueParameter? {
    val constructors = annotationClass.getConstructors()
    // Zero or several constructors give null rather than picking one.
    if (constructors.size != 1) {
        return null
    }
    // Casts to FunctionDescriptorImpl and DeclarationDescriptorImpl; other implementations throw
    // ClassCastException. The first parameter with a matching name wins.
    for (parameter in (constructors.iterator().next() as FunctionDescriptorImpl).getValueParameters()) {
        if ((parameter as DeclarationDescriptorImpl).getName() == name) {
            return parameter
        }
    }
    return null
}

/**
 * Streams contentUri into the attachments directory under fileName and returns the file. A null
 * URI, a stream that cannot be opened, a name resolving outside the directory or an I/O failure
 * give null. An existing file with the same name is overwritten.
 */
fun copyUriToAttachmentsDirectory(context: Context, contentUri: Uri?, fileName: String?): File? {
    if (contentUri == null) {
        return null
    }
    val inputStream: InputStream? = try {
        context.contentResolver.openInputStream(contentUri)
    } catch (e: FileNotFoundException) {
        e.printStackTrace()
        null
    }
    if (inputStream == null) {
        Logger2.i("IBG-Core", "Inputstream is null while reading file from content provider")
        return null
    }
    val attachmentsDirectory = getSubDirectory(context, "attachments")
    val destinationFile = File(attachmentsDirectory, fileName)
    var fileOutputStream: FileOutputStream? = null
    try {
        // Checked before any output is opened, so a name such as "../x" cannot create or truncate
        // a file outside the directory.
        if (!isInsideDirectory(attachmentsDirectory, destinationFile)) {
            Logger2.w("IBG-Core", "Attachment file name resolves outside the attachments directory")
            inputStream.close()
            return null
        }
        fileOutputStream = FileOutputStream(destinationFile)
        // Copies 1 KiB at a time until read returns -1 at end of stream.
        val buffer = ByteArray(1024)
        var length: Int
        while (true) {
            length = inputStream.read(buffer)
            if (length == -1) break
            fileOutputStream.write(buffer, 0, length)
        }
        inputStream.close()
        return destinationFile
    } catch (e: IOException) {
        Logger2.e("IBG-Core", "IO exception: " + e.message, e)
    } catch (e: Exception) {
        Logger2.e("IBG-Core", e.toString(), e)
    } finally {
        // The finally block runs on every path, so the input is closed and the output flushed and
        // closed even after the early return or a caught exception.
        try {
            inputStream.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        try {
            fileOutputStream?.flush()
            fileOutputStream?.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }
    return null
}

/**
 *
 * @param contentUri for which we want to get the name and size
 * @return name and length using OpenableColumns content resolver
 */
fun getUriNameAndSize(
    context: Context,
    contentUri: Uri?
): Pair<String?, String?>? {
    contentUri ?: return null
    val returnCursor = context.contentResolver.query(contentUri, null, null, null, null)
    returnCursor ?: return null
    // use closes the cursor even on the early return below.
    return returnCursor.use {
        // An empty result gives null. getColumnIndexOrThrow throws IllegalArgumentException when
        // the provider lacks the column. SIZE is read as a string.
        if (!it.moveToFirst()) return null
        val name: String? = it.getString(it.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME))
        val size: String? = it.getString(it.getColumnIndexOrThrow(OpenableColumns.SIZE))
        Pair(name, size)
    }
}

/**
 * Returns the first element in iteration order, or defaultValue when the collection is empty. A
 * null first element is returned as null, not replaced.
 */
fun firstOrDefault(
    collection: AbstractCollection<*>,
    defaultValue: String
): Any? {
    val iterator = collection.iterator()
    return if (iterator.hasNext()) iterator.next() else defaultValue
}

/**
 *
 * @param prefix file name prefix
 * @param incidentId incident id
 * @return crash report file
 */
fun createCrashReportFile(
    ctx: Context,
    prefix: String,
    incidentId: String
): File {
    // The returned file is only a path; the report file itself is not created. Example: prefix
    // "crash" with incidentId "42" gives crash-reports/crash_42. The mkdirs result is not checked.
    val reportsDir = File(TaggedHolder.getInternalInstabugDir(ctx), "crash-reports")
    if (!reportsDir.exists()) {
        reportsDir.mkdirs()
    }
    // The .nomedia marker tells the media scanner to skip the folder; runCatching makes a failure
    // to create it non-fatal.
    runCatching {
        val nomediaFile = File(reportsDir, ".nomedia")
        if (!nomediaFile.exists()) {
            nomediaFile.createNewFile()
        }
    }
    return File(reportsDir, prefix + "_" + incidentId)
}

/**
 * Only builds the path "<prefix>_<millis>.txt" and does not create the file. Two calls within the
 * same millisecond give the same name.
 */
fun createTimestampedFile(
    savingDir: File,
    prefix: String
): File =
    File(savingDir, "${prefix}_${System.currentTimeMillis()}.txt")

fun getLast(iterable: Iterable<*>): Any? {
    // An empty List throws NoSuchElementException explicitly before reaching the list branch.
    if (iterable is List<*>) {
        if (iterable.isEmpty()) {
            throw NoSuchElementException()
        }
        return a_2.g(iterable, 1)
    }
    // The do-while reads at least one element and stops when no more remain, leaving the final
    // element in element.
    val iterator = iterable.iterator()
    var element: Any?
    do {
        element = iterator.next()
    } while (iterator.hasNext())
    return element
}

/**
 * The .nomedia file is created only when this call made the directory; a directory that already
 * exists is returned as it is. If mkdirs fails, the returned directory does not exist.
 */
fun getSubDirectory(context: Context, dirName: String): File {
    val dir = File("${TaggedHolder.getInternalInstabugDir(context)}/$dirName/")
    if (!dir.exists() && dir.mkdirs()) {
        val nomediaFile = File(dir, ".nomedia")
        try {
            nomediaFile.createNewFile()
        } catch (ioException: IOException) {
            ioException.printStackTrace()
        }
    }
    return dir
}

fun copyAttachmentFromUri(
    context: Context?,
    attachmentUri: Uri?,
    fileName: String?
): Uri? {
    if (attachmentUri == null || context == null || attachmentUri.path == null) {
        return null
    }
    val lastPathSegment = attachmentUri.lastPathSegment
    val attachmentsDirectory: File = getSubDirectory(context, "attachments")
    // With no last path segment the name is empty. File(dir, "") then resolves to the directory
    // itself, fails the containment check and returns null.
    val defaultFileName = lastPathSegment?.lowercase(Locale.getDefault()) ?: ""
    var attachmentFileName = fileName
    // A caller-supplied name is only used for URIs registered in the pending attachments map
    if (attachmentFileName == null || a_2.q().cache == null || !a_2.q().cache.containsKey(attachmentUri)) {
        attachmentFileName = defaultFileName
    }
    var outputFile = File(attachmentsDirectory, attachmentFileName)
    // Example: if "photo.jpg" exists the copy becomes "<millis>_photo.jpg"; that name is not
    // checked for existence again.
    if (outputFile.exists()) {
        outputFile = File(attachmentsDirectory, System.currentTimeMillis().toString() + "_" + attachmentFileName)
    }
    try {
        if (!isInsideDirectory(attachmentsDirectory, outputFile)) {
            Logger2.w("IBG-Core", "Attachment file name resolves outside the attachments directory")
            return null
        }
        // The source is checked first so an oversized file is never copied.
        if (isAttachmentOversized(attachmentUri, 5.0)) {
            return null
        }
        TaggedHolder.copyUriToFile(context, attachmentUri, outputFile)
        val newUri = Uri.fromFile(outputFile)
        // Checked again on the copy, because a resource URI's size came from available() and the
        // copy's size comes from File.length().
        return if (isAttachmentOversized(newUri, 5.0)) {
            null
        } else newUri
    } catch (e: IOException) {
        val error: String = e.message ?: "Exception while copying attachment file"
        Logger2.e("IBG-Core", error, e)
    }
    return null
}

private fun isInsideDirectory(directory: File, file: File): Boolean {
    // canonicalPath resolves ".." and symbolic links and may throw IOException, which both copy
    // functions catch.
    val basePath = directory.canonicalPath
    // The trailing separator stops a sibling from matching. Example: /x/attachments2/f does not
    // start with "/x/attachments/". The directory itself is not inside, so it also fails.
    val prefix = if (basePath.endsWith(File.separator)) basePath else basePath + File.separator
    return file.canonicalPath.startsWith(prefix)
}

fun getOnlyElement(list: ImmutableList<*>): Any? {
    val iterator = list.listIterator(0)
    // An empty list fails here with the list iterator's NoSuchElementException.
    val first = iterator.next()
    if (!iterator.hasNext()) {
        return first
    }
    val builder = StringBuilder("expected one element but was: <")
    builder.append(first)
    var i = 0
    // The message lists at most five elements. Example: [a,b,c,d,e,f] gives "expected one element
    // but was: <a, b, c, d, e, ...>".
    while (i < 4 && iterator.hasNext()) {
        builder.append(", ")
        builder.append(iterator.next())
        i++
    }
    if (iterator.hasNext()) {
        builder.append(", ...")
    }
    builder.append('>')
    throw IllegalArgumentException(builder.toString())
}

/**
 * Copies the incident screenshot into [savingDir].
 * @param ctx is the app context to recognize the caller
 * @param incidentId the provided uuid needs to be passed upon threads separation
 * @param savingDir the destination directory
 * @param screenshotsDir the directory holding the incident screenshots
 * @return returns a pair of the copied screenshot path and the failed-capturing flag
 */
fun prepareScreenshotAttachment(
    ctx: Context,
    incidentId: String?,
    savingDir: File,
    screenshotsDir: File
): kotlin.Pair<String?, Boolean?> {
    val screenshotResult = ActivityInjector.getIncidentScreenshot(ctx, incidentId, screenshotsDir)
    val screenshotPath = screenshotResult.screenshotPath
    // The destination is given as the directory path with a trailing "/". The failure flag comes
    // from the screenshot lookup and is returned whether or not the copy succeeded.
    return kotlin.Pair(
        AppUtils.copyFileToDirectory(
            ctx,
            screenshotPath?.path,
            savingDir.absolutePath + "/"
        ), screenshotResult.failedToSaveFullScreenshot
    )
}

/**
 * Walks up containers until it reaches one whose own container is a package. Example: for function
 * f in class Inner nested in Outer in package p, Inner's container Outer is not a package, so the
 * walk recurses from Inner and returns Outer. Packages and declarations without a container give
 * null.
 */
fun DeclarationDescriptor.getTopLevelContainingClassifier(): Descriptor? {
    val containingDeclaration = getContainingDeclaration()
    if (containingDeclaration == null || this is PackageDescriptor) {
        return null
    }
    if (containingDeclaration.getContainingDeclaration() !is PackageDescriptor) {
        return containingDeclaration.getTopLevelContainingClassifier()
    }
    // A top-level container that is not a Descriptor gives null.
    return containingDeclaration as? Descriptor
}

/**
 * A null state or a null identifier does nothing. The plugin list is copied into a fresh list, and
 * plugins and pending must be set before process. A single pass runs with a NamedFileFinder for
 * the identifier, and complete is called only after process returns.
 */
fun dispatchToPlugins(state: AppState?) {
    if (state != null) {
        val identifier = state.identifier
        if (identifier != null) {
            val plugins = ArrayList<Plugin>()
            for (plugin in FocusStateManager.getPlugins()) {
                plugins.add(plugin)
            }
            val handler = PipelineHandler(0, 0)
            handler.plugins = plugins
            handler.pending = ArrayList()
            handler.process(state, NamedFileFinder(identifier, 0))
            handler.complete()
        }
    }
}
