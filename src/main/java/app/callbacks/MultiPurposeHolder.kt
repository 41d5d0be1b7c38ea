/*
 * Holds one untyped backing value plus a role number and implements many callback interfaces, so
 * each instance serves just the role its value was built for and each method casts value to the
 * type that role needs. Secondary constructors pair a backing value with its role number: a Parcel
 * for the write helpers, a ByteBuf for ID3 peeking, a ByteBuffer for unsigned reads, a
 * ConcurrentHashMap for font-family tracking and a ChatMessage2 or ChatPresenter for chat
 * callbacks. Calling a method on an instance built for another role fails with ClassCastException.
 * Companion members keep two lazily created shared instances, gather data-disposal policies from
 * plugins and score fonts for the typeface helpers.
 */
package app.callbacks

import android.app.Activity
import android.content.ClipDescription
import android.content.Context
import android.content.SharedPreferences
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.os.IBinder
import android.os.Parcel
import android.os.RemoteException
import android.util.Log
import app.push.AttachmentUploader
import buffers.ByteBuf
import builders.DataBuilder
import chat.Chat
import chat.ChatMessage2
import chat.MessageState
import chats.ChatManager
import chatsettings.ChatSettings
import checks.Validator
import com.gm.guardian.util.ActivityInjector
import com.google.android.gms.auth.AccountChangeEventsRequest
import com.google.android.gms.auth.AccountChangeEventsResponse
import com.google.android.gms.auth.zzl
import com.google.android.gms.common.api.internal.ListenerHolder
import com.google.android.gms.internal.auth.zze
import com.google.android.gms.internal.location.zzcs
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.material.behavior.SwipeDismissBehavior
import com.google.android.material.button.MaterialButtonToggleGroup
import com.instabug.library.core.plugin.Plugin
import com.instabug.library.core.plugin.PluginRegistry
import com.instabug.library.networkv2.NetworkManager
import app.widget.ResultCallback2
import consumers.ItemConsumer
import content.ContentInfoFallback
import app.callbacks.Callback2
import crypto.PrimitiveCollection
import data.MemoryCache
import reporting.DataPolicyList
import decoding.FramePredicate
import disposal.DataContract
import disposal.DataDisposalPolicy
import emitter.Emitter as Emitter2
import events.ConfigurationEvent
import extractor.StreamReader
import app.runner.FontInfo
import fontresources.FontFamilyInfo
import fontresources.FontFileInfo
import app.callback.ResultProducer
import app.bridge.MultiRoleHandler
import id3.Id3FrameDecoder
import inputcontent.ContentInfoApi25
import io.FileUtil
import listeners.EventListener2
import app.brilaro.Logger2
import metadata.Id3Tag
import models.StatePayload
import network.RequestCallbacks as ResponseCallback
import org.json.JSONException
import playback.PlaybackHandle
import factories.FocusStateManager
import presenters.ChatPresenter
import providers.Provider2
import reports.ReportFieldsStore
import repositories.DataRepository
import app.report3.InstabugSdk
import app.report3.ReplyAction
import settings.SettingsManager
import observable.EmitterSource
import tasks.BackgroundTask
import app.lifecycle6.ActivityTracker
import typeface.StyleExtractor
import typeface.TypefaceLoader
import ui.MuteController
import ui.unit.LongUtil
import ui.unit.TimestampUtil
import updates.MessageUpdate
import uploads.UploadScheduler
import uploadtasks.UploadTask
import java.io.EOFException
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.security.GeneralSecurityException
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ScheduledFuture
import kotlin.math.abs

/**
 * Both the role number and the value are public mutable fields, so callers can rebind the holder,
 * as zzc does when it replaces the listener holder.
 */
@Suppress("UNCHECKED_CAST")
open class MultiPurposeHolder(value: Any?, @JvmField var type: Int) : ResultCallback2, com.google.android.gms.auth.b_2, zzcs,
    Provider2, Callback2, Continuation<Any?, Any?>, OnCompleteListener<Any?>, BackgroundTask, EventListener2,
    ItemConsumer, ResponseCallback, com.instabug.featuresrequest.ui.custom.c_2, EmitterSource {

    @JvmField
    var value: Any? = value

    final override fun then(task: Task<Any?>): Any? {
        return null
    }

    // The role number decides which backing value is created.
    constructor(type: Int) : this(null, type) {
        // Role numbers other than 2, 3, 7 and 26 get a NetworkManager, which includes the 0 used
        // by getInstance.
        when (type) {
            2 -> {
                value = Parcel.obtain()
            }

            3 -> {
                value = ConcurrentHashMap<Any, Any>()
            }

            7 -> {
                value = ByteBuf(10)
            }

            26 -> {
                value = ReportFieldsStore(28)
            }

            else -> {
                value = NetworkManager()
            }
        }
    }

    /**
     * Role 24 wraps the "instabug_crash" shared preferences, which getLastCrashRequestStartedAt
     * reads.
     */
    constructor(context: Context) : this(FocusStateManager.getSharedPreferences(context, "instabug_crash"), 24)

    /**
     * Role 15 needs a primary primitive; without one construction fails with
     * GeneralSecurityException, after the primary constructor has already stored the collection.
     */
    @Throws(GeneralSecurityException::class)
    constructor(primitives: PrimitiveCollection) : this(primitives, 15) {
        if (primitives.primary == null) {
            throw GeneralSecurityException("Missing primary primitive.")
        }
    }

    /**
     * Role 4 picks the content-info implementation by platform level, using ContentInfoApi25 on
     * API 25 and above and ContentInfoFallback below that.
     */
    constructor(uri: Uri, description: ClipDescription, linkUri: Uri?) : this(
        if (Build.VERSION.SDK_INT >= 25) {
            ContentInfoApi25(uri, description, linkUri)
        } else {
            ContentInfoFallback(uri, description, linkUri, 7)
        },
        4
    )

    /**
     * Role 5 forces big-endian order on the buffer it is given, so readUnsignedInt decodes the
     * bytes 00 00 01 00 as 256.
     */
    constructor(buffer: ByteBuffer) : this(buffer, 5) {
        buffer.order(ByteOrder.BIG_ENDIAN)
    }

    constructor(group: MaterialButtonToggleGroup) : this(group, 12)

    constructor(handle: PlaybackHandle) : this(handle, 6)

    /**
     * Role 13 keeps no value and only configures the behavior; each alpha distance is clamped into
     * 0 to 1, leaving 0.1 and 0.6 unchanged.
     */
    constructor(behavior: SwipeDismissBehavior<*>) : this(null, 13) {
        behavior.setStartAlphaSwipeDistance(Math.min(Math.max(0.0f, 0.1f), 1.0f))
        behavior.setEndAlphaSwipeDistance(Math.min(Math.max(0.0f, 0.6f), 1.0f))
        behavior.setSwipeDirection(0)
    }

    companion object {
        @JvmField
        var instance: MultiPurposeHolder? = null

        @JvmField
        var contextInstance: MultiPurposeHolder? = null

        /**
         * Synchronized so that concurrent first calls create a single role-0 instance.
         */
        @JvmStatic
        @Synchronized
        fun getInstance(): MultiPurposeHolder {
            if (instance == null) {
                instance = MultiPurposeHolder(0)
            }
            return instance!!
        }

        /**
         * Not synchronized, so two threads may each build an instance on first use; it stays null
         * and returns null while InstabugSdk has no context.
         */
        @JvmStatic
        fun getContextInstance(): MultiPurposeHolder? {
            if (contextInstance == null && InstabugSdk.getContext() != null) {
                contextInstance = MultiPurposeHolder(InstabugSdk.getContext())
            }
            return contextInstance
        }

        /**
         * The user-data policy always comes first, followed by plugin policies in registry order;
         * plugin policies are copied into a local list under the lock and appended after it is
         * released.
         */
        @JvmStatic
        fun collectDataDisposalPolicies(): DataPolicyList {
            val policies = ArrayList<Any?>()
            policies.add(DataDisposalPolicy(DataContract.USER_DATA))
            // Plugins are read while holding the lock on PluginRegistry.lock. If PluginRegistry.c returns false, only the
            // user-data policy is returned.
            val pluginPolicies = synchronized(PluginRegistry.lock) {
                val ds = ArrayList<Any?>()
                if (PluginRegistry.c("getDataDisposalPolicies()")) {
                    for (plugin in PluginRegistry.b as ArrayList<Plugin>) {
                        ds.addAll(plugin.dataDisposalPolicies)
                    }
                }
                ds
            }
            policies.addAll(pluginPolicies)
            return DataPolicyList(policies)
        }

        /**
         * Scores each font as twice its weight distance from the target plus 1 for an italic
         * mismatch, and the lowest score wins. For style 3 the target is 700 italic: a 400 upright
         * font scores 601 and a 700 italic font scores 0. Ties keep the earlier font, an empty
         * array gives null, and a non-empty array always gives a font.
         */
        @JvmStatic
        fun findBestMatch(fonts: Array<out Any?>, style: Int, any: StyleExtractor): Any? {
            // Bit 1 of style selects bold, weight 700 instead of 400, and bit 2 selects italic.
            val targetWeight = if (style and 1 == 0) 400 else 700
            val italic = if ((style and 2) == 0) 0 else 1
            var bestMatch: Any? = null
            var bestScore = Int.MAX_VALUE
            for (font in fonts) {
                val score: Int = (abs(any.getWeight(font) - targetWeight) * 2
                        + if (any.isItalic(font) == (italic == 1)) 0 else 1)
                if (bestMatch == null || bestScore > score) {
                    bestMatch = font
                    bestScore = score
                }
            }
            return bestMatch
        }
    }

    /**
     * Requires the value to be a DataRepository, otherwise the cast throws before any view model
     * is created.
     */
    fun create(): Any? {
        value as DataRepository
        return ChatViewModel()
    }

    /**
     * Role 21 handles configuration events and every other role treats the item as a MessageUpdate
     * for the chat held by a ChatPresenter value.
     */
    final override fun accept(item: Any?) {
        when (type) {
            21 -> {
                val configuration: Configuration? = (item as ConfigurationEvent).configuration
                if (configuration != null) {
                    val controller = value as MuteController
                    val activity: Activity? = ActivityTracker.instance.getCurrentActivity()
                    if (activity != null) {
                        controller.clear()
                        controller.target = null
                        // Converts dp to pixels with the application display density, so 360 dp at
                        // density 3.0 gives 1080 pixels; nothing changes when no activity is
                        // current.
                        controller.screenWidth = (configuration.screenWidthDp
                                * activity.applicationContext.resources.displayMetrics.density).toInt()
                        val height = (configuration.screenHeightDp
                                * activity.applicationContext.resources.displayMetrics.density).toInt()
                        controller.screenHeight = height
                        controller.relayout(activity, controller.screenWidth, height)
                    }
                }
            }

            else -> {
                // When the presenter's chat still has the old id, the chat takes the new id and
                // every message is re-pointed at it so the messages match their chat again.
                val messageUpdate = item as MessageUpdate
                if ((value as ChatPresenter).chat.id == messageUpdate.oldId) {
                    val chat = (value as ChatPresenter).chat
                    chat.id = messageUpdate.newId
                    for (i in 0 until chat.messages.size) {
                        (chat.messages[i] as ChatMessage2).chatId = chat.id
                    }
                }
            }
        }
    }

    /**
     * Refreshes the shared policy list before emitting, then emits the single StatePayload and
     * completes.
     */
    final override fun subscribe(emitter: Emitter2) {
        DataPolicyList.getInstance().refresh()
        emitter.onNext(value as StatePayload)
        emitter.onComplete()
    }

    /**
     * Gives 0 when no preferences are held or the key has never been written.
     */
    fun getLastCrashRequestStartedAt(): Long {
        return (value as SharedPreferences?)?.getLong("last_crash_request_started_at", 0L) ?: 0L
    }

    /**
     * Loads the best-matching entry of the family, caches the typeface under a key built from
     * resource id, file name and style, then reads the hidden native_instance field so that the
     * native handle can be mapped back to its family in the ConcurrentHashMap value. If the field
     * cannot be read the handle stays 0, nothing is mapped, and the typeface is still returned.
     */
    open fun createFromFontFamily(context: Context, family: FontFamilyInfo, resources: Resources, style: Int): Typeface? {
        val font: FontFileInfo = findBestMatch(family.entries, style, MultiRoleHandler(this, 4)) as FontFileInfo?
            ?: return null
        val resourceId = font.resourceId
        val fileName = font.fileName
        val typeface: Typeface? =
            TypefaceLoader.impl.createFromResourcesFontFile(context, resources, resourceId, fileName, style)
        if (typeface != null) {
            val key: String = TypefaceLoader.createCacheKey(resources, resourceId, fileName, 0, style)
            TypefaceLoader.cache.put(key, typeface)
        }
        var instance: Long = 0
        if (typeface != null) {
            try {
                val field = Typeface::class.java.getDeclaredField("native_instance")
                field.isAccessible = true
                instance = (field[typeface] as Number).toLong()
            } catch (e: NoSuchFieldException) {
                Log.e("TypefaceCompatBaseImpl", "Could not retrieve font from family.", e)
            } catch (e2: IllegalAccessException) {
                Log.e("TypefaceCompatBaseImpl", "Could not retrieve font from family.", e2)
            }
        }
        if (instance != 0L) {
            (value as ConcurrentHashMap<Long, FontFamilyInfo>)
                .put(instance, family)
        }
        return typeface
    }

    /**
     * An empty array gives null; otherwise findBestInfo always returns a font, so the non-null
     * assertion holds. Only IOException is turned into null, and the stream is closed in every
     * case.
     */
    open fun createFromFontInfo(context: Context, fonts: Array<FontInfo>, style: Int): Typeface? {
        val length = fonts.size
        if (length < 1) {
            return null
        }
        val font: FontInfo? = findBestInfo(style, fonts)
        var `is`: InputStream? = null
        return try {
            `is` = context.contentResolver.openInputStream(font!!.uri)
            createFromInputStream(context, `is`)
        } catch (e: IOException) {
            null
        } finally {
            FileUtil.closeQuietly(`is`)
        }
    }

    /**
     * Copies the stream to a temporary file because Typeface.createFromFile needs a path; a
     * missing temp file, a failed copy or a RuntimeException from font creation all give null.
     */
    open fun createFromInputStream(context: Context, stream: InputStream?): Typeface? {
        val tmpFile: File = FileUtil.getTempFile(context) ?: return null
        return try {
            if (!FileUtil.copyToFile(tmpFile, stream)) {
                return null
            }
            Typeface.createFromFile(tmpFile.path)
        } catch (e: RuntimeException) {
            null
        } finally {
            // The file is temporary, so it is always deleted
            tmpFile.delete()
        }
    }

    /**
     * Follows the same temp-file path as createFromInputStream, copying the raw resource instead
     * of a stream.
     */
    open fun createFromResourcesFontFile(
        context: Context,
        resources: Resources,
        resourceId: Int,
        fileName: String?,
        style: Int
    ): Typeface? {
        val tmpFile: File = FileUtil.getTempFile(context) ?: return null
        val result: Boolean
        try {
            result = FileUtil.copyResourceToFile(tmpFile, resources, resourceId)
            if (!result) {
                return null
            }
            return Typeface.createFromFile(tmpFile.path)
        } catch (e: RuntimeException) {
            return null
        } finally {
            // The file is temporary, so it is always deleted
            tmpFile.delete()
        }
    }

    /**
     * Logs failures of cached-message uploads under the IBG-BR tag without retrying.
     */
    final override fun onFailed(error: Any?) {
        Logger2.logException(
            "IBG-BR",
            "Something went wrong while uploading cached message",
            error as Throwable?
        )
    }

    /**
     * These write helpers need the role-2 Parcel value.
     */
    fun writeByte(b: Byte) {
        (value as Parcel).writeByte(b)
    }

    fun writeFloat(f: Float) {
        (value as Parcel).writeFloat(f)
    }

    /**
     * Cancels the held future without interrupting it if it is already running.
     */
    final override fun onComplete(task: Task<Any?>) {
        (value as ScheduledFuture<*>).cancel(false)
    }

    /**
     * Writes a unit byte, 0 when the unit type is 0, 1 or 2 for the two recognised unit types, and
     * 0 for any other type.
     */
    fun writeUnit(l: Long) {
        val unitType = TimestampUtil.getType(l)
        (writeByte((if (!LongUtil.areEqual(unitType, 0)) {
            if (LongUtil.areEqual(unitType, 4294967296L)) {
                1
            } else if (LongUtil.areEqual(unitType, 8589934592L)) 2 else 0
        } else {
            0
        }).toByte()))
        // The float value follows only when the unit type is non-zero, so a reader has to check
        // the type before reading it.
        if (!LongUtil.areEqual(TimestampUtil.getType(l), 0)) {
            (writeFloat(TimestampUtil.getValue(l)))
        }
    }

    /**
     * Passes null to the held producer and casts its result, so a non-Boolean result throws.
     */
    fun isEnabled(): Boolean {
        return ((value as ResultProducer).produce(null)) as Boolean
    }

    /**
     * Uploads the held task array only while the settings report the feature as enabled.
     */
    final override fun run() {
        return if (!SettingsManager.getInstance().isEnabled()) {
            return
        } else {
            UploadScheduler.getInstance().upload(value as Array<UploadTask>)
        }
    }

    /**
     * Uses the same weight and italic scoring as createFromFontFamily, with MultiRoleHandler
     * supplying the weight and italic readings.
     */
    open fun findBestInfo(i: Int, array: Array<FontInfo>): FontInfo? {
        return findBestMatch(array, i, MultiRoleHandler(this, 4)) as FontInfo?
    }

    /**
     * Walks consecutive ID3 tags at the start of the stream without consuming them, and decodes
     * only the first tag with the given predicate. Needs the role-7 ByteBuf, whose 10 bytes hold
     * one tag header.
     */
    fun peekId3Data(k: StreamReader, m: FramePredicate): Id3Tag? {
        var metadata: Id3Tag? = null
        var totalBytesRead = 0

        while (true) {
            try {
                // An input shorter than a full header ends the scan here.
                k.peekFully((value as ByteBuf).data, 0, 10)
            } catch (e: EOFException) {
                // we've reached the end of the input, stop here and return the metadata we have collected so far.
                break
            }

            (value as ByteBuf).setPosition(0)
            val id = (value as ByteBuf).readUnsignedInt24()
            if (id != 4801587) { // 'ID3'
                break
            }

            (value as ByteBuf).skipBytes(3)
            // The three skipped bytes are the version and flag bytes of the header. The size is
            // synchsafe with 7 bits per byte, so the size bytes 00 00 02 01 give 257 and the tag
            // spans 267 bytes including the header.
            val frameSize = (value as ByteBuf).readSynchSafeInt()
            val frameSizeWithHeader = frameSize + 10
            // The first tag is copied whole, header and body, into one array for the decoder.
            if (metadata == null) {

// write the ID3 header but leave space for the frame data
                val id3Data = ByteArray(frameSizeWithHeader)
                System.arraycopy((value as ByteBuf).data, 0, id3Data, 0, 10)
                k.peekFully(id3Data, 10, frameSize)
                metadata = Id3FrameDecoder(m).decode(id3Data, frameSizeWithHeader)
            } else {
                // Later tags are stepped over rather than decoded, but their length still counts
                // toward totalBytesRead.
                k.advancePeekPosition(frameSize)
            }
            totalBytesRead += frameSizeWithHeader
        }

        // Rewinds the peek position and then advances past every tag found, so the next peek
        // starts right after the ID3 data.
        k.resetPeekPosition()
        k.advancePeekPosition(totalBytesRead);
        return metadata
    }

    /**
     * Masking with 0xffffffff turns the signed int into its unsigned value, so the bytes FF FF FF
     * FF read as 4294967295 instead of -1.
     */
    fun readUnsignedInt(): Long {
        return (value as ByteBuffer).int.toLong() and 0xffffffffL
    }

    /**
     * A null, empty or literal "null" id means the send is not treated as confirmed and nothing
     * changes.
     */
    final override fun onSucceeded(response: Any?) {
        val messageId = response as String?
        if (messageId == null || messageId == "" || messageId == "null") {
            return
        }
        Logger2.logDebug("IBG-BR", "Send message Request succeeded")
        // The message is taken out of its chat before its id and state change and then added back,
        // after which the chat is put into the memory cache and the cache is saved.
        val chat: Chat? = ChatManager.getChat((value as ChatMessage2).chatId)
        if (chat != null) {
            chat.messages.remove(value as ChatMessage2?)
            (value as ChatMessage2).id = messageId
            (value as ChatMessage2).messageState =
                if (((value as ChatMessage2).attachments.size == 0)) MessageState.READY_TO_BE_SYNCED else MessageState.SENT
            Logger2.logVerbose(
                "IBG-BR",
                "Caching sent message:" + (value as ChatMessage2).toString()
            )
            chat.messages.add(value as ChatMessage2?)
            val cache: MemoryCache<String, Chat>? = ChatManager.getCache()
            cache?.put(chat.id, chat)
            ChatManager.saveCache()
            // With no attachments the last message time and sync time are recorded; otherwise the
            // attachment upload starts, and its JSON and missing-file errors are caught so the
            // cache save above still stands.
            if ((value as ChatMessage2).attachments.size == 0) {
                ChatSettings.setLastMessageTime(Calendar.getInstance(Locale.ENGLISH).time.time)
                UserPreferences.getInstance().setLastSyncTime(System.currentTimeMillis())
            } else {
                try {
                    AttachmentUploader.upload(value as ChatMessage2)
                } catch (e2: JSONException) {
                    android.support.v4.media.StringHelpers.u(
                        e2,
                        StringBuilder("Something went wrong while uploading message" + "attach attachments "),
                        "IBG-BR"
                    )
                } catch (e: FileNotFoundException) {
                    android.support.v4.media.StringHelpers.u(
                        e,
                        StringBuilder("Something went wrong while uploading message" + "attach attachments "),
                        "IBG-BR"
                    )
                }
            }
        } else {
            Logger2.logError(
                "IBG-BR",
                "Chat is null so can't remove message from it"
            )
        }
    }

    /**
     * Stores a reply field in the role-26 store after Validator checks the action, replacing any
     * earlier text for the same action.
     */
    fun setReportField(p1: ReplyAction, p2: String) {
        val store = value as ReportFieldsStore
        Validator.validate(p1)
        val fields = store.data as MutableMap<ReplyAction, String>
        var trimmedTitle: String = p2
        // A limit of -1 means no limit. For a limit of 35 and a 40-character text the warning says
        // "title"; any other limit is reported as "description".
        if (p1.charLimit() > -1 && p2.length > p1.charLimit()) {
            Log.w(
                "INSTABUG",
                StringBuilder("The max ").append(if (p1.charLimit() == 35) "title" else "description")
                    .append(" length is ").append(p1.charLimit()).append(". Any extra characters will be trimmed.")
                    .toString()
            )
            // If truncate returns null the full text is stored instead.
            trimmedTitle = ActivityInjector.truncate(p1.charLimit(), p2) ?: p2
        }
        fields[p1] = trimmedTitle
    }

    /**
     * The Buffer cast binds the call to Buffer.position(int) and not to a ByteBuffer override that
     * older runtimes lack; moving past the limit throws IllegalArgumentException.
     */
    fun skipBytes(n: Int) {
        ((value as ByteBuffer) as Buffer).position((value as ByteBuffer).position() + n)
    }

    /**
     * Both listener-holder accessors lock on this instance, so a read never sees a holder that zzc
     * is in the middle of replacing.
     */
    @Synchronized
    final override fun zza(): ListenerHolder<Any> {
        return value as ListenerHolder<Any>
    }

    final override fun zzb() {

    }

    @Synchronized
    final override fun zzc(p1: ListenerHolder<Any>) {
        val cachedListener: ListenerHolder<Any> = value as ListenerHolder<Any>
        // Passing the same holder again does nothing; a different one clears the old holder first
        // and then takes its place.
        if (cachedListener !== p1) {
            cachedListener.clear()
            value = p1
        }
    }

    /**
     * Sends the held AccountChangeEventsRequest over the binder and returns the events from the
     * response.
     */
    @Throws(RemoteException::class)
    final override fun zza(binder: IBinder?): Any? {
        val response: AccountChangeEventsResponse =
            zze.zzb(binder).zzh(value as AccountChangeEventsRequest)
        // A null response is reported as an IOException with the message "Service unavailable.",
        // not as a RemoteException.
        if (response == null) throw java.io.IOException("Service unavailable.")
        return response.events
    }

}
