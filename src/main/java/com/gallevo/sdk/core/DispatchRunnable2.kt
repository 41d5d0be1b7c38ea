/*
 * Runs one of several tasks selected by the integer runnable, reading its two inputs from the
 * untyped fields p1 and p2 and casting them to the types that task needs. A caller must pair each
 * kind constant with correctly typed arguments, or the cast throws ClassCastException. The tasks
 * are: record a recognized activity, refresh Bluetooth devices, forward an upload status to a
 * callback, and start a job coroutine on the SDK's executor scope.
 */
package com.gallevo.sdk.core

import android.content.Context
import alvarex.AlvaRexFixer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import com.gallevo.sdk.data.RecognizedActivity
import com.gallevo.sdk.services.RunJobCoroutine
import com.gallevo.sdk.services.GallevoWorker

/**
 * A Runnable that runs one of several tasks, chosen by [runnable], with its parameters held in fields.
 * @property runnable Type of runnable to execute
 * @property p1 Nullable parameter 1
 * @property p2 Nullable parameter 2
 */
class DispatchRunnable2(
    val runnable: Int,
    val p1: Any?,
    val p2: Any?
) : Runnable {

    override fun run() {
        // Any value other than 0, 1 or 2 reaches the last branch, not only RUNNABLE_RUN_JOB.
        when (runnable) {
            RUNNABLE_SAVE_ACTIVITY -> {
                // p1 -> context, p2 -> recognizedActivity
                val context = p1 as Context
                val recognizedActivity = p2 as RecognizedActivity
                // If getOrCreateInstance yields null, apply is skipped and nothing is recorded or
                // flagged.
                GallevoImpl.getOrCreateInstance(context)?.apply {
                    val recorder = getEventRecorder()
                    recorder.recordActivity(recognizedActivity)
                    // The flag is set only after recordActivity has returned.
                    recorder.setActivityRecorded(true)
                }
            }

            RUNNABLE_UPDATE_BLUETOOTH_DEVICES -> {
                // p1 -> bluetoothDevices, p2 -> bluetoothDeviceMonitor
                @Suppress("UNCHECKED_CAST") val bluetoothDevices = p1 as List<android.bluetooth.BluetoothDevice?>
                val bluetoothDeviceMonitor = p2 as BluetoothDeviceMonitor
                SdkUtils.updateBluetoothDevices(
                    bluetoothDevices,
                    bluetoothDeviceMonitor.context,
                    bluetoothDeviceMonitor.callback
                )
            }

            RUNNABLE_REFORMAT_UPLOAD_FILE -> {
                // p1 -> fileUploader, p2 -> statusResult
                val fileUploader = p1 as FileUploader
                val statusResult = p2 as drive.data.StatusResult
                // If the uploader has no eventCallback, the status result is silently dropped.
                fileUploader.eventCallback?.onEvent(statusResult)
            }

            else -> {
                // p1 -> gallevoWorker, p2 -> runJobListener
                val gallevoWorker = p1 as GallevoWorker
                val runJobListener = p2 as RunJobListener?
                if (NetworkUtils.sdkCallbackManager == null) {
                    NetworkUtils.getInstance().initialize(gallevoWorker.applicationContext)
                }

                GallevoImpl.getOrCreateInstance(gallevoWorker.applicationContext)?.apply {
                    SdkUtils2.ensureInitialized()
                    val workerContext = gallevoWorker.applicationContext
                    AlvaRexFixer.handleAlvaRexOnProcessStart(workerContext)
                    // The launched Job is stored on the worker and runs in executorHolder's scope
                    // context, so executorHolder must already be set or the !! throws.
                    gallevoWorker.coroutineJob = CoroutineScope(executorHolder!!.scope.coroutineContext).launch {
                        RunJobCoroutine(this, gallevoWorker, runJobListener).run()
                    }
                }
            }
        }
    }

    companion object {
        /**
         * These values are the selectors matched by the when in run.
         */
        const val RUNNABLE_SAVE_ACTIVITY = 0
        const val RUNNABLE_UPDATE_BLUETOOTH_DEVICES = 1
        const val RUNNABLE_REFORMAT_UPLOAD_FILE = 2
        const val RUNNABLE_RUN_JOB = 3
    }
}
