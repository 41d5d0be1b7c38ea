/*
 * Wraps many unrelated jobs in one class built around a shared kind code and two untyped slots,
 * primary and secondary. Each constructor sets kind and fills the slots, and each method casts the
 * slots to the types it expects, so a method only works on an instance built by the matching
 * constructor. The jobs include trimming a parsed streaming manifest to chosen stream keys,
 * reading a transport-stream program table section, checking flow attributes, reading a hex keyset
 * from shared preferences, resolving reflected classes, and bug-upload and session-persistence
 * callbacks. Apart from toString, no method reads kind, so a mismatched instance fails at the
 * first cast.
 */
package app.core

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.IBinder
import android.os.Messenger
import android.os.RemoteException
import android.util.Log
import android.view.WindowInsetsAnimation
import com.gm.guardian.util.ActivityInjector
import com.google.android.gms.iid.MessengerCompat
import com.google.protobuf.CodedOutputStream
import com.heapanalytics.__shaded__.com.google.protobuf.y_2
import com.instabug.library.model.session.SessionLocalEntity
import com.instabug.library.model.session.SessionMapper
import com.instabug.library.networkv2.RateLimitedException
import com.microsoft.identity.common.internal.commands.a_2
import app.analytics.FilterTransformer
import app.analytics.FolderSnapshot
import app.files.SpansDirectory
import app.analytics.Transformer
import app.apm.flows.AppFlowNameValidator
import app.apm.logging.LoggerHolder
import app.bindings.CoroutineScopeUtils
import app.bugs.BugRecord
import app.bugs.BugState
import app.bugs.db.BugColumns
import app.bugs.upload.BugReportUploader
import app.compat.AppUtils
import app.db.ContentValuesBuilder
import app.dispatch.FileOperation2
import app.errors.NonFatalReporter
import androidx.core.graphics.Insets as InsetsValue
import lookup.LookupLocation
import app.media.common.StreamKeyData
import app.media.dash.AdaptationGroup
import app.media.dash.ManifestPeriod
import app.media.dash.RepresentationEntry
import app.media.dash.StreamManifest
import app.media.extractor.ExtractorSink
import app.media.io.ManifestInputStream
import app.media.offline.CopyableManifest
import app.media.parsing.ManifestParser
import app.media.ts.ProgramMapReader
import app.media.ts.PsiPayloadReader
import app.media.ts.PsiSectionReader
import app.media.ts.TrackIdSource
import app.media.ts.TransportStreamExtractor
import app.media.util.BitBuffer
import app.media.util.ParsableBuffer
import app.media.util.TimestampCorrector
import app.messages.BugReportingConfigHolder
import app.network6.ResponseCallback as RequestCallbacks
import app.permissions2.ChainTask
import app.permissions2.PermissionsBundle
import app.prefs.PreferenceEditorWrapper
import app.reflect.cache.ResolverCache
import app.reflect.descriptors.ResolvedClass
import app.reflect.java.ClassOriginKind
import app.reflect.java.JavaClassModel
import app.reflect.lookup.LookupOrigin
import app.reflect.packages.PackageFragmentModel
import app.reflect.runtime.ReflectedJavaClass
import chats.ReadMessage
import app.replies.data.ReplyMessage
import app.replies.model.RepliesNotification
import app.replies.ui.NotificationController
import app.rx.CompletableSource
import app.rx.emitter.CompletionEmitter
import app.settings.FeatureSettings
import app.state2.ContextHolder
import app.state2.Holder
import app.storage.manager.ApmLogger
import app.sync.LastSyncStore
import app.telemetry2.AppFlowAttribute
import app.tracing.AppStateMonitor
import app.util.ClockUtils
import app.util.LogUtils
import app.vitals.CursorParser
import io.LocalDataStore
import com.google.crypto.tink.subtle.Hex
import app.apm.flows.AppFlowNameValidator as TransformerInterface
import java.io.CharConversionException
import java.io.FileNotFoundException
import java.io.IOException
import java.lang.reflect.InvocationTargetException
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.LinkedList

class GenericAdapter : ManifestParser, PsiPayloadReader, TransformerInterface, RequestCallbacks, CompletableSource {
    /**
     * Tag written by every constructor; toString is the only method that reads it, giving kind 1
     * its own text.
     */
    var kind: Int = 0
    /**
     * Meaning depends on the constructor, e.g. a manifest parser for loadWithoutAds, a 4-byte
     * BitBuffer for consume, or a BugRecord for the upload callbacks.
     */
    var primary: Any? = null
    /**
     * Partner of primary, e.g. a stream key list, the TransportStreamExtractor, a LoggerHolder or
     * a Context, depending on the constructor used.
     */
    var secondary: Any? = null

    constructor(kind: Int, primary: Any?, secondary: Any?) {
        this.kind = kind
        this.primary = primary
        this.secondary = secondary
    }

    /**
     * Fills the same three fields as the previous constructor but takes the arguments in reverse
     * order; which of the two a call binds to depends on whether the Int argument comes first or
     * last.
     */
    constructor(secondary: Any?, primary: Any?, kind: Int) {
        this.kind = kind
        this.secondary = secondary
        this.primary = primary
    }

    /**
     * Kind 7 instance wrapping a remote binder: exactly one slot gets a messenger and the other is
     * null, so callers must check which slot is set.
     */
    constructor(iBinder: IBinder) {
        kind = 7

        // Identify server (remote) end of IPC connection
        val serverDescriptor = iBinder.interfaceDescriptor;

        // A platform IMessenger goes into primary, and the compat descriptor goes into secondary.
        // Any other descriptor is logged and rejected with RemoteException, so no half-built
        // instance escapes.
        if ("android.os.IMessenger" == serverDescriptor) {
            this.primary = Messenger(iBinder)
            this.secondary = null
        } else if ("com.google.android.gms.iid.IMessengerCompat" == serverDescriptor) {
            this.secondary = MessengerCompat(iBinder)
            this.primary = null
        } else {
            // The server sent an unexpected/unknown interface descriptor.
            Log.w(
                "MessengerIpcClient",
                "Invalid interface descriptor: $serverDescriptor"
            )
            throw RemoteException()
        }
    }

    /**
     * Kind 12: secondary holds a fresh byte array of the given size, and primary holds a
     * CodedOutputStream bounded to that whole array from offset 0, so everything written ends up
     * in the array and nothing can go past size bytes.
     */
    constructor(size: Int) : this(12, null, null) {
        val buffer = ByteArray(size)
        this.secondary = buffer
        // loads the encoder class before the encoder is created
        y_2.d
        this.primary = CodedOutputStream.newInstance(buffer, 0, size)
    }

    /**
     * Delegates to the single-size constructor, so the result is the same kind 12 buffer pair.
     */
    constructor(size: Int, reserved: Int) : this(size)

    /**
     * Kind 13 pairing used by validate and validateAttribute: primary is the name validator and
     * secondary is the logger for rejection warnings.
     */
    constructor(appFlowNameValidator: AppFlowNameValidator, logger: LoggerHolder) : this(13, appFlowNameValidator, logger)

    /**
     * Kind 17 pairing read by filterSpans, which builds a new FileOperation2 from these two slots
     * on every call.
     */
    constructor(spansSelector: FilterTransformer, operation: Transformer) : this(17, spansSelector, operation)

    /**
     * Kind 20 for resolveClassDescriptor, which reads only primary as the package fragment
     * provider.
     */
    constructor(packageFragmentProvider: LookupLocation) : this(20, packageFragmentProvider, ResolverCache.EMPTY)

    constructor(pb: PermissionsBundle, chainTask: ChainTask) : this(19, pb, chainTask)

    /**
     * Kind 9 for readKeyset: primary is the "enc_pref_file" preferences opened with mode 0 from
     * the application context, and secondary is the preference key.
     */
    constructor(context: Context, key: String) : this(
        9,
        context.getApplicationContext()

            .getSharedPreferences("enc_pref_file", 0), key,
    )


    /**
     * Picks the slot contents from kind alone. Kind 14 takes two states from AppStateMonitor, kind
     * 4 takes a HashMap with an AppUtils, and kinds 6, 8 and 11 keep both slots null. Any other
     * kind gets two empty LinkedHashMaps, which is the map pair removeIndication casts both slots
     * to.
     */
    constructor(kind: Int, extra: Any?) : this(kind, null, null) {

        when (kind) {
            14 -> {
                this.primary = AppStateMonitor.createPrimaryState()
                this.secondary = AppStateMonitor.createSecondaryState()
            }


            4 -> {
                this.primary = HashMap<Any,Any>()
                this.secondary = AppUtils()
            }

            // Both slots stay null here, so any method that casts a slot to a non-null type fails
            // on these kinds.
            6, 8, 11 -> {
            }

            else -> {
                this.primary = LinkedHashMap<Any, Any>()
                this.secondary = LinkedHashMap<Any, Any>()

            }
        }
    }

    /**
     * Kind 1: the lower and upper animation bounds are converted to compat Insets so toString can
     * print them.
     */
    constructor(bounds: WindowInsetsAnimation.Bounds) : this(1, null, null) {

        this.primary = InsetsValue.toCompatInsets(bounds.lowerBound)
        this.secondary= InsetsValue.toCompatInsets(bounds.upperBound)
        }

    /**
     * Kind 3 for consume: the 4-byte BitBuffer is reused for each program entry, and the extractor
     * receives the readers that consume registers.
     */
    constructor(extractor: TransportStreamExtractor) : this(3, null, null) {
        this.secondary = extractor
        this.primary = BitBuffer(ByteArray(4), 0)

    }

    /**
     * Kind 1 prints as "Bounds{lower=<insets> upper=<insets>}". Every other kind falls back to the
     * default Object text.
     */
    override fun toString(): String {
        when (kind) {
            1 -> {
                return "Bounds{lower=$primary upper=$secondary}";
            }

            else -> {
                return super.toString();
            }
        }
    }


    /**
     * Parses through the parser in primary, then, if secondary holds stream keys, rebuilds the
     * manifest with only the keyed representations. Periods with no key are dropped, and their
     * known durations are subtracted from the start of each later kept period and from the total.
     * Example: periods of 10000, 5000 and 8000 ms with keys only in period 2 give removedDuration
     * 15000, so period 2 moves from 15000 to 0 and a total of 23000 becomes 8000.
     */
    @Throws(IOException::class)
    override fun loadWithoutAds(uri: Uri, input: ManifestInputStream): Any? {
        var manifest = (this.primary as ManifestParser).loadWithoutAds(uri, input) as CopyableManifest
        // A null or empty key list returns the parsed manifest unchanged.
        val streamKeys = this.secondary as List<*>?
        if (streamKeys != null && !streamKeys.isEmpty()) {
            val source = manifest as StreamManifest
            // Works on a copy, so polling does not empty the caller's list. The loops below rely
            // on the sorted order putting keys of one period and group next to each other, with
            // periods ascending.
            val keys = LinkedList(this.secondary as List<StreamKeyData>)
            Collections.sort(keys)
            // sentinel key so the last selected group is flushed
            keys.add(StreamKeyData())
            val keptPeriods = ArrayList<ManifestPeriod>()
            var removedDuration = 0L
            for (periodIndex in 0 until source.periods.size) {
                // The head key decides whether this period is kept. Because the first key of a
                // later period is pushed back after each kept period, the head is the smallest key
                // still unused.
                if (keys.peek()!!.periodIndex == periodIndex) {
                    val period = source.period(periodIndex)
                    val groups = period.adaptationGroups
                    // Takes the period's first key; keptPeriodIndex equals periodIndex at this
                    // point.
                    var key = keys.poll()!!
                    val keptPeriodIndex = key.periodIndex
                    val keptGroups = ArrayList<AdaptationGroup>()
                    // Each pass builds one trimmed adaptation group. The loop ends only when the
                    // next key belongs to another period, which can be the sentinel.
                    while (true) {
                        val groupIndex = key.groupIndex
                        val group = groups[groupIndex] as AdaptationGroup
                        val representations = group.representations
                        val keptRepresentations = ArrayList<RepresentationEntry>()
                        // Collects every stream index for the current group. On exit, key is the
                        // first key of a different group or period. A duplicate key adds the same
                        // representation a second time.
                        do {
                            keptRepresentations.add(representations[key.streamIndex] as RepresentationEntry)
                            key = keys.poll()!!
                        } while (key.periodIndex == keptPeriodIndex && key.groupIndex == groupIndex)
                        // Rebuilds the group with only the kept representations and copies id,
                        // type, descriptors and properties unchanged.
                        keptGroups.add(
                            AdaptationGroup(
                                group.id,
                                group.type,
                                keptRepresentations,
                                group.descriptors,
                                group.essentialProperties,
                                group.supplementalProperties
                            )
                        )
                        // A key from another period is put back at the head so the for loop finds
                        // it when it reaches that period. The kept period's start is shifted by
                        // all durations removed before it.
                        if (key.periodIndex != keptPeriodIndex) {
                            keys.addFirst(key)
                            keptPeriods.add(
                                ManifestPeriod(
                                    period.id,
                                    period.startMs - removedDuration,
                                    keptGroups,
                                    period.eventStreams
                                )
                            )
                            break
                        }
                    }
                } else {
                    // -9223372036854775807L marks an unset time
                    val periodDuration = source.periodDuration(periodIndex)
                    // An unset duration is not subtracted, so dropping a period of unknown length
                    // leaves later start times unshifted by it.
                    if (periodDuration != -9223372036854775807L) {
                        removedDuration += periodDuration
                    }
                }
            }
            val duration = source.duration
            // The total shrinks by the same sum, but an unset total stays unset.
            val newDuration =
                if (duration != -9223372036854775807L) duration - removedDuration else -9223372036854775807L
            // Copies every top-level manifest field and replaces only the duration and the period
            // list.
            manifest = StreamManifest(
                source.availabilityStartTime,
                newDuration,
                source.minBufferTime,
                source.dynamic,
                source.minUpdatePeriod,
                source.timeShiftBufferDepth,
                source.suggestedPresentationDelay,
                source.publishTime,
                source.programInformation,
                source.utcTiming,
                source.serviceDescription,
                source.location,
                keptPeriods
            )
        }
        return manifest
    }

    /**
     * Accepts only AppFlowAttribute values; anything else fails at the cast before any check runs.
     */
    override fun validate(item: Any?): Boolean {
        return validateAttribute(item as AppFlowAttribute)
    }

    /**
     * Reads one table section into the extractor. Sections without the expected first two bytes
     * are ignored. After 6 more skipped bytes, the rest is read as 4-byte entries. Each entry is a
     * 16-bit program number, 3 skipped bits and a 13-bit pid; entries with program number 0 are
     * skipped. Each other pid gets a section reader and raises remainingPmts.
     */
    override fun consume(data: ParsableBuffer) {
        // only sections whose first byte is 0 and whose second byte has the 0x80 flag are read
        if (data.readUnsignedByte() != 0) {
            return
        }
        if ((data.readUnsignedByte() and 0x80) == 0) {
            return
        }
        data.skipBytes(6)
        // The remainder of the division is ignored: 13 bytes left gives 3 entries and leaves 1
        // byte unread.
        val entryCount = data.bytesLeft() / 4
        for (entry in 0 until entryCount) {
            val bits = this.primary as BitBuffer
            // Copies the entry into the buffer's backing array and rewinds it, so each entry is
            // read from bit 0.
            data.readBytes(0, 4, bits.data)
            bits.setPosition(0)
            val programNumber = (this.primary as BitBuffer).readBits(16)
            (this.primary as BitBuffer).skipBits(3)
            if (programNumber == 0) {
                (this.primary as BitBuffer).skipBits(13)
            } else {
                val pid = (this.primary as BitBuffer).readBits(13)
                // A pid that already has a reader is left alone, so a repeated entry neither
                // replaces the reader nor counts twice.
                if ((this.secondary as TransportStreamExtractor).payloadReaders.get(pid) == null) {
                    val extractor = this.secondary as TransportStreamExtractor
                    extractor.payloadReaders.put(pid, PsiSectionReader(ProgramMapReader(extractor, pid)))
                    (this.secondary as TransportStreamExtractor).remainingPmts++
                }
            }
        }
        val extractor = this.secondary as TransportStreamExtractor
        // Drops whatever reader is registered under key 0 once all entries of the section are
        // handled.
        extractor.payloadReaders.remove(0)
    }

     fun filterSpans(snapshot: SpansDirectory?): List<*>? {

        // A null snapshot returns null without building a FileOperation2.
        return snapshot?.let {
            FileOperation2(
                this.primary as FilterTransformer,
                this.secondary as Transformer
            ).operateOnSpans(it)
        }

    }


    fun openRepliesScreen() {
        // Does nothing at all, not even the holder reset at the end, when the REPLIES feature is
        // off.
        if (!FeatureSettings.isFeatureEnabled("REPLIES")) {
            return
        }

        val notification = this.secondary as RepliesNotification
        val context: Context? = ContextHolder.getContext()

        val intent: Intent

         // Any type other than 1 opens a single chat, taking the chat id from the message returned
         // by a_2.g. Type 1 opens the chat list without the extra flag.
         if (notification.type != 1){
         val message = a_2.g(notification.messages, 1) as ReplyMessage

            // Without a context no activity starts, but the holder is still marked inactive below.
            if (context != null) {
                intent = ActivityInjector.chatIntent(context, message.chatId)

                intent.addFlags(268435456)
                context.startActivity(intent)
            }
         }
        else{

             if (context != null) {
                 intent = ActivityInjector.chatsIntent(context)
                  context.startActivity(intent)
         }
        }
        Holder.getInstance().active = false
    }



    /**
     * Checks run in a fixed order, and the first failure wins. The name validator in primary runs
     * first, without logging here. The key must not be blank and must be at most 30 characters. A
     * non-null value, once trimmed, must be non-empty and at most 60 characters. A null value
     * passes. For example, a value "  ab  " passes as 2 characters.
     */
    fun validateAttribute(item: AppFlowAttribute): Boolean {
        if (!(this.primary as TransformerInterface).validate(item.name)) {
            return false
        }

        val flowName = item.name
        val key = item.key
        // Null or whitespace-only keys fall through to the warning at the end.
        if (key != null && key.trim().isNotEmpty()) {
            // The key's length is checked untrimmed, so surrounding spaces count toward the 30
            // limit, unlike the value.
            if (key.length > 30) {
                (this.secondary as LoggerHolder).logWarning(
                    "Flow attribute \"%R1\" wasn't added to \"%R2\" as it was too long. Please limit attribute key names to 30 characters.".replace(
                        "%R1",
                        key
                    )
                        .replace(
                            "%R2",
                            flowName ?: ""
                        )
                )
                return false
            }
            val value = item.value
            if (value != null) {
                val trimmedValue = value.trim()
                if (trimmedValue.isEmpty()) {
                    (this.secondary as LoggerHolder).logWarning(
                        "Flow attribute \"%R1\" wasn't added to \"%R2\". Flow attribute value can't be empty string.".replace(
                            "%R1",
                            key
                        )
                            .replace(
                                "%R2",
                                flowName ?: ""
                            )
                    )
                    return false
                }
                if (trimmedValue.length > 60) {
                    (this.secondary as LoggerHolder).logWarning(
                        "Flow attribute \"%R1\" wasn't added to \"%R2\" as it was too long. Please limit attribute value names to 60 characters.".replace(
                            "%R1",
                            key
                        )
                            .replace(
                                "%R2",
                                flowName ?: ""
                            )
                    )
                    return false
                }
            }
            return true
        }

        (this.secondary as LoggerHolder).logWarning(
            "Flow attribute wasn't added to \"%R\". Flow attribute key can't be null or empty string.".replace(
                "%R",
                flowName ?: ""
            )
        )
        return false
    }


    /**
     * @return true if the `debug.instabug.apm.app` system property names this app's package
     */
    fun isApmDebugEnabled(): Boolean {
        // A null context gives an empty package name, and that always yields false.
        val context = this.primary as Context?
        val packageName = if (context != null) context.applicationContext.packageName else ""
        var systemProperty: String? = null
        try {
            // Each reflective step can fail. Every failure is logged through secondary and leaves
            // systemProperty null, which makes the result false.
            val systemPropertyCls = Class.forName("android.os.SystemProperties")
            try {
                val getMethod = systemPropertyCls.getDeclaredMethod(
                    "get",
                    *arrayOf<Class<*>>(String::class.java)
                )
                try {
                    systemProperty = getMethod.invoke(
                        null,
                        *arrayOf<Any>("debug.instabug.apm.app")
                    ) as String?
                } catch (e: IllegalAccessException) {
                    (this.secondary as LoggerHolder).logError(e.message.orEmpty(), e)
                } catch (e: InvocationTargetException) {
                    (this.secondary as LoggerHolder).logError(e.message.orEmpty(), e)
                }
            } catch (e: NoSuchMethodException) {
                (this.secondary as LoggerHolder).logError(e.message.orEmpty(), e)
            }
        } catch (e: ClassNotFoundException) {
            (this.secondary as LoggerHolder).logError(e.message.orEmpty(), e)
        }
        // The empty check keeps an empty package name from matching even when the property is also
        // empty.
        return packageName.isNotEmpty() && packageName == systemProperty
    }

    fun flushSession() {
        LocalDataStore.getInstance4()
        // Builds a read record for the message in primary, stamped with the current time, and
        // queues it in the local store before hiding the UI.
        val message = this.primary as ReplyMessage

        val readMessage = ReadMessage()
        readMessage.chatNumber = message.chatId
        readMessage.messageId = message.messageId
        readMessage.readAt = ClockUtils.now()
        LocalDataStore.cacheReadQueueMessage(readMessage)
        // The notification is hidden only when a controller instance exists; the holder is then
        // deactivated and dismissed in that order.
        if (NotificationController.getInstance() != null) {
            NotificationController.getInstance()!!.setVisible(false)
        }
        Holder.getInstance().active = false
        Holder.getInstance().dismiss()
    }


    /**
     * Records the exception's class name as the bug's connection error only once. If one is
     * already set, neither the database nor the record changes. The database row and the in-memory
     * field are updated together so they agree.
     */
    override fun onFailure2(e1: IOException) {
        val bug = this.primary as BugRecord
        if (bug.connectionError == null) {
            val name = e1.javaClass.name
            val dbHelper = LastSyncStore.bugDbHelper()
            val bugId = bug.id
            (dbHelper as CursorParser).updateConnectionError(
                bugId,
                name
            )
            bug.connectionError = name
        }

    }

    /**
     * @throws FileNotFoundException if the preference value does not exist
     * @throws CharConversionException if the value is not a valid hex string
     */
    @Throws(CharConversionException::class, FileNotFoundException::class)
    public fun readKeyset(): ByteArray? {
        return try {
            // A missing preference becomes FileNotFoundException. That exception is not caught
            // below, so it reaches the caller unchanged.
            val encodedKeyset: String = (this.primary as SharedPreferences)
                .getString(this.secondary as String?, null)
                ?: throw FileNotFoundException(
                    String.format(
                        "can't read keyset; the pref value %s does not exist",
                        this.secondary as String?
                    )
                )
            // Malformed hex, such as an odd-length string, makes decoding throw
            // IllegalArgumentException, which is converted below.
            Hex.decode(encodedKeyset)
        } catch (ex: ClassCastException) {
            throw CharConversionException(
                String.format(
                    "can't read keyset; the pref value %s is not a valid hex string",
                    this.secondary as String?
                )
            )
        } catch (ex: IllegalArgumentException) {
            throw CharConversionException(
                String.format(
                    "can't read keyset; the pref value %s is not a valid hex string",
                    this.secondary as String?
                )
            )
        }
    }

    fun removeIndication(indicationInstance: IndicationInstance){

        // primary maps each instance to a key, and secondary is keyed by that key. Both entries
        // are removed, and an unknown instance leaves both maps unchanged.
        val key = (this.primary as MutableMap<Any?, Any?>)[indicationInstance]
        if (key != null) {
            (this.secondary as MutableMap<Any?, Any?>).remove(key)
        }
        (this.primary as  MutableMap<Any?, Any?>).remove(indicationInstance)
    }

    fun resolveClassDescriptor(javaClass: JavaClassModel): ResolvedClass? {
        val reflectedClass = javaClass as ReflectedJavaClass
        val qualifiedName = reflectedClass.qualifiedName()
        var result: ResolvedClass? = null
        if (qualifiedName != null && ClassOriginKind.SOURCE == null) {
            return null
        }
        // Nested classes are resolved through their outer class first, recursively. For a class
        // nested as A.B.C, A is resolved, then B in A's inner scope, then C in B's scope.
        val declaringClass = reflectedClass.klass.declaringClass
        val outerClass: ReflectedJavaClass? =
            if (declaringClass != null) ReflectedJavaClass(declaringClass) else null
        if (outerClass != null) {
            val outerDescriptor = resolveClassDescriptor(outerClass)
            val innerScope = outerDescriptor?.innerClassesScope()
            val classifier = innerScope?.findClassifier(reflectedClass.simpleName(), LookupOrigin.FROM_JAVA_LOADER)
            // A missing outer descriptor, a missing classifier or one that is not a ResolvedClass
            // all give null.
            return if (classifier is ResolvedClass) classifier else result
        }
        if (qualifiedName == null) {
            return null
        }
        val provider = this.primary as LookupLocation
        val parentName = qualifiedName.parent()
        // Only the first package fragment for the parent name is consulted; with none, the result
        // stays null.
        val fragment = provider.packageFragments(parentName).firstOrNull() as PackageFragmentModel?
        if (fragment != null) {
            val javaScope = fragment.scope.javaScope
            result = javaScope.findClassifierByJavaClass(reflectedClass.simpleName(), reflectedClass)
        }
        return result
    }

    /**
     * Treats the argument as the upload failure. On a RateLimitedException, it stores a
     * rate-limited-until time, logs the limit and discards the bug. Any other error is logged as a
     * generic upload failure. Every error is then reported as non-fatal, and an IOException also
     * marks the uploader disconnected and records the error class name once, as onFailure2 does.
     */
    override fun onSucceeded(o: Any?) {
        val error = o as Throwable
        if (error is RateLimitedException) {
            val bug = this.primary as BugRecord
            val context = this.secondary as Context
            // Example: an exception value of 30 with a last request start of 1000000 gives 1030000
            // as the limit end.
            val waitMillis = error.b.toLong() * 1000

            val preferences = BugReportingConfigHolder.getPreferences()
            val rateLimitingExpiresAt =
                (preferences?.getLong("last_bug_reporting_request_started_at", 0L) ?: 0L) + waitMillis
            val editor = BugReportingConfigHolder.getEditor()
            if (editor != null) {
                val updatedEditor = (editor as PreferenceEditorWrapper)
                    .putLong("bug_reporting_rate_limited_until", rateLimitingExpiresAt)
                updatedEditor?.apply()
            }


            LogUtils.logInfo(
                "IBG-BR",
                String.format(
                    "You've reached the maximum number of requests in %s. You can read more about our rate limiting policy at this link: https://docs.instabug.com/docs/rate-limits",
                    "Bug Reporting"
                )
            )

            CoroutineScopeUtils.discardBug(context, bug)

        } else {
            LogUtils.logError("IBG-BR", "Something went wrong while uploading bug")
        }
        NonFatalReporter.instance.report(error)
        val isIoError = error is IOException
        if (isIoError) {
            BugReportUploader.connected = false
        }
        val bug = this.primary as BugRecord
        // The connection error is written only for IOExceptions and only if none is recorded yet,
        // keeping the database row and the record in step.
        if (bug.connectionError == null && isIoError) {
            val name = error.javaClass.name
            val dbHelper = LastSyncStore.bugDbHelper()
            val bugId = bug.id
            (dbHelper as CursorParser).updateConnectionError(
                bugId,
                name
            )
            bug.connectionError = name
        }


    }

    override fun persistSession(emitter: CompletionEmitter) {

        val values =
            SessionMapper.toContentValues(primary as SessionLocalEntity)
        val database = ApmLogger.getInstance().openDatabase()
        try {
            database.beginTransaction()
            // A result of -1 from insert is treated as an existing row, which is then updated by
            // session id.
            if (database.insert("session_table", values)
                == -1L
            ) {
                database.update(
                    "session_table", values, "session_id = ? ", arrayOf<String>(
                        (this.primary as SessionLocalEntity).id.toString()
                    )
                )
            }
            database.setTransactionSuccessful()
        } finally {
            // endTransaction runs even if insert or update throws. In that case
            // setTransactionSuccessful is skipped, and the exception reaches the caller without
            // onComplete being called.
            database.endTransaction()
            synchronized(database) {}
        }

        // Completion is signalled only after the transaction has ended.
        emitter.onComplete()
    }

    override fun onComplete2() {
        // Always overwrites the stored connection error with "Disconnected", unlike onFailure2,
        // and leaves the in-memory record unchanged.
        LastSyncStore.bugDbHelper().updateConnectionError((this.primary as BugRecord).id, "Disconnected")
    }

    /**
     * Marks the bug as uploaded. It stores the server token, moves the state to
     * LOGS_READY_TO_BE_UPLOADED and writes both to the database. It then clears the request start
     * time and starts the log upload with the Context in secondary.
     */
    override fun parseResponse(o: Any?) {

        val token = o as String?
        LogUtils.logInfo(
            "IBG-BR",
            "Bug uploaded successfully, setting bug TemporaryServerToken"
        )
        val bug = this.primary as BugRecord
        bug.temporaryServerToken = token
        val state = BugState.LOGS_READY_TO_BE_UPLOADED
        bug.state = state
        val values = ContentValuesBuilder()
        // A null token is kept on the record but not written to the database; only the state
        // column is updated then.
        if (token != null) {
            values.put("temporary_server_token", token, BugColumns.temporaryServerTokenColumn.second as Boolean?)
        }
        val stateColumn = BugColumns.stateColumn
        values.put("bug_state", state.name, stateColumn.second as Boolean?)
        // A bug without an id is updated only in memory.
        if ((this.primary as BugRecord).id != null) {
            val dbHelper = LastSyncStore.bugDbHelper()
            val bugId = (this.primary as BugRecord).id
            (dbHelper as CursorParser).update(
                values,
                bugId
            )
        }

        val editor = BugReportingConfigHolder.getEditor()
        if (editor != null) {
            val updatedEditor = (editor as PreferenceEditorWrapper)
                .putLong("last_bug_reporting_request_started_at", 0L)
            updatedEditor?.apply()
        }
        val uploadedBug = this.primary as BugRecord
        BugReportUploader.uploadLogs(this.secondary as Context, uploadedBug)


    }

    /**
     * Does nothing, so this instance registers no tracks or output when used as a payload reader.
     */
    override fun initialize(timestampCorrector: TimestampCorrector, output: ExtractorSink, idSource: TrackIdSource) {}
}
