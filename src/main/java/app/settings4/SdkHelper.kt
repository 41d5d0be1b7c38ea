/*
 * Bundles many unrelated helpers into one class whose behaviour depends on the constructor that
 * built it: each constructor fixes an integer kind and fills two untyped slots, source and sink,
 * with the objects that role needs. Example pairs are preferences and their editor, a byte buffer
 * and a data stream writing into it, a review client and a main-looper handler, or a log file and
 * its text. Each method casts source or sink to the type its role expects, so it works only on an
 * instance from the matching constructor and otherwise the cast throws. The companion keeps a
 * lazily created shared preferences helper tied to the application context. Some roles keep state
 * between calls, such as the reused serialization buffer and the growing handler map.
 */
package app.settings4

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.SharedPreferences.Editor
import android.database.Cursor
import android.graphics.Bitmap
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData as s0_2
import com.google.android.gms.common.api.Status
import com.google.android.gms.internal.measurement.y_2
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.android.play.core.common.PlayCoreDialogWrapperActivity
import com.google.android.play.core.review.ReviewException
import com.google.firebase.crashlytics.internal.common.r_2
import com.heapanalytics.android.core.j_2
import com.heapanalytics.android.internal.EventProtos.Message
import com.instabug.bug.internal.video.ScreenRecordingService
import com.instabug.library.util.BitmapUtils.OnBitmapReady
import androidx.work.Operation.State as q0_2
import actions.ActionCallback
import actions.ActionRunner
import async.AsyncFactory
import async.AsyncTarget
import callbacks.ScreenshotResultHandler
import capture.CaptureListener
import java.util.concurrent.atomic.AtomicReferenceArray as ReferenceArray
import config.ConfigObserver
import config.FeatureConfig
import app.state2.ContextHolder as AppContext
import crypto.CryptoUtils as LogEncryptor
import device.DeviceOperation
import app.util.CoreUtils as DeviceState
import dispatch.DispatchAction
import errors.ReviewErrorCodes
import eventbus.EventBus
import future.SettableResult
import handlers.HandlerContract
import handlers.RequestHandler
import imaging.BitmapReceiver
import inappreview.ReviewClient
import inappreview.ReviewResultReceiver
import inappreview.ReviewToken
import inappreview.ReviewTokenData
import initializers.SinkInitializer
import initializers.SourceInitializer
import lambdas.HelperFunction
import lazyinit.LazyProvider
import listeners.HelperListener
import app.brilaro.Logger2 as SdkLog
import metadata.EventRecord
import model.RequestPayload
import operation.Operation
import androidx.work.Operation.State.FAILURE as OperationFailure
import androidx.work.Operation.State.SUCCESS as OperationSuccess
import persistence.EventRecorder
import playservice.ServiceLogger
import playservice.ServiceTask
import preview.PreviewHolder
import proto.Bytes
import proto.ProtoConstants
import proto.ProtoWriter
import registry.ConfigRegistry
import registry.RegistryHolder
import app.report2.CacheWriter as ErrorReporter
import requests.RequestBodyMapper
import retry.RetryManager
import runnables.SwitchRunnable
import scheduler.TaskChain
import screencapture.ScreenshotTask
import screenshot.ScreenshotCallback
import sessions.SessionRecord
import storage.PreferencesProvider
import support.SwitchCallback
import threading.ThreadRunner as Threads
import work.WorkCallback
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.lang.ref.Reference
import java.lang.ref.ReferenceQueue
import java.util.Collections
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import recording.media.RecordingEvent

class SdkHelper : Operation
    ,ConfigObserver
    ,r_2
    ,j_2
    ,WorkCallback
    ,DeviceOperation
    ,OnBitmapReady
    ,CaptureListener
    ,ActionRunner
    ,AsyncFactory
{
    // kind never changes after construction. Only the Context constructor and
    // setCompletionThreshold branch on it; the other methods rely on source and sink holding the
    // right types.
    @JvmField val kind:Int ; @JvmField var source: Any? = null ; @JvmField var sink: Any? = null
    companion object{

        /**
         * Filled by getInstance; it is a public var, so other code can also replace or reset it.
         */
        @JvmField
        var instance: SdkHelper? = null

        /** A property kept in the SDK's preferences under the pair's key, with the pair's default. */
        @JvmStatic
        fun <T> preference(keyAndDefault: Pair<String, T>): PreferenceDelegate<T> =
            PreferenceDelegate(keyAndDefault.first, keyAndDefault.second)
        /**
         * Reads the row at the cursor's current position by column name, so the caller must
         * already have moved onto a row. The core session version is passed ninth, after a fixed
         * 0L, so the argument order differs from the column order above.
         */
        @JvmStatic
        fun toSessionRecord(cursor: Cursor): SessionRecord {
            val columnIndex = cursor.getColumnIndex("session_id")
            val columnIndex2 = cursor.getColumnIndex("core_session_id")
            val columnIndex3 = cursor.getColumnIndex("core_session_version")
            val columnIndex4 = cursor.getColumnIndex("os")
            val columnIndex5 = cursor.getColumnIndex("app_version")
            val columnIndex6 = cursor.getColumnIndex("uuid")
            val columnIndex7 = cursor.getColumnIndex("duration")
            val columnIndex8 = cursor.getColumnIndex("started_at")
            val columnIndex9 = cursor.getColumnIndex("termination_code")
            val columnIndex10 = cursor.getColumnIndex("sync_status")
            cursor.getInt(columnIndex10)
            return SessionRecord(
                cursor.getString(columnIndex), cursor.getString(columnIndex2),
                cursor.getString(columnIndex4), cursor.getString(columnIndex5),
                cursor.getString(columnIndex6), cursor.getLong(columnIndex7),
                cursor.getLong(columnIndex8), 0L, cursor.getString(columnIndex3),
                cursor.getInt(columnIndex9)
            )
        }
        /**
         * Synchronized so concurrent first calls create one instance. That instance is a kind 0
         * preferences helper built from the application context. While no context is available it
         * returns null and tries again on the next call.
         */
        @JvmStatic
        @Synchronized
        fun getInstance(): SdkHelper? {
            val context = AppContext.getContext()
            if (instance == null && context != null) {
                instance = SdkHelper(context, 0)
            }
            return instance
        }
        /**
         * Builds the bind markers for an SQL IN list. For size 3, i=0 and i=1 each add "?," and
         * i=2 adds only "?", giving "(?,?,?)"; size 0 or less gives "()".
         */
        @JvmStatic
        fun buildPlaceholders(size: Int): String {
            val stringBuilder = StringBuilder("(")
            for (i in 0 until size) {
                stringBuilder.append("?")
                if (i < size - 1) stringBuilder.append(",")
            }
            stringBuilder.append(")")
            return stringBuilder.toString()
        }
    }
    // This constructor and the next differ only in parameter order, with the int first here and
    // last there; both store the values unchanged.
    constructor(type: Int, sinkValue: Any?, sourceValue: Any?) {
        kind = type
        sink = sinkValue
        source = sourceValue
    }
    constructor(sourceValue: Any?, sinkValue: Any?, type: Int) {
        kind = type
        source = sourceValue
        sink = sinkValue
    }
    // Kind 22 keeps the context as source and a lazily computed value as sink, and a null context
    // throws at the !!. Any other kind opens the SDK's named preferences file and keeps its editor
    // as sink; the editor stays null when no preferences come back.
    constructor(ctx: Context?, type: Int){
        kind = type
        if(kind == 22){
            source = ctx!!
            sink = LazyProvider.create(HelperFunction(this, 22))
        }else{
            val preferences = PreferencesProvider.get(ctx, "instabug")
            source = preferences
            if (preferences != null) {
                sink = preferences.edit()
            }
        }
    }
    // The main-looper handler in sink is what requestReviewFlow gives to the result receiver.
    constructor(repository: ReviewClient) {
        kind = 9
        sink = Handler(Looper.getMainLooper())
        source = repository
    }
    constructor(requestBodyMapper: RequestBodyMapper, retryManager: RetryManager) {
        kind = 5
        source = requestBodyMapper
        sink = retryManager
    }
    // The fixed tag is kept as source, and sink receives the calls that e and g forward.
    constructor(messageInterceptor: EventRecorder) {
        kind = 13
        source = "HeapPersist"
        sink = messageInterceptor
    }
    // Both slots hold read-only views, so writes through them throw, while later changes to the
    // caller's lists still show through.
    constructor(messages: ArrayList<*>, levels: ArrayList<*>) {
        kind = 6
        source = Collections.unmodifiableList(messages)
        sink = Collections.unmodifiableList(levels)
    }
    constructor(type: Int){
        kind = type
        // each kind backs source and sink with its own pair of objects
        when(kind){
            // Besides the two lazy values, this registers a listener that holds this helper on the
            // shared event bus.
            20 ->{
                source = LazyProvider.create(SourceInitializer.INSTANCE)
                sink = LazyProvider.create(SinkInitializer.INSTANCE)
                EventBus.subscribers.add(HelperListener(this, 27))
            }
            // Kind 2 leaves both slots null.
            2 -> {}
            // The data stream writes straight into the byte buffer, and serializeRecord reuses
            // this pair; 512 is only the starting capacity, and the buffer grows as needed.
            3 ->{
                source = ByteArrayOutputStream(512)
                sink = DataOutputStream((source as ByteArrayOutputStream))
            }
            // source is set before dispatchEvent posts IN_PROGRESS, because dispatchEvent casts
            // it. The settable result stays pending until a success or failure state arrives.
            4 ->{
                source = s0_2<Any?>()
                sink = SettableResult()
                dispatchEvent(Operation.IN_PROGRESS)
            }
            // Starts the map that putHandler fills; source stays null.
            7 ->{
                sink = HashMap<Any?, Any?>()
            }
            8 ->{
                // Initial capacity 16, load factor 0.75 and concurrency level 10, paired with a
                // queue for cleared references.
                source = ConcurrentHashMap<Any?, Any?>(16, 0.75f, 10)
                sink = ReferenceQueue<Any?>()
            }
            else ->{
                // Every other kind, including 0 and 22 when built through this constructor, gets a
                // 16-slot atomic array of references.
                source = ReferenceArray(arrayOfNulls<Reference<*>>(16))
                sink =  ReferenceQueue<Any?>()
            }
        }

    }
    // Both branches leave sink at the registry's default state. Only an enabled config is
    // registered, after the registry holder is asked for its registry.
    constructor(config: FeatureConfig) {
        kind = 10
        source = config
        val enabled = config.isEnabled()
        val defaultState = ConfigRegistry.DEFAULT_STATE
        if (enabled) {
            RegistryHolder.INSTANCE.getRegistry()
            ConfigRegistry.register(config)
            sink = defaultState
        } else {
            sink = defaultState
        }
    }
    // sink starts null, and putHandler creates the handler map on first use.
    constructor(value: String?) {
        kind = 12
        sink = null
        source = value
    }

    // writes the value as a length-delimited field 6
    @Throws(IOException::class)
    override fun c(output: ProtoWriter){
        // A null value is written as the empty string, so the field is emitted in every case.
        val value = (source as y_2).a as String?
        val defaultValue = ProtoConstants.DEFAULT
        val bytes = Bytes.fromUtf8(value ?: "")
        // The outer length is the computed size of field 1 holding the bytes, so field 6 wraps a
        // nested message; writeBytes then writes that inner field's tag, length and data.
        val size = ProtoWriter.bytesFieldSize(1, bytes)
        output.writeTag(6, 2)
        output.writeVarint(size)
        output.writeBytes(1, bytes)
    }

    // Forwards to sink; a null sink makes this a no-op.
    override fun g(){
        (sink as j_2?)?.g()
    }
    // Delegates creation for the same tag to the factory held in source and returns that target
    // wrapped together with this helper.
    override fun createAsyncFor(tag: String?): AsyncTarget {
        return SwitchCallback(this, (source as AsyncFactory).createAsyncFor(tag), 21)
    }

    // Queues one dispatch step holding this helper and the callback on a new task chain, then
    // starts the chain.
    override fun execute(callback: ActionCallback) {
        val chain = TaskChain.create()
        chain.then(DispatchAction(this, callback))
        chain.start()
    }


    // Appends the text in sink to the file in source. The file's URI is returned even when the
    // write fails, because IO errors are only logged here.
    override fun produce(context: Context?): Any {
        try {
            writeEncryptedLog(context, sink as String?)
        } catch (e: IOException) {
            Log.e("IBG-Core", "Error while writing logsto disk: ", e)
        }
        return Uri.fromFile(source as File)
    }
    // Skips the write when the context is null or memory is low. Each call opens the file in
    // append mode, writes the encrypted text and then a newline and carriage return, and closes
    // the stream in finally even when encryption or writing fails.
    @Throws(IOException::class)
    fun writeEncryptedLog(context: Context?, logs: String?) {
        if (context == null) {
            Log.e("IBG-Core", "Couldn't write logs to disk due to null context")
            return
        }
        if (DeviceState.isLowMemory(context)) {
            Log.e("IBG-Core", "Couldn't write logs to disk due to low memory")
            return
        }
        val fos = FileOutputStream(source as File, true)
        try {
            // When encryption returns null, the failure is reported and nothing is written for
            // this entry.
            val encryptedLogs = LogEncryptor.encrypt(1, logs)
            if (encryptedLogs != null) {
                fos.write(encryptedLogs.toByteArray(charset("UTF-8")))
                fos.write("\n\r".toByteArray(charset("UTF-8")))
            } else {
                ErrorReporter.report(0, "Couldn't write logs to file due to error in encryption", Exception("Error writing logs exception"))
            }
        } catch (t: Throwable) {
            SdkLog.logError("IBG-Core", "Error while attamp to write log disk operator" + t.message)
            Log.e("IBG-Core", "Couldn't write logs to disk due to " + t.message)
        } finally {
            fos.close()
        }
    }

    // Logs every event at debug level before forwarding it.
    override fun e(message: Message) {
        Log.d("HeapPersist", "Saw event: $message")
        (sink as j_2?)?.e(message)
    }
    // After this, methods that cast a slot to a non-null type throw.
    fun clear(){
        source = null
        sink = null
    }

    override fun onBitmapFailedToLoad() {
    }
    // Acts only when the recording event in source has status 1, and then only if the recording
    // service's provider exists; the error itself is not used.
    override fun onCaptureError(e: Throwable){
        val code = (source as RecordingEvent).status
        if (code == 1) {
            val screenCapturingObservableProvider = (sink as ScreenRecordingService).c
            if (screenCapturingObservableProvider != null) {
                screenCapturingObservableProvider.c()
            }
        }
    }
    // Logs the error with a fixed prefix, then passes it to the screenshot callback in sink.
    override fun onScreenshotError(e: Throwable) {
        com.microsoft.identity.common.internal.commands.a_2.y(e, StringBuilder("initial screenshot capturing got error: "), "IBG-Core")
        (sink as ScreenshotCallback).onError(e)
    }



    /** The preferences' editor (the sink), for writes the callers apply themselves. */
    val editor: Any?
        get() = sink

    // Writes asynchronously with apply. Does nothing when no editor exists, for example when the
    // preferences could not be opened.
    fun putBoolean(key: String, value: Boolean) {
        if (sink == null) {
            return
        }
        (sink as Editor).putBoolean(key, value)
        (sink as Editor).apply()
    }
    // Returns the default when no preferences were opened.
    fun getBooleanOr(key: String, defaultValue: Boolean): Boolean {
        return if (source == null) defaultValue else (source as SharedPreferences).getBoolean(key, defaultValue)
    }

    // A null bitmap is ignored, and so is a preview that has no image view.
    override fun onBitmapReady2(bitmap: Bitmap?) {
        val b = bitmap ?: return
        (source as PreviewHolder).imageView?.setImageBitmap(b)
    }
    // Moves delivery to the main thread instead of the calling thread; the bitmap may be null.
    override fun onBitmapReady(capturedBitmap: Bitmap?) {
        val coreProvider = (source as BitmapReceiver?)
        Threads.runOnMain(SwitchRunnable(18, coreProvider, capturedBitmap))
    }

    override fun onStart() {
    }

    // Unlike putBoolean, this needs an editor: with a null sink the cast throws.
    fun removeKey(key: String) {
        (sink as Editor).remove(key)
        (sink as Editor).apply()
    }




    // Only kind 0 stores the threshold under its fixed key, using commit, which writes
    // synchronously unlike the apply used elsewhere; other kinds ignore the value.
    override fun setCompletionThreshold(completionpercentage: Long){
        when(kind){
            0 -> {
                    val edit = sink as Editor?
                    edit?.putLong("ib_completion_threshold", completionpercentage)?.commit()
            }
            else ->{}
        }
    }
    // Removes the key built from the tag plus "_percentage", so the tag "video" removes
    // "video_percentage".
    fun removePercentage(tag: String) {
        (sink as Editor).remove(tag + "_percentage")
        (sink as Editor).apply()
    }

    // Processes the capture in the background with the activity from source and the callback from
    // sink. When no application context is set, the result is dropped.
    override fun onCaptureSucceeded(bitmap: Bitmap?) {
        SdkLog.logDebug("IBG-Core", "[InitialScreenshotHelper#createCapturingListener] Capturing succeeded.")
        val activityProvider = source as Activity?
        val coreProvider = sink as ScreenshotCallback?

        if (AppContext.getContext() != null) {
            val processOnBgThreadCallable = ScreenshotResultHandler(coreProvider, 27)
            Threads.runInBackground(ScreenshotTask(5, activityProvider, bitmap, processOnBgThreadCallable))
        }
    }

    // A token marked to skip returns a task already completed with null. Otherwise the dialog
    // activity starts with the confirmation intent and the current system UI flags. The returned
    // task is completed by the result receiver, which holds the completion source and the handler
    // in sink.
    fun requestReviewFlow(
        activity: FragmentActivity,
        reviewToken: ReviewToken
    ): Task<*> {
        val tokenData = reviewToken as ReviewTokenData
        if (tokenData.skipFlow) {
            return Tasks.forResult<Any?>(null)
        }
        val intent = Intent(activity, PlayCoreDialogWrapperActivity::class.java)
        intent.putExtra("confirmation_intent", tokenData.confirmationIntent)
        intent.putExtra("window_flags", activity.window.decorView.windowSystemUiVisibility)
        val taskCompletionSource = TaskCompletionSource<Any?>()
        intent.putExtra("result_receiver", ReviewResultReceiver(sink as Handler?, taskCompletionSource))
        activity.startActivity(intent)
        return taskCompletionSource.task
    }



    // Uses the review client in source; the request is logged with its package name first.
    fun requestReview(): Task<*> {
        val service = source as ReviewClient
        val task: Task<*>
        val logger = ReviewClient.LOGGER

        logger.log("requestInAppReview (%s)", *arrayOf<Any?>(service.packageName))
            // With no service connector, the task fails at once with code -1.
            if (service.connector == null) {
                val noArguments = arrayOf<Any?>()
                if (Log.isLoggable("PlayCore", 6)) {
                    Log.e(
                        "PlayCore",
                        ServiceLogger.format(
                            logger.tag,
                            "Play Store app is either not installed or not the official version",
                            *noArguments
                        ))
                }
                // The description combines the known message and name for code -1, or stays empty
                // when the table has no entry. Only the status code goes into the exception.
                val messages = ReviewErrorCodes.MESSAGES as Map<Any?, Any?>
                val errorCode: Int = -1
                val description = if (!messages.containsKey(errorCode)) "" else
                    (messages[errorCode] as String?) +
                        " (https://developer.android.com/reference/com/google/android/play/core/review/model/ReviewErrorCode.html#" +
                        ((ReviewErrorCodes.NAMES as Map<Any?, Any?>)[errorCode] as String?) + ")"
                val formatArguments = arrayOf<Any?>(-1, description)
                val status = Status(-1, String.format(Locale.getDefault(), "Review Error(%d): %s", *formatArguments))
                task = Tasks.forException<Any?>(ReviewException(status.statusCode))
            }
            else {
                // The completion source is added to the connector's pending tasks under its lock,
                // and a completion listener holding the connector is attached.
                val taskCompletionSource = TaskCompletionSource<Any?>()
                val connector = service.connector
                val requestTask = ServiceTask(service, taskCompletionSource, taskCompletionSource, 2)
                synchronized(connector.lock) { connector.pendingTasks.add(taskCompletionSource)
                    taskCompletionSource.task.addOnCompleteListener(
                        SwitchCallback(9, connector, taskCompletionSource))
                }
                // A previous count above zero only logs that a connection already exists. The
                // connect task below is posted in both cases.
                synchronized(connector.lock) { if (connector.connectionCount.getAndIncrement() > 0) { val connectorLogger = connector.logger
                    val message = arrayOf<Any?>()
                    if (Log.isLoggable("PlayCore", 3)) {
                        Log.d("PlayCore", ServiceLogger.format(connectorLogger.tag, "Already connected to the service.", *message))
                    }
                }
                }
                // The connect task carries the request task and is posted on the connector's
                // handler; the returned task completes through the shared completion source.
                val connectTask = ServiceTask(connector, taskCompletionSource, requestTask, 0)

                connector.getHandler().post(connectTask)
                task = taskCompletionSource.task
            }



        return task
    }
    // Every state is posted to observers, and postValue may be called from any thread, though
    // posts close together can be merged. Only success and failure complete the settable result.
    fun dispatchEvent(event: q0_2){
        (source as s0_2<Any?>).postValue(event)
        if (event is OperationSuccess) {
            (sink as SettableResult).set(event)
        }
        else if (event is OperationFailure) {
            (sink as SettableResult).setException(event.throwable)
        }
    }

    // Creates the map when none exists yet. Every handler is stored under the same contract key,
    // so each call replaces the previous handler.
    fun putHandler(handler: RequestHandler){
        if (sink == null) {
        sink = HashMap<Any?, Any?>()
        }
        (sink as MutableMap<Any?, Any?>)[HandlerContract::class.java] = handler
    }

    // Copies the handlers into a new read-only map, so later putHandler calls do not change a
    // payload that is already built; with no map, it uses the empty map.
    fun toRequestBody(): RequestPayload {
        val handlers = sink
        return RequestPayload(source as String?,
            if(handlers == null) Collections.emptyMap<Any?, Any?>() else  Collections.unmodifiableMap(HashMap((sink as Map<Any?, Any?>)))
        )

    }
    // Resets and reuses the shared buffer, so calls must not overlap; each result is a new array.
    // Layout: scheme and value written one byte per character (low 8 bits), each followed by a
    // zero byte, with a null value written as empty. Then come duration and id as 8-byte
    // big-endian longs, then the raw payload. Scheme "a" with a null value gives 19 bytes before
    // the payload.
    fun serializeRecord(record: EventRecord): ByteArray {
        val stream = source as ByteArrayOutputStream
        stream.reset()
        try {
            (sink as DataOutputStream).writeBytes(record.scheme)
            (sink as DataOutputStream).writeByte(0)
            (sink as DataOutputStream).writeBytes(record.value ?: "")
            (sink as DataOutputStream).writeByte(0)
            (sink as DataOutputStream).writeLong(record.duration)
            (sink as DataOutputStream).writeLong(record.id)
            (sink as DataOutputStream).write(record.payload)
            (sink as DataOutputStream).flush()
            return stream.toByteArray()
        } catch (e: IOException) {
            // IO errors come back wrapped in an unchecked exception.
            throw RuntimeException(e)
        }
    }



}
