/*
 * Backs the emergency chat screen with a message list that the UI renders. Construction seeds that
 * list with two intro entries and a trailing advisor typing indicator, and every later insert
 * keeps the indicator last. When the realtime messenger is initialized, the model replaces any
 * earlier chat view models as a listener on the member data dispatcher. Outgoing messages are
 * shown as SENDING and then published, and their status updates replace the matching SEND entry.
 * Received messages trigger a RECEIVED receipt. Connection and microphone events produce status
 * text, which goes through chatBubbleList rather than straight into the list, and some of them
 * post delayed ChatStateRunnable tasks on the main thread.
 */
package app.home

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.MutableLiveData
import app.call.CallViewModel
import app.audio.AudioRouter
import app.account.AccountState
import app.network.NetworkStateMonitor
import app.review.DispatcherProvider
import app.review.FunctionObserver
import app.review.SingleLiveEvent
import adviser.ChannelCompletionListener
import adviser.MemberDataDispatcher
import adviser.RealtimeDataListener
import adviser.RealtimeSendHelper
import adviser.SendChatMessageResponse
import adviser.SendChatMessage
import app.notifications.GuardianNotifier
import com.gm.guardian.data.local.Configuration
import com.gm.guardian.data.remote.guardian.model.UserProfile
import com.gm.guardian.data.remote.papi.CallRepository
import com.gm.guardian.data.remote.realtime.AblyRealtimeMessenger
import com.gm.guardian.data.remote.guardian.model.sharedPublishChannel
import com.gm.guardian.data.remote.realtime.model.ChatBubble
import com.gm.guardian.data.remote.realtime.model.ChatData
import com.gm.guardian.data.remote.realtime.model.ChatMessage
import com.gm.guardian.data.remote.realtime.model.MessageDeliveryStatus
import com.gm.guardian.data.remote.realtime.model.MessageType
import com.gm.guardian.model.MessageDataProto
import com.gm.guardian.util.AppBackgroundChecker
import com.gm.guardian.util.Clock
import com.gm.guardian.util.DeviceInfo
import com.gm.guardian.util.FeatureFlag
import com.gm.guardian.util.FeatureFlagManager
import com.gm.guardian.util.LocationTracker
import com.gm.guardian.util.PhoneCallUtil
import com.gm.guardian.util.RttSupportHelper
import com.gm.guardian.util.TimeFormatter
import com.onstar.guardian.R
import io.ably.lib.types.AblyException
import java.util.ArrayDeque
import java.util.ConcurrentModificationException

/**
 * View model for the emergency chat.
 */
class EmerChatViewModel(
        appContext: Context,
        dispatcherProvider: DispatcherProvider,
        callRepository: CallRepository,
        locationProvider: LocationTracker,
        connectivityProvider: NetworkStateMonitor,
        audioRouter: AudioRouter,
        deviceUtil: DeviceInfo,
        phoneCallUtil: PhoneCallUtil,
        accessibilityUtil: RttSupportHelper,
        configuration: Configuration,
        clock: Clock,
        userDataManager: AccountState,
        realtimeDataProcessor: MemberDataDispatcher,
        realtimeMessenger: RealtimeSendHelper,
        dateTimeUtil: TimeFormatter,
        appStateChecker: AppBackgroundChecker,
        appNotificationManager: GuardianNotifier,
        featureFlagProvider: FeatureFlagManager
) : CallViewModel(
        dispatcherProvider, callRepository, locationProvider, connectivityProvider, audioRouter,
        deviceUtil, phoneCallUtil, accessibilityUtil, configuration, clock,
        userDataManager, realtimeMessenger),
        RealtimeDataListener {

    /**
     * Delivers realtime data to this view model after init adds it as a listener.
     */
    private val realtimeDataProcessor: MemberDataDispatcher = realtimeDataProcessor
    val logTag: String = "EmerChatViewModel"
    val appStateChecker: AppBackgroundChecker = appStateChecker
    val appNotificationManager: GuardianNotifier = appNotificationManager
    private val showEmerChatEvent = MutableLiveData<Void>()
    val sendSignal = SingleLiveEvent<Boolean>()
    /**
     * Read once at construction; a null profile leaves the message id prefix and every user
     * context field as empty strings.
     */
    val userProfile: UserProfile? = userDataManager.profile
    /**
     * Chat entries in display order; the advisor typing indicator sits last, and new entries are
     * inserted in front of it.
     */
    val messages = SnapshotStateList<ChatData>()
    val appContext: Context = appContext

    /**
     * Ids of received messages that a RECEIVED status was sent for, in arrival order.
     */
    val receivedMessageIds = ArrayDeque<String>()
    private val featureFlagProvider: FeatureFlagManager = featureFlagProvider
    /**
     * Decides whether chat reconnect or disconnect events add status text; see
     * onConnectionStateChanged.
     */
    val reconnectedState = MutableLiveData<Boolean>()
    val micMutedState = MutableLiveData<Boolean>()
    val unreadSignal = SingleLiveEvent<Boolean>()
    /**
     * Set to true on each newly added RECEIVE entry.
     */
    val hasNewMessage: MutableState<Boolean> = mutableStateOf(false);
    val dateTimeUtil: TimeFormatter = dateTimeUtil;

    /**
     * onConnectionStateChanged handles chat events only while this is false; buildInitialMessages
     * sets it to true.
     */
    val isConnected: MutableState<Boolean> =
            mutableStateOf(true)

    /**
     * Copied into reconnectedState on a chat reconnect.
     */
    val wasConnected: MutableState<Boolean> =
            mutableStateOf(false)

    val scrollSignal = SingleLiveEvent<Boolean>()
    val isTyping: MutableState<Boolean> =
            mutableStateOf(false)

    /**
     * Status bubbles from addStatusMessage are queued here, and the ChatBubbleDrain registered in
     * init observes it.
     */
    val chatBubbleList = ChatBubbleListViewModel()

    var isInitialized = false

    /** Set to make the next scroll request go to the latest message even when the list is scrolled away from it. */
    var forceScroll = false

    /** True once the advisor has not connected in time; the connect command clears it. */
    val advisorTimeOutFlag: MutableState<Boolean> = mutableStateOf(false)
    val advisorConnectionStatus = MutableLiveData<Boolean>()
    /**
     * Main-thread handler for advisor timeout callbacks; onChatEnded clears everything pending on
     * it.
     */
    val timeoutHandler = Handler(Looper.getMainLooper())
    var isAdvisorConnected = false
    val isChatAlive = MutableLiveData<Boolean>()

    /** The advisor ended the session, so no advisor timeout may fire any more. */
    fun onChatEnded() {
        // A null token removes every pending callback and message on this handler.
        timeoutHandler.removeCallbacksAndMessages(null)
    }

    val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Updated with messages.size after each new entry is added.
     */
    val messageCount = MutableLiveData<Int>()
    var unreadCount = 0
    val typingIndicator = ChatMessage("TYPING", "", "")


    init {
        // Registration happens only when the messenger is initialized; removing older chat view
        // models first means only this one receives realtime data.
        if ((realtimeMessenger as AblyRealtimeMessenger).isInitialized) {
            clearRealtimeListeners()
            realtimeDataProcessor.addListener(this)
        }

        // Intro entries go in first and the indicator after them, so the indicator is the last
        // entry.
        messages.addAll(0, buildInitialMessages())
        addTypingIndicator()

       // Observes chatBubbleList through a ChatBubbleDrain bound to this view model.
       chatBubbleList.observeForever(FunctionObserver(15, ChatBubbleDrain(this)))
    }
     fun isFeatureFlagEnabled(feature: FeatureFlag) :Boolean {
        // The comparison with true makes a null or non-Boolean flag value count as disabled.
        return featureFlagProvider.getFeatureValue(feature) == true
    }

    /**
     * Returns two temp entries, both with id STATUS and no timestamp: the recording disclaimer as
     * STATUS and a static advisor message as RECEIVE. It also resets isConnected to true and
     * wasConnected to false.
     */
    fun buildInitialMessages(): ArrayList<ChatData> {
        val messages = ArrayList<ChatData>()

        var text = appContext.getString(R.string.home_label_emergency_chat_recording_disclaimer)
        messages.add(ChatData(
                arrayListOf(ChatMessage(
                        "STATUS",
                        text,
                        "")), MessageType.STATUS, MessageDeliveryStatus.NONE, true))

        text = appContext.getString(R.string.emergencyChat_advisor_static_message)
        messages.add(ChatData(
                arrayListOf(ChatMessage(
                        "STATUS",
                        text,
                        "")),
                MessageType.RECEIVE, MessageDeliveryStatus.NONE, true))

        isConnected.value = true
        wasConnected.value = false

        return messages
    }

    /**
     * The indicator has type ADVISOR_TYPING and is not temp; addOrUpdateMessage and
     * addStatusMessage both rely on it being the last entry.
     */
    fun addTypingIndicator() {
        val typingChatMessage = arrayListOf(ChatMessage("TYPING", "", ""))
        val chatData = ChatData(
                typingChatMessage, MessageType.ADVISOR_TYPING, MessageDeliveryStatus.NONE, false)
        messages.add(chatData)
    }


    /**
     * Turns a connection event into at most one status entry plus state changes; events other than
     * the three listed do nothing.
     */
    fun onConnectionStateChanged(emerChatConnectionState: ConnectionEvent) {
        var statusText: String? = null

        when (emerChatConnectionState) {
            ConnectionEvent.VOICE_DISCONNECTED -> {
                statusText = appContext.getString(R.string.home_label_emergency_chat_voiceUnavailable)
                micMutedState.value = false
                // ChatStateRunnable code 1 runs on the main thread after 2 s.
                Handler(Looper.getMainLooper()).postDelayed(ChatStateRunnable(this, 1), 2000L)
            }
            ConnectionEvent.CHAT_RECONNECTED -> {
                if (isConnected.value == false) {
                    // The text appears only when the state is exactly false, so a never-set (null)
                    // state adds no text.
                    if (reconnectedState.value == false) {
                        statusText = appContext.getString(R.string.home_label_emergency_chat_chatReconnected)
                    }
                    // If wasConnected is false, the state returns to false, so the next reconnect
                    // shows the text again.
                    reconnectedState.value = wasConnected.value
                }
            }
            ConnectionEvent.CHAT_DISCONNECTED -> {
                if (isConnected.value == false) {
                    // Disconnect text needs a true state, and the state is then reset to false, so
                    // two disconnects in a row add at most one text.
                    if (reconnectedState.value == true) {
                        statusText = appContext.getString(R.string.home_label_emergency_chat_chatDisconnected)
                    }
                    reconnectedState.value = false
                    // ChatStateRunnable code 0 runs on the main thread after 15 s.
                    Handler(Looper.getMainLooper()).postDelayed(ChatStateRunnable(this, 0), 15000L)
                }
            }
            else -> {}
        }
        // addStatusMessage may still drop the text if it repeats the newest entry.
        statusText?.let { addStatusMessage(statusText, MessageType.STATUS) }
    }

    /**
     * Looks for a SEND entry whose first message id equals msgId. If one is found and not yet
     * DELIVERED, it is replaced with the new status and the sent time formatted in the default
     * zone, keeping its original text; a DELIVERED entry stays as it is. If none is found, a new
     * entry is added.
     */
    fun addOrUpdateMessage(messageData: MessageDataProto.ChatMessage, messageType: MessageType, messageStatus: MessageDeliveryStatus, isTempMessage: Boolean) {
        var chatDataIndex = -1
        var existingChatData: ChatData? = null
        try {
            // If the list changes during the search, ConcurrentModificationException is thrown and
            // the whole call starts again.
            existingChatData = messages.firstOrNull {
                it.messageGroupType == MessageType.SEND &&
                        it.messageGroup.first().id == messageData.msgId
            }
            if (existingChatData != null) {
                chatDataIndex = messages.indexOf(existingChatData)
            }
        } catch (e: ConcurrentModificationException) {
            e.toString()
            // The call recurses until a search completes without a concurrent change.
            addOrUpdateMessage(messageData, messageType, messageStatus, isTempMessage)
            return
        } catch (e: Exception) {
            e.toString()
            // Any other failure during the search returns with no change.
            return
        }

        val timestampExtractor = dateTimeUtil
        try {
            if (existingChatData != null) {
                if (existingChatData.messageStatus != MessageDeliveryStatus.DELIVERED) {
                    messages[chatDataIndex] = ChatData(
                        arrayListOf(
                            ChatMessage(
                                messageData.msgId,
                                existingChatData.messageGroup.first().message,
                                TimeFormatter.formatTimeInDefaultZone(
                                    timestampExtractor,
                                    messageData.msgSentTimestamp
                                )
                            )
                        ), MessageType.SEND, messageStatus, isTempMessage
                    )
                }
            } else {
                // Empty RESPONSE messages are dropped; every other type is added even when its
                // text is empty.
                if (messageData.msgTxt.length > 0 || messageType != MessageType.RESPONSE) {
                    val chatMessage = ChatMessage(
                        messageData.msgId,
                        messageData.msgTxt,
                        if (messageData.msgId == "STATUS") "" else timestampExtractor.formatCurrentTime()
                    )

                    // keep the typing indicator as the last entry
                    if (messages.isNotEmpty() && messages.last().messageGroupType == MessageType.ADVISOR_TYPING) {
                        // Example: with five entries and the indicator at index 4, the new entry
                        // takes index 4 and the indicator moves to 5.
                        val index = messages.lastIndex
                        messages.add(index, ChatData(
                            arrayListOf(chatMessage),
                            messageType,
                            messageStatus,
                            isTempMessage
                        ))
                    } else {
                        messages.add(ChatData(
                            arrayListOf(chatMessage),
                            messageType,
                            messageStatus,
                            isTempMessage
                        ))
                    }

                    messageCount.value = messages.size
                    if (messageType == MessageType.RECEIVE) {
                        hasNewMessage.value = true
                        // Messages with a blank id get no RECEIVED status and are not recorded.
                        if (chatMessage.id.isNotBlank()) {
                            sendMessageStatus(
                                MessageDataProto.ChatMessageResponse.MessageStatus.RECEIVED,
                                messageData.msgId
                            )
                            receivedMessageIds.add(chatMessage.id)
                        }
                    }
                }
            }
        } catch (e: ConcurrentModificationException) {
            e.toString()
            // A concurrent change while updating also restarts the call from the search.
            addOrUpdateMessage(messageData, messageType, messageStatus, isTempMessage)
            return
        } catch (e: Exception) {
            e.toString()
        }
    }

    fun addStatusMessage(statusMessage: String, messageGroupType: MessageType) {
        // The entry at lastIndex-1 is the newest one before the typing indicator; a status equal
        // to its first message is skipped. With 0 or 1 entries the status is always queued.
        // Example: with three entries, index 1 is compared.
        if (messages.size <= 1 || messages[messages.lastIndex - 1].messageGroup.first().message != statusMessage) {
            // buildPartial skips required-field checks; only the STATUS id and the text are set.
            val data = MessageDataProto.ChatMessage.newBuilder().apply {
                msgId = "STATUS"
                msgTxt = statusMessage
            }.buildPartial() as MessageDataProto.ChatMessage
            val bubble = ChatBubble(data, messageGroupType, MessageDeliveryStatus.NONE, true)
            chatBubbleList.addMessage(bubble)
        }
    }

    fun onMicMuteChanged(isMuted: Boolean?) {
        // Mute text appears only while micMutedState is true, which VOICE_DISCONNECTED clears; a
        // null isMuted adds nothing.
        if (micMutedState.value == true) {
            if (isMuted == true) {
                val statusMessage = appContext.getString(R.string.home_label_emergency_chat_call_mic_muted)
                addStatusMessage(statusMessage, MessageType.STATUS)
            } else if (isMuted == false) {
                val statusMessage = appContext.getString(R.string.home_label_emergency_chat_call_mic_unMuted)
                addStatusMessage(statusMessage, MessageType.STATUS)
            }
        }
    }


    /**
     * Removes every EmerChatViewModel from the dispatcher's listeners, this one included; init
     * calls this before adding itself.
     */
    fun clearRealtimeListeners() {
        val listeners = realtimeDataProcessor.listeners
        val set =
                listeners.filterIsInstance(EmerChatViewModel::class.java).toSet()
        listeners.removeAll(set)
    }


    /**
     * Sends [text] to the advisor as a chat message from this user: the bubble shows at once as
     * SENDING, and the realtime messenger publishes it on the shared channel.
     */
    fun sendChatMessage(text: String) {
        val now = System.currentTimeMillis()
        val builder = MessageDataProto.ChatMessage.newBuilder()
        // The id is the guid, an underscore and the epoch millis, e.g. guid abc at 1000 ms gives
        // abc_1000. Later status updates find the SEND entry by this id.
        builder.setMsgId((userProfile?.guid ?: "") + "_" + now)
        builder.setMsgTxt(text)
        builder.setMsgSentTimestamp(now)
        builder.setUserContext(buildUserContext())
        builder.setChatSessionKey((realtimeMessenger as AblyRealtimeMessenger).chatSessionKey ?: "")
        val message = builder.build() as MessageDataProto.ChatMessage
        // The entry is added locally as SENDING before publishing, so a status update for this id
        // can find it.
        addOrUpdateMessage(message, MessageType.SEND, MessageDeliveryStatus.SENDING, true)
        RealtimeSendHelper.send(realtimeMessenger, SendChatMessage(message))
    }

    /**
     * Publishes a status for messageReferenceId stamped with the current time and this user's
     * context.
     */
    fun sendMessageStatus(message: MessageDataProto.ChatMessageResponse.MessageStatus,
                                  messageReferenceId: String) {
        val builder = MessageDataProto.ChatMessageResponse.newBuilder()
        builder.msgStatus = message
        builder.refMsgId = messageReferenceId
        builder.msgStatusTimestamp = System.currentTimeMillis()
        builder.userContext = buildUserContext()
        // A missing session key is sent as an empty string.
        builder.chatSessionKey = (realtimeMessenger as AblyRealtimeMessenger).chatSessionKey ?: ""
        val responseBody = builder.build() as MessageDataProto.ChatMessageResponse
        RealtimeSendHelper.send(realtimeMessenger, SendChatMessageResponse(responseBody))
    }


    /**
     * Does nothing unless the messenger is initialized and a shared publish channel name exists.
     */
    fun unsubscribeChannel() {
        if ((realtimeMessenger as AblyRealtimeMessenger).isInitialized) {
            val channelID = (realtimeMessenger as AblyRealtimeMessenger).channels.sharedPublishChannel
            channelID?.let {
                try {
                    (realtimeMessenger as AblyRealtimeMessenger).detachChannel(channelID)
                } catch (e: Exception) {
                    // unsubscribe failures are ignored
                }
            }
        }
    }


    /** Rebuilds the chat list from the channel's history (ChatHistoryLoader). */
    suspend fun loadChatHistory() = ChatHistoryLoader(this).load()

    fun sendPresenceUpdate(command: String) {
        // ChannelCompletionListener code 2, bound to this view model and the command, receives the
        // result of the update.
        val channelCompletionListener = ChannelCompletionListener(2, this, command)
        val messenger = realtimeMessenger as AblyRealtimeMessenger
        val channelName = messenger.channels.sharedPublishChannel
        try {
            // Ably returns the named channel with the messenger's options, and the presence update
            // sets this client's presence data to command.
            messenger.ablyRealtime.channels.get(channelName, messenger.channelOptions)
                    .presence.update(command, channelCompletionListener)
        } catch (e: AblyException) {
            // presence update failures are ignored
        }
    }

    /**
     * Missing profile fields become empty strings.
     */
    private fun buildUserContext(): MessageDataProto.UserContext {
        val builder = MessageDataProto.UserContext.newBuilder()
        builder.setFirstName(userProfile?.firstName ?: "")
        builder.setLastName(userProfile?.lastName ?: "")
        builder.guid = userProfile?.guid ?: ""
        builder.deviceid = userProfile?.currentDeviceId ?: ""
        return builder.build() as MessageDataProto.UserContext
    }
}
