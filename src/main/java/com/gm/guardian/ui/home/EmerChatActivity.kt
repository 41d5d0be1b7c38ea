/*
 * Hosts the emergency chat screen in Compose and runs the chat session around an
 * EmerChatViewModel. onCreate returns early when there is saved state or no ID token. Otherwise it
 * builds the view model, starts or resumes the session in startChatSession, attaches LiveData
 * observers and three fragment-result keys, then sets the content. Dialog outcomes arrive in
 * onFragmentResult, which ends the chat, asks the caller through the activity result to start a
 * new one, or leaves. onPause and onResume keep the background flag on the call state up to date,
 * and while the push-notification flag is on, onNewIntent and onResume pass notification extras
 * into the view model.
 */
package com.gm.guardian.ui.home

import android.content.Context
import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Bundle
import android.telecom.TelecomManager

import androidx.activity.compose.setContent
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.fragment.app.FragmentResultListener
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.LifecycleObserver

import auth.AuthSession
import app.autocapture.ComponentHooks
import app.review.BaseActivity
import app.background.CallState
import app.compat.AppUtils
import app.home.EmerChatObserver
import home.EmerChatScreen
import app.home.EmerChatViewModel
import app.network.ConnectionStatus
import app.network.NetworkStateMonitor
import app.notifications.GuardianNotifier
import app.notifications.NotificationType
import app.bridge.RoutingBroadcastReceiver

import com.adobe.marketing.mobile.MobileCore
import com.gm.guardian.data.local.CallType
import com.gm.guardian.data.remote.realtime.AblyRealtimeMessenger
import com.gm.guardian.model.MessageDataProto
import com.gm.guardian.ui.MainActivity
import com.gm.guardian.util.ActivityInjector
import com.gm.guardian.util.FeatureFlag
import com.gm.guardian.util.PhoneCallUtil
import com.onstar.guardian.R

import dialog.GuardianDialogFactory
import dialog.ClickAction

import java.util.Objects
import java.util.UUID

import javax.inject.Inject

import kotlinx.coroutines.launch

import viewmodel.ViewModelFactoryProvider

class EmerChatActivity : BaseActivity(), LifecycleObserver, FragmentResultListener {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var chatNavigator: GuardianDialogFactory

    @Inject
    lateinit var authManager: AuthSession

    @Inject
    lateinit var connectivityProvider: NetworkStateMonitor

    /**
     * Set once in startChatSession and read again in onRequestPermissionsResult, so a call started
     * after the Bluetooth prompt uses the same type.
     */
    private var callType: CallType? = null
    lateinit var viewModel: EmerChatViewModel
    /**
     * Read only in the GO_HOME branch of onFragmentResult; while it is true, that branch does not
     * report CALL_USER_CANCELLED.
     */
    var endRequested = false

    override fun onBackPressed() {
        // Super is not called, so pressing back does not close the activity here; it sets
        // sendSignal to true, which reaches the EmerChatObserver attached to sendSignal in
        // onCreate.
        viewModel.sendSignal.value = true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        ComponentHooks.traceActivity(this)
        super.onCreate(savedInstanceState)
        // Any recreation that passes saved state closes at once instead of rejoining the chat;
        // viewModel is then never set, so onDestroy skips its cleanup.
        if (savedInstanceState != null) {
            finish()
            return
        }
        // Injection must come before authManager and viewModelFactory are used below.
        ActivityInjector.inject(this)
        // Without an ID token the activity closes before the view model, the chat session and the
        // observers below are set up.
        if (!authManager.hasIdToken()) {
            finish()
            return
        }
        viewModel = ViewModelFactoryProvider(this, viewModelFactory).get(EmerChatViewModel::class.java)
        // This may call finish, for example when there is no call type, but onCreate still goes on
        // to attach the observers and set the content.
        startChatSession()
        val window = window
        // Lets the Compose content draw behind the system bars; with the transparent status bar,
        // the screen runs edge to edge.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        window.statusBarColor = getColor(R.color.transparent)
        // Paired with unregisterObservers in onDestroy.
        viewModel.registerObservers()
        // Each observer gets this activity and its own number, and all are bound to the activity's
        // lifecycle.
        viewModel.callHoldLiveData.observe(this, EmerChatObserver(this, 0))
        viewModel.scrollSignal.observe(this, EmerChatObserver(this, 1))
        viewModel.callState.isMuted.observe(this, EmerChatObserver(this, 2))
        viewModel.callStatusLiveData.observe(this, EmerChatObserver(this, 3))
        viewModel.apiErrorLiveData.observe(this, EmerChatObserver(this, 4))
        viewModel.sendSignal.observe(this, EmerChatObserver(this, 5))
        viewModel.unreadSignal.observe(this, EmerChatObserver(this, 6))
        // All three request keys deliver their results to onFragmentResult while this activity is
        // at least STARTED.
        supportFragmentManager.setFragmentResultListener(
            "EmerChatActivity:ADVISOR_HAS_ENDED_THE_EMERGENCY_CHAT", this, this
        )
        supportFragmentManager.setFragmentResultListener(
            "EmerChatActivity:end_emergency_chat",
            this,
            this
        )
        supportFragmentManager.setFragmentResultListener(
            "EmerChatActivity:NO_NETWORK_DIALOG_REQUEST_KEY",
            this,
            this
        )
        setContent {
            EmerChatScreen()
        }
    }

    // Starts a new chat, resumes the active one, or leaves when there is nothing to show.
    /** Brings the phone's own in-call screen (the default dialer's) to the front. */
    fun launchDefaultCallScreen() {
        (getSystemService(Context.TELECOM_SERVICE) as TelecomManager).showInCallScreen(false)
    }

    private fun startChatSession() {
        // A launch from the chat notification when the view model has no call type has no session
        // to show. The activity finishes, drops its realtime listeners and opens MainActivity, and
        // the return skips the rest.
        if (intent.extras != null && intent.extras?.get("ON_CLICK_EMER_CHAT_NOTIFICATION_KEY") == "Chat Notification") {
            if (viewModel.callState.callType.value == null) {
                finish()
                viewModel.clearRealtimeListeners()
                val intent = Intent(this, MainActivity::class.java)
                startActivity(intent)
                return
            }
        }
        // The intent's CALL_TYPE_KEY wins over the view model's value. If neither source has a call
        // type, callType stays null.
        callType =
            if (intent.extras?.keySet()?.contains("CALL_TYPE_KEY") == true) {
                intent.extras?.getSerializable("CALL_TYPE_KEY") as CallType?
            } else {
                viewModel.callState.callType.value
            }
        // Any status other than connected, reconnecting or reconnected, null included, starts a
        // new call; those three statuses resume the existing chat instead.
        if (viewModel.callState.callStatus.value != CallState.CALL_CONNECTED_SUCCESS &&
            viewModel.callState.callStatus.value != CallState.CALL_RECONNECTING &&
            viewModel.callState.callStatus.value != CallState.CALL_RECONNECTED
        ) {
            if (callType != null) {
                // The status becomes CALL_USER_INITIATED before the permission check, so it is
                // already set while the Bluetooth prompt is open.
                viewModel.onActiveCallStatusChanged(CallState.CALL_USER_INITIATED)
                // BLUETOOTH_CONNECT is a runtime permission only from Android 12 (API S). When it
                // is missing there, starting the call moves to onRequestPermissionsResult under
                // request code 9999.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.BLUETOOTH_CONNECT), 9999)
                    return
                }
                (viewModel.realtimeMessenger as AblyRealtimeMessenger).chatSessionKey = UUID.randomUUID().toString()
                viewModel.startCall(callType, true)
            } else {
                // With no call type from either source there is nothing to start, so the activity
                // closes.
                finish()
            }
        } else if (viewModel.callState.callStatus.value == CallState.CALL_CONNECTED_SUCCESS ||
            viewModel.callState.callStatus.value == CallState.CALL_RECONNECTING ||
            viewModel.callState.callStatus.value == CallState.CALL_RECONNECTED
        ) {
            // When online, the chat history is reloaded in the view model's coroutine scope; when
            // offline, isTyping is set to true and no history is requested.
            if (getNetworkStatus() == ConnectionStatus.ONLINE) {
                viewModel.coroutineScope.launch { viewModel.loadChatHistory() }
            } else {
                viewModel.isTyping.value = true
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // viewModel is unset when onCreate returned early, and in that case all cleanup here is
        // skipped.
        if (this::viewModel.isInitialized) {
            viewModel.unregisterObservers()
            // Returns the activity's current intent as the result, together with any extras added
            // to it.
            setResult(Activity.RESULT_OK, intent)
            // The receiver is unregistered here whenever onStart registered it.
            if (endChatReceiverRegistered) {
                unregisterReceiver(endChatReceiver)
                endChatReceiverRegistered = false
            }
        }
    }

    /**
     * Registered in onStart for the USER_ENDED_EMERGENCY action.
     */
    private val endChatReceiver = RoutingBroadcastReceiver(this, 9)

    /**
     * Set in onStart and cleared in onDestroy, so unregisterReceiver runs only for a receiver that
     * was registered.
     */
    private var endChatReceiverRegistered = false

    override fun onFragmentResult(requestKey: String, result: Bundle) {
        // The dialog button that was pressed, read from the result bundle; any key or action not
        // matched below goes to logUnexpectedResult.
        val clickAction = AppUtils.parseResultEnum(result)
        when (requestKey) {
            "CallActivity:call-failed-dialog-request-key" -> {
                when (clickAction) {
                    ClickAction.CONFIRM ->
                        when {
                            // Confirm closes the activity only when it is resumed; in any other
                            // state the result is treated as unexpected.
                            lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED) -> {
                                finish()
                            }
                            else -> logUnexpectedResult(clickAction)
                        }
                    else -> logUnexpectedResult(clickAction)
                }
            }
            "EmerChatActivity:end_emergency_chat" -> {
                when (clickAction) {
                    // Keeps the chat running, so this result needs no action.
                    ClickAction.STAY_CONNECTED -> {
                    }
                    ClickAction.END_CHAT_SESSION -> {
                        // The call is reported as cancelled by the user before endChat tears down
                        // the channel.
                        viewModel.onActiveCallStatusChanged(CallState.CALL_USER_CANCELLED)
                        endChat()
                    }
                    else -> logUnexpectedResult(clickAction)
                }
            }
            "EmerChatActivity:ADVISOR_HAS_ENDED_THE_EMERGENCY_CHAT" -> {
                when (clickAction) {
                    ClickAction.START_NEW_CHAT -> {
                        viewModel.clearRealtimeListeners()
                        // The flag goes onto the activity's own intent, so the result handed back
                        // carries "Restart Emer" set to true.
                        val intentStartNewEmerChat = intent.putExtra(
                            "Restart Emer", true
                        )
                        setResult(Activity.RESULT_OK, intentStartNewEmerChat)
                        finish()
                    }
                    ClickAction.GO_HOME -> {
                        // While endRequested is false, the call is reported as cancelled by the
                        // user before leaving; while it is true, that report is skipped.
                        if (!endRequested) {
                            viewModel.onActiveCallStatusChanged(CallState.CALL_USER_CANCELLED)
                            endRequested = false
                        }
                        viewModel.clearRealtimeListeners()
                        setResult(Activity.RESULT_OK, intent)
                        finish()
                    }
                    else -> logUnexpectedResult(clickAction)
                }
            }
            "EmerChatActivity:NO_NETWORK_DIALOG_REQUEST_KEY" -> {
                when (clickAction) {
                    // The dialer intent for 911 is started first, and the activity finishes right
                    // after.
                    ClickAction.CALL_911 ->
                        startActivity(
                            PhoneCallUtil.createCallIntent("911")
                        ).also { finish() }
                    ClickAction.GO_HOME ->
                        finish()
                    else -> logUnexpectedResult(clickAction)
                }
            }
            else -> logUnexpectedResult(clickAction)
        }
    }

    override fun onNewIntent(intent: Intent?) {
        ComponentHooks.traceActivityIntent(this, intent)
        // Only while EC_PUSH_NOTIFICATION is on are the extras of a notification intent merged
        // into the activity's existing intent. Super always receives getIntent(), not the new
        // intent, so onResume reads the merged extras.
        if (viewModel.isFeatureFlagEnabled(FeatureFlag.EC_PUSH_NOTIFICATION)) {
            intent?.let { mIntent ->
                mIntent.extras?.let { bundle ->
                    bundle.keySet()?.let { bundleKeys ->
                        if (bundleKeys.contains("ON_CLICK_EMER_CHAT_NOTIFICATION_KEY")) {
                            getIntent().putExtras(mIntent)
                        }
                    }
                }
            }
        }
        super.onNewIntent(getIntent())
    }

    override fun onPause() {
        // The background flag is set only while isActiveCallState holds, and onResume clears it
        // again.
        if (isActiveCallState()) {
            viewModel.callState.isAppInBackground.value = true
        }
        super.onPause()
        MobileCore.lifecyclePause()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // 9999 is the request code of the Bluetooth prompt in startChatSession. The call starts
        // here with a fresh session key, whatever grantResults hold.
        if (requestCode == 9999) {
            (viewModel.realtimeMessenger as AblyRealtimeMessenger).chatSessionKey = UUID.randomUUID().toString()
            viewModel.startCall(callType, true)
        }
    }

    override fun onResume() {
        // postValue applies the change later on the main thread, unlike the direct value set in
        // onPause.
        viewModel.callState.isAppInBackground.postValue(false)
        ComponentHooks.traceActivity(this)
        if (viewModel.isFeatureFlagEnabled(FeatureFlag.EC_PUSH_NOTIFICATION)) {
            intent.let { mIntent ->
                mIntent.extras?.let { bundle ->
                    bundle.keySet()?.let { bundleKeys ->
                        if (bundleKeys.contains("ON_CLICK_EMER_CHAT_NOTIFICATION_KEY")) {
                            // A notification tap marks the view model initialized and sets
                            // messageCount to the current number of messages. Removing the key
                            // stops later resumes from doing this again.
                            viewModel.isInitialized = true
                            viewModel.messageCount.value = viewModel.messages.size
                            mIntent.removeExtra("ON_CLICK_EMER_CHAT_NOTIFICATION_KEY")
                        }
                    }
                }
            }
            // While the flag is on, every resume clears the emergency chat notification and resets
            // unreadCount, whether or not the notification key was present.
            val notificationType = NotificationType.EMERGENCY_CHAT
            viewModel.appNotificationManager.notificationManager.cancel(viewModel.appNotificationManager.getNotificationId(notificationType))
            viewModel.unreadCount = 0
        }
        super.onResume()
        MobileCore.setApplication(application)
        MobileCore.lifecycleStart(null)
    }

    override fun onStart() {
        super.onStart()
        // The receiver is registered as not exported, so other apps cannot send broadcasts to it.
        val expectedMessageIntentFilter = IntentFilter("USER_ENDED_EMERGENCY")
        registerReceiver(
            endChatReceiver, expectedMessageIntentFilter, Context.RECEIVER_NOT_EXPORTED
        )
        endChatReceiverRegistered = true
    }

    private fun endChat() {
        (viewModel.realtimeMessenger as AblyRealtimeMessenger).run {
            // The ENDEMER channel command is sent only when the messenger is initialized, and it
            // goes out before the channel is unsubscribed.
            if (isInitialized()) sendChannelCmd(MessageDataProto.CmdMessage.ChannelCmd.ENDEMER)
        }
        viewModel.unsubscribeChannel()
        viewModel.clearRealtimeListeners()
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    private fun getNetworkStatus(): ConnectionStatus {
        val cm = connectivityProvider.connectivityManager
        val network = cm.activeNetwork
        val networkCapabilities = cm.getNetworkCapabilities(network)
        // ONLINE needs both the INTERNET and the VALIDATED capability. For example, a Wi-Fi
        // network behind a captive portal has INTERNET but not VALIDATED, so it counts as OFFLINE.
        // No active network, or no capabilities, also gives OFFLINE.
        networkCapabilities?.let { networkCapability ->
            val isCapableOfInternetConnectivity =
                networkCapability.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            val isAbleToConnectWithInternet =
                networkCapability.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
            return if (isCapableOfInternetConnectivity && isAbleToConnectWithInternet) {
                ConnectionStatus.ONLINE
            } else {
                ConnectionStatus.OFFLINE
            }
        } ?: return ConnectionStatus.OFFLINE
    }

    /**
     * Wider than the three statuses startChatSession treats as an ongoing chat: a call that is
     * still user-initiated or ringing also counts, so onPause sets the background flag for it too.
     */
    private fun isActiveCallState(): Boolean {
        val emergencyChatState = viewModel.callState.callStatus.value
        return emergencyChatState == CallState.CALL_CONNECTED_SUCCESS ||
                emergencyChatState == CallState.CALL_USER_INITIATED ||
                emergencyChatState == CallState.CALL_RECONNECTED ||
                emergencyChatState == CallState.CALL_RECONNECTING ||
                emergencyChatState == CallState.CALL_RINGING
    }

    companion object {

        private fun logUnexpectedResult(clickAction: ClickAction?) {
            // Unhandled results are ignored; only their string form is built.
            Objects.toString(clickAction)
        }
    }
}
