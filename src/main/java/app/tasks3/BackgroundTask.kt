/*
 * Runs one of several unrelated jobs, picked by the integer kind given at construction, on
 * whatever thread executes it. Each branch casts the three untyped slots to the types it needs,
 * and the slot order differs between branches, so callers must match the branch exactly. A
 * mismatched cast throws ClassCastException from run(). Kinds 5 and 6 do their work on the
 * executing thread and post their result to the main looper; the other branches finish where they
 * run.
 */
package app.tasks3

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Rect
import android.net.Uri
import android.os.Handler
import android.os.Looper
import com.google.firebase.messaging.w_2
import com.launchdarkly.sdk.android.m0_2
import com.launchdarkly.sdk.c_2
import com.gallevo.sdk.data.PauseTrackingInfo
import com.gallevo.sdk.core.GallevoImpl as ae_2
import com.gallevo.sdk.core.SchedulingMode as id_2
import drive.data.RefreshCallback as je_2
import com.gallevo.sdk.core.SystemClockHolder as l2_2
import com.gallevo.sdk.core.ResumeTrackingReason as ld_2
import com.gallevo.sdk.core.DataStore as q1_2
import drive.data.ListCallback as sd_2
import com.gallevo.sdk.receiver.BeaconReceiver
import database.DatabaseManager
import app.diagnostics2.TaggedHolder
import downloads.DownloadHandler
import downloads.DownloadTask
import drive.data.BusinessHoursStatus
import drive.data.ShiftDetail
import drive.data.VehicleTaggingResult
import files.FileDownloadResult
import messaging.CompletionLatch
import messaging.MessageHandler
import models.DownloadInfo
import app.network2.ApiResponse
import network.CallWrapper
import network.RealCall
import network.ResponseListener
import app.newfeature.NewFeatureFragment
import app.newfeature.NewFeaturePresenter
import app.report3.BugUploader
import reporting.ReportSender
import app.tasks5.BooleanRunnable
import views.TextViewUtils
import ui.input.BindingAdapters
import app.util.KeyboardTarget
import app.util.KeyboardWatcher
import app.util.UriCallback
import app.util.UriDeliveryTask
import workers.ComposerUtils
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * Kinds 0 to 13 have their own branches; any other kind falls into the last branch, which treats
 * the slots as a failed network call.
 */
public final class BackgroundTask
public constructor(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?,
    private val third: Any?
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                // Kind 0 writes name and email into the fragment's form inputs; a null string
                // leaves that input alone, and a null binding skips both.
                val fragment = this.first as BaseFragment
                val name = this.second as String?
                val email = this.third as String?
                val formBinding = fragment.formBinding
                if (formBinding != null) {
                    if (name != null) {
                        val textView = (formBinding as FormBindingImpl).nameInput
                        textView?.let { TextViewUtils.setText(it, name) }
                    }
                    if (email != null) {
                        val textView2 = (formBinding as FormBindingImpl).emailInput
                        textView2?.let { TextViewUtils.setText(it, email) }
                    }
                }
            }
            1 -> {
                val handler = this.first as DownloadHandler
                val result = this.second as FileDownloadResult
                val downloadInfo = this.third as DownloadInfo
                // The handler and info are wrapped in a DownloadTask with code 0 before being
                // dispatched together with the result.
                ReportSender.dispatch(result, DownloadTask(0, handler, downloadInfo))
            }
            2 -> {
                val presenter = this.first as NewFeaturePresenter
                // Kind 2 stores email in the second slot and name in the third, the reverse of
                // kind 0, so swapping them would fill the wrong inputs.
                val email = this.second as String?
                val name = this.third as String?
                val newFeatureFragment = presenter.view
                if (newFeatureFragment != null) {
                    if (email != null) {
                        val textView = (newFeatureFragment as NewFeatureFragment).emailInput
                        textView?.let { TextViewUtils.setText(it, email) }
                    }
                    if (name != null) {
                        val textView2 = (newFeatureFragment as NewFeatureFragment).nameInput
                        textView2?.let { TextViewUtils.setText(it, name) }
                    }
                }
            }
            // The third slot (the Runnable) is passed first and the second slot (the String)
            // second.
            3 -> (this.first as BugUploader).runSafely(this.third as Runnable, this.second as String)
            4 -> {
                val manager = this.first as DatabaseManager
                val errorMessage = this.second as String
                val operation = this.third as (android.database.sqlite.SQLiteDatabase) -> Any?
                manager.openDatabase()
                manager.executeOnDatabase(errorMessage, operation)
            }
            5 -> {
                val context = this.first as Context
                val bitmap = this.second as Bitmap
                val callback = this.third as UriCallback
                val fileInternalInstabugDir = TaggedHolder.getInternalInstabugDir(context)
                // The name depends only on the current millisecond, so two bitmaps saved in the
                // same millisecond write to the same file.
                val fileName = "bug_" + System.currentTimeMillis() + "_.jpg"
                val bugFile = File(fileInternalInstabugDir, fileName)
                try {
                    val bufferedOutputStream = BufferedOutputStream(FileOutputStream(bugFile))
                    val compressed = try {
                        // JPEG at quality 100; the finally block closes the stream even when
                        // compression throws.
                        BindingAdapters.compressBitmap(bitmap, Bitmap.CompressFormat.JPEG, 100, bufferedOutputStream)
                    } finally {
                        bufferedOutputStream.close()
                    }
                    // Success is delivered on the main thread. An IOException from opening or
                    // closing the file goes to onError on the executing thread instead.
                    Handler(Looper.getMainLooper()).post(UriDeliveryTask(compressed, Uri.fromFile(bugFile), callback))
                } catch (e: IOException) {
                    callback.onError(e)
                }
            }
            6 -> {
                val keyboardWatcher = this.first as KeyboardWatcher
                val activity = this.second as Activity?
                val keyboardTarget = this.third as KeyboardTarget?
                var keyboardVisible = false
                if (activity != null) {
                    val findRootView = KeyboardWatcher.findRootView(activity)
                    if (findRootView != null) {
                        val rect = Rect()
                        findRootView.getWindowVisibleDisplayFrame(rect)
                        // The keyboard counts as open when the visible frame is shorter than the
                        // root view by more than dpToPx(100). For example, a 2000 px root and a
                        // 1300 px visible frame give a 700 px gap, which is open against a 263 px
                        // threshold.
                        if (activity.window.decorView.rootView.height - rect.height() > ComposerUtils.dpToPx(100.0f, activity)) {
                            keyboardVisible = true
                        }
                    }
                }
                // The result is posted even when the activity or root view is null, in which case
                // it is false; the target itself may be null.
                Handler(Looper.getMainLooper()).post(BooleanRunnable(keyboardTarget, keyboardVisible, 4))
            }
            7 -> {
                val messagingTask = this.first as w_2
                val message = this.second as String
                val latch = this.third as CompletionLatch
                try {
                    (messagingTask.b as MessageHandler).handle(message, latch)
                } catch (e: Exception) {
                    // An exception from the handler is passed to messagingTask.s rather than
                    // escaping run().
                    messagingTask.s(e)
                } finally {
                    // The latch is released in every case, so anything waiting on it is not left
                    // blocked by a failed handle call.
                    latch.release()
                }
            }
            8 -> {
                val store = this.first as m0_2
                val ldContext = this.third as c_2
                val value = this.second as String
                // The stored key is "anonKey_" followed by the context's a value, and the second
                // slot is the stored value.
                store.e("LaunchDarkly", "anonKey_" + ldContext.a, value)
            }
            9 -> {
                val pausedAtTimestamp = this.first as Long
                val pausedTillTimestamp = this.second as Long

                val schedulingMode = this.third as id_2
                // If no instance is returned, the pause info is still built but nothing is
                // recorded.
                val gallevo = ae_2.getInstance2()
                var eventRecorder: q1_2? = null
                if (gallevo != null) {
                    eventRecorder = gallevo.getEventRecorder()
                }
                // The reason is fixed to Expired for every record made by this branch.
                val pauseTrackingInfo = PauseTrackingInfo(
                    pausedAtTimestamp, pausedTillTimestamp, ld_2.Expired, schedulingMode
                )
                // The timestamp is overwritten with l2_2.now() just before insertion.
                pauseTrackingInfo.timestamp = l2_2.now()
                eventRecorder?.insertPauseTrackingInfo(pauseTrackingInfo)
            }
            10 -> {
                (this.first as je_2).onCompletion(
                    this.second as ShiftDetail, this.third as BusinessHoursStatus
                )
            }
            11 -> {
                (this.first as sd_2).onComplete(
                    this.second as VehicleTaggingResult, this.third as List<drive.data.BeaconRecord>?
                )
            }
            12 -> {
                BeaconReceiver.dispatchIntent(
                    this.first as BeaconReceiver, this.second as Context, this.third as Intent
                )
            }
            13 -> {
                val wrapper = this.first as CallWrapper?
                val listener = this.second as ResponseListener?
                val response = this.third as ApiResponse<*>?
                val realCall = wrapper!!.call as RealCall
                // A cancelled call reports an IOException("Canceled") failure instead of passing
                // the response on.
                if (realCall.delegate.isCanceled()) {
                    listener!!.onFailure(realCall, IOException("Canceled"))
                } else {
                    listener!!.onResponse(realCall, response)
                }
            }
            else -> {
                val wrapper = this.first as CallWrapper
                val listener = this.second as ResponseListener?
                val error = this.third as Throwable?
                listener!!.onFailure(wrapper.call as RealCall, error)
            }
        }
    }

    // Sets kind 8 and puts value second and context third, the order branch 8 casts them in.
    constructor(store: m0_2, ldContext: c_2, value: String) : this(8, store, value, ldContext)

}
