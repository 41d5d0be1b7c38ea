/*
 * A single Observer type serves several LiveData streams of EmerChatActivity, and each instance is
 * bound to one kind when it is built. onChanged casts the untyped value to what that kind expects.
 * It then starts ActiveCallService, forwards mic-mute changes, reacts to call-state transitions or
 * shows a dialog through the activity's chatNavigator. showDialog branches on the same kind, so
 * kind 1, kind 5 and every other routed kind each open a different dialog. The call-state branch
 * reads and writes shared activity state: viewModel, the intent extras and endRequested.
 */
package app.home

import android.content.Intent

import androidx.lifecycle.Observer
import app.background.CallState
import app.call.CallViewModel
import com.gm.guardian.service.ActiveCallService
import com.gm.guardian.ui.home.EmerChatActivity
import com.gm.guardian.util.ParcelableInt
import com.onstar.guardian.R
import dialog.ButtonStyle
import dialog.ClickAction
import dialog.DialogButton
import dialog.DialogConfig
import dialog.DialogRequest

/**
 * Observer for [EmerChatActivity]; [kind] selects which update it handles.
 */
class EmerChatObserver(
    private val activity: EmerChatActivity,
    private val kind: Int
) : Observer<Any?> {
    /**
     * The Boolean kinds need a non-null Boolean value, because a null or other type makes the cast
     * throw.
     */
    override fun onChanged(data: Any?) {
        when (kind) {
            // Ignores the value and asks to start the service on every emission.
            0 -> activity.startService(
                Intent(activity, ActiveCallService::class.java)
            )
            1 -> showDialog(data as Boolean)
            2 -> activity.viewModel.onMicMuteChanged(data as Boolean)
            // Only the connected, disconnected and null states act, and every other CallState is
            // ignored.
            3 -> when (data as CallState?) {
                CallState.CALL_CONNECTED_SUCCESS -> {
                    activity.viewModel.run {
                        micMutedState.postValue(true)
                        (this as CallViewModel).callState.connecting.value = false
                        // Opens the default call screen 20000 ms (20 s) after a successful
                        // connection, through the view model's mainHandler.
                        mainHandler.postDelayed({
                            activity.launchDefaultCallScreen()
                        }, 20000L)

                        // Marks the call as opened from an intent whenever the activity's intent
                        // carries extras.
                        if (activity.intent.extras != null) {
                            (this as CallViewModel).callState.openedFromIntent.value = true
                        }
                    }
                }
                // A null state is handled the same as a disconnect.
                null, CallState.CALL_DISCONNECTED_SUCCESS -> {
                    activity.viewModel.run {
                        micMutedState.postValue(false)
                        // endRequested makes the disconnect event fire at most once. With two
                        // disconnect emissions in a row, only the first sends VOICE_DISCONNECTED,
                        // and an end that was already requested suppresses it entirely.
                        if (!activity.endRequested) {
                            onConnectionStateChanged(ConnectionEvent.VOICE_DISCONNECTED)
                        }
                        activity.endRequested = true
                    }
                }
                else -> Unit
            }
            // Shows a dialog built from a default DialogConfig and ignores the value.
            4 -> activity.chatNavigator
                .create(activity, DialogConfig())
                .show(activity.supportFragmentManager, "EmerChatActivity")
            // Kind 5 and every unlisted kind both go to showDialog, which tells them apart by
            // kind.
            5 -> showDialog(data as Boolean)
            else -> showDialog(data as Boolean)
        }
    }

    /**
     * Chooses the dialog by kind alone. Kind 1 gets the default dialog, kind 5 gets the
     * end-emergency prompt and any other kind gets the advisor-ended prompt, all under the
     * fragment tag EmerChatActivity.
     */
    fun showDialog(onStar: Boolean) = when (kind) {
        1 -> {
            // Unsubscribes the channel before the dialog appears.
            activity.viewModel.unsubscribeChannel()
            activity.chatNavigator
                .create(activity, DialogConfig())
                .show(activity.supportFragmentManager, "EmerChatActivity")
        }
        // End-emergency confirmation that offers to stay connected or to end the session.
        5 -> activity.chatNavigator
            .create(
                activity,
                DialogRequest(
                    "EmerChatActivity:end_emergency_chat",
                    ParcelableInt(R.string.home_dialog_emergencyChat_endEmergency_title),
                    message = ParcelableInt(R.string.home_dialog_emergencyChat_endEmergency_description),
                    buttons = arrayOf(
                        DialogButton(
                            ParcelableInt(R.string.dialog_action_stayConnected),
                            ClickAction.STAY_CONNECTED,
                            ButtonStyle.PRIMARY
                        ),
                        DialogButton(
                            ParcelableInt(R.string.dialog_action_endSession),
                            ClickAction.END_CHAT_SESSION,
                            ButtonStyle.PRIMARY_OUTLINED_INVERTED
                        )
                    )
                )
            )
            .show(activity.supportFragmentManager, "EmerChatActivity")
        else -> activity.chatNavigator
            .create(
                activity,
                DialogRequest(
                    "EmerChatActivity:ADVISOR_HAS_ENDED_THE_EMERGENCY_CHAT",
                    ParcelableInt(R.string.dialog_advisor_ended_emergency_chat_session_title),
                    message = ParcelableInt(R.string.dialog_advisor_ended_emergency_chat_session_message),
                    buttons = arrayOf(
                        DialogButton(
                            ParcelableInt(R.string.dialog_action_go_home),
                            ClickAction.GO_HOME,
                            ButtonStyle.PRIMARY
                        ),
                        DialogButton(
                            ParcelableInt(R.string.dialog_action_start_new_session),
                            ClickAction.START_NEW_CHAT,
                            ButtonStyle.PRIMARY_OUTLINED_INVERTED
                        )
                    )
                )
            )
            .show(activity.supportFragmentManager, "EmerChatActivity")
    }
}
