/*
 * Reacts to LiveData values on the call screen, and the `kind` given at construction decides what
 * each value means: an end-call flag, the call start time, the call status, a start-service
 * signal, an API error, or a flag that saves detection settings. onChanged casts each value to the
 * type its kind expects, so each observer must watch a source of that type. The start time set for
 * kind 1 becomes the chronometer base, which the status branch later reads to measure how long the
 * call lasted.
 */
package app.call

import android.content.Intent
import android.os.SystemClock
import androidx.lifecycle.Observer
import app.background.CallState
import app.metadata.ScanIntentContext
import com.gm.guardian.data.remote.guardian.model.GuardianApiError
import com.gm.guardian.service.ActiveCallService
import com.gm.guardian.ui.call.CallActivity
import com.gm.guardian.util.ParcelableInt
import com.onstar.guardian.R
import dialog.ButtonStyle
import dialog.ClickAction
import dialog.DialogButton
import dialog.DialogRequest
import drive.data.BundleUtils
import drive.data.DetectionSettings
import kotlinx.coroutines.launch

class CallActivityObserver(
    private val activity: CallActivity,
    private val kind: Int
) : Observer<Any?> {
    /**
     * Each cast throws ClassCastException on a value of another type, and kind 1 also throws on
     * null because it casts to a non-null Long.
     */
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> onFlagChanged(value as Boolean?)
            1 -> {
                val time = value as Long
                // Setting base before start makes the chronometer count from that elapsed-realtime
                // moment, and the status branch below depends on this base.
                activity.callActivityBinding.elapsedChronometer.base = time
                activity.callActivityBinding.elapsedChronometer.start()
            }

            2 -> {
                val status = value as CallState?
                when (if (status == null) -1 else CallEventSwitchMap.statusMap[status.ordinal]) {
                    -1 -> {
                        // Reached for a null status and for any status the map turns into -1. The
                        // screen closes unless an error is already showing, and in that case the
                        // error view is shown again.
                        if (!activity.errorShown) activity.finish() else activity.showCallError(
                            null
                        )
                    }

                    1 -> {
                        // A call the user did not cancel counts as a failure only when it ended
                        // within 10 seconds of its start. A cancelled call always just closes the
                        // screen.
                        if (!activity.callViewModel.userCancelledCall) {
                            // Whole seconds since the chronometer base. With elapsedRealtime at
                            // 25,000 ms and a base of 20,000 ms the result is 5, which takes the
                            // error path; 15,000 ms elapsed gives 15, which closes the screen.
                            val elapsedTime =
                                (SystemClock.elapsedRealtime() - activity.callActivityBinding.elapsedChronometer.base) / 1000
                            val secondsDiff = elapsedTime
                            if (secondsDiff <= 10L) {
                                activity.showCallError(null)
                            } else {
                                activity.finish()
                            }
                        } else {
                            activity.finish()
                        }
                    }

                    2 -> {
                        // The failure log is launched in the view model's scope, so the error
                        // display below does not wait for it.
                        activity.callViewModel.coroutineScope.launch { activity.logCallFailure() }
                        activity.showCallError(null)
                    }

                    3 -> {
                        CallActivity.showStatus(activity, false, null)
                        activity.callViewModel.isOnHold.value = true
                    }

                    4, 5, 6 -> {}
                    7 -> CallActivity.showStatus(
                        activity,
                        true,
                        activity.getString(R.string.activecall_reconnecting)
                    )

                    8 -> CallActivity.showStatus(activity, false, null)
                    9 -> {}
                    else -> throw NoWhenBranchMatchedException()
                }
            }

            3 -> activity.startService(Intent(activity, ActiveCallService::class.java))

            4 -> activity.showCallError(value as GuardianApiError?)

            else -> onFlagChanged(value as Boolean?)
        }
    }

    /**
     * Kind 0 shows the end-call confirmation dialog and ignores the flag. Any other kind that
     * reaches here saves fixed detection thresholds only when the flag is true, and a null flag
     * throws.
     */
    fun onFlagChanged(flag: Boolean?) {
        when (kind) {
            0 -> {
                val title = ParcelableInt(R.string.activecall_warning_endcall_title)
                val message = ParcelableInt(R.string.activecall_warning_endcall)
                val confirmButton =
                    DialogButton(
                        ParcelableInt(R.string.global_button_ok),
                        ClickAction.CONFIRM,
                        ButtonStyle.PRIMARY
                    )
                val cancelButton =
                    DialogButton(
                        ParcelableInt(R.string.global_button_cancel),
                        ClickAction.CLOSE,
                        ButtonStyle.PRIMARY_OUTLINED_INVERTED
                    )
                val dialogRequest =
                    DialogRequest(
                        "CallActivity:end-call-dialog-request-key",
                        title,
                        message = message,
                        buttons = arrayOf(confirmButton, cancelButton),
                    )
                activity.dialogProvider
                    .create(activity, dialogRequest)
                    .show(activity.supportFragmentManager, "CallActivity")
            }

            else -> if (flag!! && activity.applicationContext != null) {
                val currentDetection = DetectionSettings()
                currentDetection.speedThreshold = 50
                currentDetection.distanceThreshold = 10
                currentDetection.impactThreshold = 80
                BundleUtils.save(
                    activity.applicationContext,
                    currentDetection,
                    ScanIntentContext(21)
                )
            }
        }
    }
}
