/*
 * Keeps one Ably realtime client per signed-in user and uses it to exchange protobuf MessageData
 * between family members, advisors and this device. connect builds the client once from channel
 * info fetched through the repository, guarded by stateLock, and later calls rely on the lateinit
 * fields it sets. start and loadHistoryAndSubscribe then authorize, activate push and subscribe to
 * the shared publish channel. Incoming messages pass from onMessage to handleIncomingMessage,
 * which sends roadside, chat and member updates to the dispatcher's listeners and answers
 * call-control commands aimed at this user. Outgoing events go through publishAppEvent, which
 * chooses target channels from presence, call state and push settings; presence callbacks keep
 * presenceState current for that choice.
 */
package com.gm.guardian.data.remote.realtime

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import android.os.Handler
import android.os.Looper
import android.util.Base64
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.core2.MultiCallback
import com.chuckerteam.chucker.api.ChuckerCollector
import com.gm.guardian.BuildConfig
import com.gm.guardian.data.cache.RetainableKey
import com.gm.guardian.data.local.CallStateReader
import com.gm.guardian.data.local.Configuration
import com.gm.guardian.data.local.PreferencesHelper
import com.gm.guardian.data.remote.guardian.model.Channel
import com.gm.guardian.data.remote.guardian.model.FeatureStatus
import com.gm.guardian.data.remote.guardian.model.othersHistoryChannels
import com.gm.guardian.data.remote.guardian.model.ownHistoryChannel
import com.gm.guardian.data.remote.guardian.model.sharedPublishChannel
import com.gm.guardian.data.remote.realtime.model.ChatBubble
import com.gm.guardian.data.remote.realtime.model.MemberLocationData
import com.gm.guardian.data.remote.realtime.model.MemberRealtimeData
import com.gm.guardian.data.remote.realtime.model.MessageDeliveryStatus
import com.gm.guardian.data.remote.realtime.model.MessageType
import com.gm.guardian.data.remote.realtime.model.RoadsideRealtimeData
import com.gm.guardian.data.remote.realtime.model.UserVisitArrivalData
import com.gm.guardian.data.remote.realtime.model.VisitState
import com.gm.guardian.model.MessageDataProto
import com.gm.guardian.ui.home.EmerChatActivity
import com.gm.guardian.util.CellularNetworkState
import com.gm.guardian.util.ConnectedWifiState
import com.gm.guardian.util.FeatureFlag
import com.google.android.gms.maps.model.LatLng
import com.google.gson.JsonObject
import com.onstar.guardian.R
import app.remote.GuardianRemoteRepository
import app.notifications.DebugMessageHandler
import app.notifications.GuardianNotifier
import app.home.EmerChatViewModel
import io.ably.lib.realtime.AblyRealtime
import io.ably.lib.realtime.ChannelBase
import io.ably.lib.realtime.Presence
import io.ably.lib.types.AblyException
import io.ably.lib.types.ChannelOptions
import io.ably.lib.types.ClientOptions
import io.ably.lib.types.ErrorInfo
import io.ably.lib.types.Message
import io.ably.lib.types.MessageExtras
import io.ably.lib.types.Param
import io.ably.lib.types.PresenceMessage
import io.ably.lib.util.JsonUtils
import java.util.LinkedList
import java.util.UUID
import kotlin.random.Random
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import app.bridge.RoutingBroadcastReceiver
import adviser.AblyConnectionListener
import adviser.AblyLogHandler
import adviser.AblyPresenceListener
import adviser.AdviserMessage
import adviser.CallCommandHandler
import adviser.CallControlAction
import realtimecore.ChannelInfoUnavailable
import adviser.ServiceDependencies
import adviser.isTargetedTo
import adviser.ConnectionCallbackRunnable
import adviser.HistoryCallback
import adviser.LogoutEvent
import adviser.ManualRefreshRequested
import adviser.GeoMath
import realtimecore.OthersPresent
import realtimecore.PresenceState
import adviser.PrefsRemoteConfigStorage
import realtimecore.PresenceUnknown
import adviser.PublishCallback
import realtimecore.RealtimeConnected
import adviser.RealtimeDataListener
import adviser.RealtimeResult
import adviser.RealtimeSendHelper
import adviser.RefreshReason
import adviser.SendChatCommandMessage
import adviser.ServiceCommandEvent
import adviser.SubscribeCallback
import adviser.PushSubscribeListener
import realtimecore.UserNotSignedIn
import app.events4.EventGuidPair
import app.events4.GuidHolder
import app.logging2.AdviserOrigin
import adviser.MemberDataDispatcher
import app.logging2.LocationEvent
import app.logging2.Scrutinizer
import app.account.AccountState
import io.ably.lib.realtime.Channel as AblyChannel

/**
 * One object serves as send helper, Ably message listener, presence listener and lifecycle
 * observer, so this same instance is registered with Ably channels and with the process lifecycle.
 * Most methods read ablyRealtime, channels, channelOptions or userId, which are lateinit and
 * assigned only inside connect. Calling those methods before a successful connect throws
 * UninitializedPropertyAccessException.
 */
class AblyRealtimeMessenger(
    val appContext: Context,
    val customerRepository: GuardianRemoteRepository,
    val messageFactory: ServiceDependencies,
    val preferencesHelper: PreferencesHelper,
    val realtimeDataProcessor: MemberDataDispatcher,
    val realtimeCommandProcessor: CallCommandHandler,
    val processLifecycleOwner: LifecycleOwner,
    val callStateReader: CallStateReader,
    debugMessageHandler: GuardianNotifier,
    val configuration: Configuration,
    chuckerCollector: ChuckerCollector,
    val userDataManager: AccountState,
    val scrutinizer: Scrutinizer,
) : RealtimeSendHelper, ChannelBase.MessageListener, LifecycleObserver, Presence.PresenceListener {

    /**
     * Set to 3 when start activates push; no other value is assigned in this class.
     */
    var activationStep: Int = 0
    /**
     * Records that start was requested. start returns early before initialization, and
     * loadHistoryAndSubscribe calls start again later while this is true.
     */
    var startRequested: Boolean = false
    /**
     * Copied into outgoing channel commands by sendChannelCmd; an empty string is sent while this
     * is null.
     */
    var chatSessionKey: String? = null
    /**
     * Read and written only while holding stateLock, through isInitialized and connect.
     */
    var initialized: Boolean = false
    /**
     * Set by the first loadHistoryAndSubscribe call that gets past its guard. After that, neither
     * that method nor start subscribes channels again based on this flag.
     */
    var historyLoaded: Boolean = false
    /**
     * These four are assigned together inside connect and must not be read before connect has run.
     */
    lateinit var userId: String
    lateinit var channels: Channel
    lateinit var channelOptions: ChannelOptions
    lateinit var ablyRealtime: AblyRealtime

    val debugMessageHandler: DebugMessageHandler = debugMessageHandler
    /**
     * Starts at 10 and is replaced in connect by the channel info's value when that value is
     * present.
     */
    var historySearchDepth: Int = 10
    /**
     * Monitor guarding the initialized flag, so two threads cannot both build a client in connect.
     */
    val stateLock = Any()
    /** Connection bookkeeping that logout resets (see LogoutHelper). */
    var isConnected: Boolean = false
    var channelsAttached: Boolean = false
    var reconnectAttempts: Int = 0
    var isPushActivated: Boolean = false
    /**
     * Insertion-ordered ids of the channels this object has subscribed to. subscribeAllChannels
     * compares this set with the shared publish channel to decide what to add and what to drop.
     */
    val subscribedChannels = LinkedHashSet<String>()
    @set:JvmName("assignPresenceState")
    var presenceState: PresenceState = PresenceUnknown
    /**
     * Client ids of other members present, mirrored from presenceState; empty while presence is
     * unknown.
     */
    val presenceStateFlow = MutableStateFlow<Set<String>>(emptySet())
    /**
     * Read-only view of presenceStateFlow for observers.
     */
    val presenceMembers: StateFlow<Set<String>> = presenceStateFlow
    val pushActivateReceiver = RoutingBroadcastReceiver(this, 7)
    /**
     * IO-dispatcher scope used for presence enter and leave calls, so those calls run off the
     * calling thread.
     */
    val coroutineScope = CoroutineScope(Dispatchers.IO)

    companion object {

        // Builds Ably push extras for an alert-style push. The encrypted command goes under data
        // as cmd and also into the APNs block, the alert body sits under aps, and collapseId goes
        // straight into the APNs headers. When isSilent is true, the second add of apns-push-type
        // replaces the first on the Gson object, so the header becomes location instead of alert.
        // The FCM block requests high priority with a zero time to live.
        @JvmStatic
        fun buildPushPayload(
            encryptedPayload: String,
            alertBody: String,
            collapseId: String,
            isSilent: Boolean
        ): JsonObject {
            val topLevelData = JsonUtils.`object`().add("cmd", encryptedPayload)
            val apsBlock = JsonUtils.`object`().add("content-available", 1)
                .add("alert", JsonUtils.`object`().add("body", alertBody))
            val headers = JsonUtils.`object`()
                .add("apns-priority", "10")
                .add("apns-push-type", "alert")
                .add("apns-collapse-id", collapseId)
            if (isSilent) {
                headers.add("apns-push-type", "location")
            }
            apsBlock.add("mutable-content", 1)
            return JsonUtils.`object`()
                .add(
                    "push", JsonUtils.`object`()
                        .add(
                            "fcm",
                            JsonUtils.`object`().add("priority", "high")
                                .add("time_to_live", 0).add("ttl", "0s")
                        )
                        .add(
                            "apns", JsonUtils.`object`()
                                .add("category", "SECRET")
                                .add("ENCRYPTED_DATA", encryptedPayload)
                                .add("aps", apsBlock).add("apns-headers", headers)
                        )
                        .add("data", topLevelData)
                )
                .toJson()
        }

        // Accepts two payload shapes. A String is decoded from Base64 without line wrapping and
        // then parsed. A ByteArray is parsed as is. Any other type yields null.
        @JvmStatic
        fun decodeMessageData(rawData: Any): MessageDataProto.MessageData? {
            if (rawData is String) {
                val binary = Base64.decode(rawData, Base64.NO_WRAP)
                return parseMessageData(binary)
            }
            if (rawData is ByteArray) {
                return parseMessageData(rawData)
            } else {
                return null
            }
        }

        // Parses protobuf bytes into MessageData. Any exception during parsing, for example from
        // malformed bytes, is caught and becomes null, so callers can stop with an elvis return.
        @JvmStatic
        fun parseMessageData(bytes: ByteArray): MessageDataProto.MessageData? {
            try {
                val parsed = MessageDataProto.MessageData.parseFrom(bytes)
                parsed.event.toString()
                return parsed
            } catch (e: Exception) {
                e.toString()
                return null
            }
        }
    }

    /**
     * Runs on each ON_RESUME of the observed lifecycle, and from connect and subscribeChannel when
     * the process is already resumed. It enters presence as userId on the shared publish channel
     * inside the IO scope. An AblyException there is caught and not passed on, so only later
     * presence callbacks correct presenceState.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun attemptToEnterPresence() {
        val sharedPublishChannel = channels.sharedPublishChannel
        val realtimeChannel = ablyRealtime.channels.get(sharedPublishChannel, channelOptions) ?: return
        coroutineScope.launch {
            try {
                realtimeChannel.presence.enterClient(userId)
            } catch (e: AblyException) {
            }
        }
    }

    /**
     * Counterpart of attemptToEnterPresence for ON_PAUSE: leaves presence for userId on the shared
     * publish channel inside the IO scope.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun attemptToLeavePresence() {
        val sharedPublishChannel = channels.sharedPublishChannel
        val realtimeChannel = ablyRealtime.channels.get(sharedPublishChannel, channelOptions) ?: return
        coroutineScope.launch {
            try {
                realtimeChannel.presence.leaveClient(userId)
            } catch (e: AblyException) {
            }
        }
    }

    /**
     * Logs the start of push activation to the scrutinizer, then asks the Ably push client to
     * activate. start registers pushActivateReceiver for the push activation broadcast before
     * calling this.
     */
    fun activatePush() {
        scrutinizer.launchEvent(AdviserOrigin.PUSH_ACTIVATE_INIT)
        ablyRealtime.push.activate()
    }

    /**
     * Authorizes, registers the push activation receiver, activates push and subscribes channels.
     * Before connect has run, it only records startRequested and returns. An AblyException at any
     * step ends the sequence at that point and is not reported.
     */
    fun start() {
        startRequested = true
        if (!isInitialized()) {
            return
        }
        try {
            ablyRealtime.auth.authorize(null, null)
            // Unregistering first keeps the receiver registered at most once when start runs more
            // than once.
            LocalBroadcastManager.getInstance(appContext).unregisterReceiver(pushActivateReceiver)
            LocalBroadcastManager.getInstance(appContext)
                .registerReceiver(pushActivateReceiver, IntentFilter("io.ably.broadcast.PUSH_ACTIVATE"))
            activationStep = 3
            activatePush()
            // Once loadHistoryAndSubscribe has set historyLoaded, subscription is left to that
            // method and this call is skipped.
            if (!historyLoaded) {
                subscribeAllChannels()
            }
        } catch (e: AblyException) {
        }
    }

    /**
     * Returns a snapshot of the presence members on the shared publish channel. If the lookup or
     * the presence read throws, the exception is caught and an empty list is returned, which
     * callers cannot tell apart from nobody being present.
     */
    suspend fun fetchPresenceMembers(): List<PresenceMessage> {
        val presenceMessages = ArrayList<PresenceMessage>()
        try {
            coroutineScope {
                presenceMessages.addAll(
                    ablyRealtime.channels.get(channels.sharedPublishChannel, channelOptions).presence.get()
                )
            }
        } catch (e: Exception) {
        }
        return presenceMessages.toList()
    }

    /**
     * A 401 status clears the cached entry under RetainableKey.CHANNELS; any other status, or a
     * null error, leaves the cache untouched.
     */
    fun handleAblyError(errorInfo: ErrorInfo?) {
        if (errorInfo != null && errorInfo.statusCode == 401) {
            customerRepository.cache.localCache.clear(RetainableKey.CHANNELS)
        }
    }

    /**
     * Builds the Ably client only once. The first isInitialized check avoids fetching channel info
     * when already connected. The second check, under stateLock, stops a concurrent caller that
     * also passed the first check from building a second client. Both paths return
     * RealtimeConnected; only missing channel info returns ChannelInfoUnavailable.
     */
    override fun connect(
        customerRepository: GuardianRemoteRepository,
        userId: String
    ): RealtimeResult {
        if (isInitialized()) {
            return RealtimeConnected
        }

        // An override of length zero is passed as null; any other value is passed through
        // unchanged.
        val chatChannelOverride = configuration.chatChannelOverride
        val staticDetails = customerRepository.getChannelInfo(
            false,
            appContext,
            false,
            if (chatChannelOverride.length <= 0) null else chatChannelOverride,
        ) ?: return ChannelInfoUnavailable()

        synchronized(stateLock) {
            if (!isInitialized()) {
                // The inner lock on the same monitor is reentrant, so this nested block does not
                // block the thread that already holds stateLock.
                synchronized(stateLock) {
                    initialized = true
                }
                this.userId = userId
                // Only the first Channel entry in the channel info is used.
                this.channels = staticDetails.channels[0]
                val encryptionKey = staticDetails.encryptionKey
                // Every channel this class opens uses these options, so all payloads go through
                // the same cipher key.
                this.channelOptions = ChannelOptions.withCipherKey(encryptionKey)
                this.historySearchDepth = staticDetails.historySearchDepth ?: 10

                val clientOptions = ClientOptions()
                clientOptions.environment = "example-env"
                clientOptions.fallbackHosts = BuildConfig.ABLY_FALLBACKS
                // Token requests go through this callback object. echoMessages set to false asks
                // Ably not to deliver this client's own publishes back to it.
                clientOptions.authCallback = MultiCallback(this, 22)
                clientOptions.echoMessages = false
                clientOptions.logLevel = 99
                clientOptions.logHandler = AblyLogHandler()

                val realtime = AblyRealtime(clientOptions)
                realtime.setAndroidContext(appContext)
                ablyRealtime = realtime

                realtime.connection?.on(AblyConnectionListener(this))
                val lifecycle = processLifecycleOwner.lifecycle
                // The lifecycle state check below runs on the calling thread, so presence is
                // entered at once when the process is already resumed instead of waiting for the
                // next ON_RESUME.
                Handler(Looper.getMainLooper()).post(ConnectionCallbackRunnable(lifecycle, this, 0))
                if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                    attemptToEnterPresence()
                }
            }
        }
        return RealtimeConnected
    }

    /**
     * Takes the guid from the cached user profile. If there is no profile or no guid, it returns
     * UserNotSignedIn before any network work.
     */
    suspend fun connectForCurrentUser(
        customerRepository: GuardianRemoteRepository,
    ): RealtimeResult {
        if (isInitialized()) {
            return RealtimeConnected
        }
        val currentUserId = customerRepository.cache.userProfile?.guid
        if (currentUserId == null) {
            return UserNotSignedIn
        }
        return connect(customerRepository, currentUserId)
    }

    override fun isInitialized(): Boolean {
        synchronized(stateLock) {
            return initialized
        }
    }

    /**
     * Live channel messages are tagged REALTIME. handleIncomingMessage skips command handling for
     * messages tagged HISTORY.
     */
    override fun onMessage(message: Message) {
        handleIncomingMessage(message, GeoMath.REALTIME)
    }

    /**
     * Decodes one Ably message and routes its parts in a fixed order. Roadside updates and advisor
     * chat traffic come first. Member location and status follow, but only for messages from
     * publishers other than this user. Command requests aimed at this user come last. Data that
     * cannot be decoded ends processing without any report.
     */
    fun handleIncomingMessage(message: Message, source: GeoMath) {
        // Any message that still carries an encoding is dropped here, before decodeMessageData
        // sees its data.
        if (message.encoding != null) {
            return
        }
        val incoming = decodeMessageData(message.data) ?: return

        if (incoming.hasRoadsideServiceUpdate()) {
            val roadsideData = incoming.roadsideServiceUpdate
            // A zero latitude or a zero longitude is treated as no position. For example, (0.0,
            // 12.5) yields a null location rather than a point.
            val location = if (roadsideData.latitude == 0.0 || roadsideData.longitude == 0.0) null else LatLng(
                roadsideData.latitude, roadsideData.longitude
            )
            val guid = roadsideData.userContext.guid
            val serviceEta = roadsideData.serviceEta
            // Empty technician or company names and a zero ETA become null, so listeners see a
            // missing value rather than a blank one.
            val roadsideRealtimeData = RoadsideRealtimeData(
                incoming.timestamp, roadsideData.sessionId,
                roadsideData.userContext.guid, roadsideData.technicianName.takeIf { it.isNotEmpty() },
                roadsideData.companyName.takeIf { it.isNotEmpty() }, location,
                if (serviceEta != 0L) serviceEta else null,
                roadsideData.roadsideStatus,
            )
            for (listener in realtimeDataProcessor.listeners) {
                listener.onRoadsideDataUpdated(guid, roadsideRealtimeData)
            }
        }
        // Chat handling accepts only messages published as ADVISOR or GUARDIAN that carry a chat
        // message, a channel command or a chat response.
        if (
            (incoming.publisherId == "ADVISOR" || incoming.publisherId == "GUARDIAN") &&
            (incoming.hasChatMessage() || incoming.hasCmdMessage() || incoming.hasChatMessageResponse())
        ) {
            // Each registered EmerChatViewModel receives a newly built bubble, so two live chat
            // view models would each add the message.
            for (chatBubbleListViewModel in realtimeDataProcessor.listeners.filterIsInstance<EmerChatViewModel>()) {
                val chatBubbleList = chatBubbleListViewModel.chatBubbleList
                val viewModelContext = chatBubbleListViewModel.appContext
                if (incoming.hasChatMessage()) {
                    chatBubbleList.addMessage(
                        ChatBubble(
                            incoming.chatMessage,
                            MessageType.RECEIVE, MessageDeliveryStatus.NONE, true
                        )
                    )
                    if (chatBubbleListViewModel.isFeatureFlagEnabled(FeatureFlag.EC_PUSH_NOTIFICATION)
                        && chatBubbleListViewModel.appStateChecker.isInBackground()
                    ) {
                        // The unread counter grows only while the app is in the background and the
                        // feature flag is on. For example, with two unread messages the third sets
                        // it to 3, which becomes both the notification number and the text
                        // argument.
                        val unreadCount = chatBubbleListViewModel.unreadCount + 1
                        chatBubbleListViewModel.unreadCount = unreadCount
                        val notifier = chatBubbleListViewModel.appNotificationManager
                        val intent = Intent(viewModelContext, EmerChatActivity::class.java)
                        intent.putExtra("ON_CLICK_EMER_CHAT_NOTIFICATION_KEY", "Chat Notification")
                        val pendingIntent = PendingIntent.getActivity(viewModelContext, 0, intent, 201326592)
                        val notificationBuilder = notifier.createBuilder(
                            viewModelContext,
                            "guardian-emer-chat-notification-channel-id"
                        )
                        val notifierContext = notifier.context
                        notificationBuilder.setSmallIcon(2131231365)
                        notificationBuilder.setColor(notifierContext.resources.getColor(R.color.chathams_blue, null))
                        notificationBuilder.setContentTitle(notifierContext.getString(R.string.notification_emergencyChat_title))
                        notificationBuilder.setNumber(unreadCount)
                        notificationBuilder.setVisibility(1)
                        notificationBuilder.setAutoCancel(true)
                        notificationBuilder.setContentText(
                            notifierContext.getString(R.string.notification_emergencyChat_description, unreadCount)
                        )
                        notificationBuilder.setContentIntent(pendingIntent)
                        val notification = notificationBuilder.build()
                        // Reusing one notification id makes each new message replace the previous
                        // chat notification instead of stacking a new one.
                        notifier.notificationManager.notify(1006, notification)
                    }
                } else if (incoming.hasCmdMessage()) {
                    when (incoming.cmdMessage.cmdMsg) {
                        MessageDataProto.CmdMessage.ChannelCmd.EMERGENCY_ADVISOR_CONNECTED -> {
                            // The connected status is applied only while the timeout flag is still
                            // set. Clearing the flag and the timeout handler here means a repeated
                            // connected command adds no second status message.
                            val timeOut = chatBubbleListViewModel.advisorTimeOutFlag
                            if (timeOut.value) {
                                chatBubbleListViewModel.advisorConnectionStatus.postValue(true)
                                timeOut.value = false
                                chatBubbleListViewModel.timeoutHandler.removeCallbacksAndMessages(null)
                                val advisorConnectedMsg = viewModelContext.getString(
                                    R.string.home_label_emergency_chat_advisorConnectedNoPlaceholder
                                )
                                chatBubbleListViewModel.addStatusMessage(advisorConnectedMsg, MessageType.STATUS)
                                chatBubbleListViewModel.isAdvisorConnected = true
                            }
                        }
                        // Ending the session posts false to isChatAlive before calling
                        // onChatEnded.
                        MessageDataProto.CmdMessage.ChannelCmd.END_CHAT_SESSION -> {
                            chatBubbleListViewModel.isChatAlive.postValue(false)
                            chatBubbleListViewModel.onChatEnded()
                        }
                        else -> {}
                    }
                } else if (incoming.hasChatMessageResponse()) {
                    // The response becomes a partial ChatMessage holding only the referenced
                    // message id and the status time. buildPartial skips the initialization check
                    // that build would perform.
                    val chatMsgBuilder = MessageDataProto.ChatMessage.newBuilder()
                    chatMsgBuilder.setMsgId(incoming.chatMessageResponse.refMsgId)
                    chatMsgBuilder.setMsgSentTimestamp(incoming.chatMessageResponse.msgStatusTimestamp)
                    val chatMessage = chatMsgBuilder.buildPartial() as MessageDataProto.ChatMessage
                    // DELIVERED and READ both show as delivered; every other status, including an
                    // unrecognized one, shows as failed.
                    val deliveryStatus = when (incoming.chatMessageResponse.msgStatus) {
                        MessageDataProto.ChatMessageResponse.MessageStatus.DELIVERED,
                        MessageDataProto.ChatMessageResponse.MessageStatus.READ -> MessageDeliveryStatus.DELIVERED
                        else -> MessageDeliveryStatus.FAILED
                    }
                    chatBubbleList.addMessage(
                        ChatBubble(
                            chatMessage,
                            MessageType.RESPONSE, deliveryStatus, true
                        )
                    )
                }
            }
        }
        // Everything below ignores this user's own messages. The roadside and chat handling above
        // has already run regardless of publisher.
        val publisherId = incoming.publisherId
        if (publisherId == userId) {
            return
        }
        incoming.toString()
        val location = if (incoming.hasLocationData()) incoming.locationData else null

        // GuidHolder is posted only for messages with location data, and only while realtime event
        // posting is enabled.
        if (location != null && userDataManager.isRealtimeEventPostingEnabled()) {
            EventBus.getDefault().post(GuidHolder(publisherId))
        }

        val memberLocationData = if (location != null) MemberLocationData(
            LatLng(location.latitude, location.longitude),
            location.gpsAccuracy
        ) else null
        // visitEventValue indexes VisitState by ordinal. An out-of-range value, such as one past
        // the last constant, gives null instead of throwing.
        val memberVisitData = if (location != null) {
            if (!location.hasVisitData()) null
            else {
                val visitData = location.visitData
                VisitState.values().getOrNull(visitData.visitEventValue)?.let { visitState ->
                    UserVisitArrivalData(
                        visitState,
                        visitData.timestamp
                    )
                }
            }
        } else null

        // The member record is updated for every decoded message from another publisher, even one
        // without location; in that case the location and visit parts are null. A battery level of
        // -1 becomes null.
        realtimeDataProcessor.updateMemberData(
            publisherId,
            MemberRealtimeData(
                memberLocationData, incoming.timestamp,
                incoming.isPrivacyOn,
                incoming.phoneBatteryLevel.takeIf { it != -1 },
                memberVisitData,
            )
        )

        // Command requests are answered only for live messages, so replayed history does not
        // repeat a mute or hold. They are also answered only when isTargetedTo matches this user.
        if (incoming.hasCommandRequest() && source != GeoMath.HISTORY) {
            val commandRequest = incoming.commandRequest
            if (commandRequest.isTargetedTo(userId)) {
                // Only MUTE, UNMUTE, HOLD and UNHOLD produce a response; any other command value
                // is ignored here.
                val commandResponse = when (commandRequest.commandValue) {
                    MessageDataProto.CommandValue.MUTE ->
                        realtimeCommandProcessor.createResponse(CallControlAction.MUTE, commandRequest)
                    MessageDataProto.CommandValue.UNMUTE ->
                        realtimeCommandProcessor.createResponse(CallControlAction.UNMUTE, commandRequest)
                    MessageDataProto.CommandValue.HOLD ->
                        realtimeCommandProcessor.createResponse(CallControlAction.HOLD, commandRequest)
                    MessageDataProto.CommandValue.UNHOLD ->
                        realtimeCommandProcessor.createResponse(CallControlAction.UNHOLD, commandRequest)
                    else -> null
                }
                if (commandResponse != null) {
                    send(commandResponse)
                }
            }
        }
    }

    /**
     * Turns an app event into MessageData, publishes it to each channel it qualifies for, then
     * posts an EventGuidPair for targeted group members. Nothing happens before connect. Without a
     * cached user profile the message part is skipped, but the event posting at the end still
     * runs.
     */
    override fun publishAppEvent(
        appEvent: AdviserMessage,
        shouldAttemptPush: Boolean,
        isSelfEvent: Boolean
    ) {
        if (!isInitialized()) {
            return
        }

        val userProfile = customerRepository.cache.userProfile
        if (userProfile != null) {
            val now = messageFactory.dateTimeUtil.currentTimeSeconds()
            val factoryPreferences = messageFactory.preferencesHelper
            // The run block returns null to cancel publishing; within this block only the refresh
            // cooldown does that.
            val builtMessageData: MessageDataProto.MessageData? = run {
                if (appEvent is ServiceCommandEvent) {
                    val refreshReason = appEvent.refreshReason
                    // The cooldown applies only to events that carry a refresh reason and have
                    // isSelfEvent false.
                    if (refreshReason != null && !isSelfEvent) {
                        // Refresh commands are dropped while their cooldown has not run out yet
                        val lastRefresh = when (refreshReason) {
                            RefreshReason.AutomaticRefresh ->
                                factoryPreferences.readLong("KEY_AUTOMATIC_REFRESH_TIMESTAMP", 0L)
                        }
                        val cooldown = when (refreshReason) {
                            RefreshReason.AutomaticRefresh ->
                                (messageFactory.remoteConfigStorage as PrefsRemoteConfigStorage).preferences
                                    .readInt("AUTO_MEMBER_REFRESH_COOLDOWN_S", 300)
                        }
                        // Time left in the cooldown. With lastRefresh 1000, cooldown 300 and now
                        // 1200, this is 100 and the event is dropped. At now 1400 the raw value is
                        // -100, clamped to 0, and the message is built.
                        val remaining = (lastRefresh + cooldown - now).coerceAtLeast(0L)
                        if (remaining > 0L) {
                            return@run null
                        }
                    }
                }
                val builder = MessageDataProto.MessageData.newBuilder()
                // Every message carries the privacy flag, event type, timestamp from
                // currentTimeSeconds and battery level. The remaining parts are set only when the
                // event supplies them.
                builder.setIsPrivacyOn(messageFactory.selfPrivacyHelper.isSelfPrivacyOn())
                builder.setEvent(appEvent.eventType)
                builder.setTimestamp(now)
                val deviceInfo = messageFactory.deviceUtil
                builder.setPhoneBatteryLevel(deviceInfo.batteryLevel)
                val detectedActivityType = appEvent.activityType
                if (detectedActivityType != null) {
                    builder.setDetectedActivityType(detectedActivityType)
                }
                val locationData = appEvent.locationData
                if (locationData != null) {
                    // Visit data is computed whenever there is location, but attached only if the
                    // event asks for it and the helper returns a value.
                    val visitData = messageFactory.visitHelper.buildVisitData()
                    builder.setLocationData(
                        if (appEvent.includeVisitData && visitData != null)
                            locationData.toBuilder().setVisitData(visitData).build()
                        else locationData
                    )
                }
                val callData = appEvent.callData
                if (callData != null) {
                    builder.setCallData(callData)
                }
                val chatMessage = appEvent.chatMessage
                if (chatMessage != null) {
                    builder.setChatMessage(chatMessage)
                }
                val cmdMessage = appEvent.cmdMessage
                if (cmdMessage != null) {
                    builder.setCmdMessage(cmdMessage)
                }
                val chatMessageResponse = appEvent.chatMessageResponse
                if (chatMessageResponse != null) {
                    builder.setChatMessageResponse(chatMessageResponse)
                }
                if (appEvent.includeDeviceData) {
                    val networkState = deviceInfo.networkState()
                    // The three whens cover both network state types. A cellular connection
                    // therefore reports Wi-Fi as not connected, no signal strength and an empty
                    // SSID.
                    val isWifiConnected = when (networkState) {
                        is CellularNetworkState -> false
                        is ConnectedWifiState -> true
                    }
                    val wifiSignalStrength = when (networkState) {
                        is CellularNetworkState -> null
                        is ConnectedWifiState -> networkState.signalStrength
                    }
                    val wifiSsid = when (networkState) {
                        is CellularNetworkState -> null
                        is ConnectedWifiState -> networkState.ssid
                    }
                    val deviceDataBuilder = MessageDataProto.DeviceData.newBuilder()
                    deviceDataBuilder.setIsLowPowerMode(deviceInfo.isLowPowerMode())
                    // Charging state comes directly from the system BatteryManager, not from
                    // deviceInfo.
                    val batteryManager = deviceInfo.context.getSystemService("batterymanager") as BatteryManager
                    deviceDataBuilder.setIsCharging(batteryManager.isCharging)
                    deviceDataBuilder.setIsWifiConnected(isWifiConnected)
                    if (wifiSignalStrength != null) {
                        deviceDataBuilder.setWifiSignalStrength(wifiSignalStrength.toInt())
                    }
                    deviceDataBuilder.setWifiSsid(wifiSsid ?: "")
                    val carrierName = deviceInfo.carrierName()
                    if (carrierName != null) {
                        deviceDataBuilder.setCarrierName(carrierName)
                    }
                    deviceDataBuilder.setNetworkType(deviceInfo.networkType())
                    val cellularSignalStrength = deviceInfo.cellularSignalStrength()
                    if (cellularSignalStrength != null) {
                        deviceDataBuilder.setCellularSignalStrength(cellularSignalStrength.toInt())
                    }
                    deviceDataBuilder.setOsType("Android")
                    deviceDataBuilder.setOsVersion(deviceInfo.osVersion)
                    deviceDataBuilder.setAppVersion(deviceInfo.appVersion)
                    deviceDataBuilder.setDeviceMake(deviceInfo.make)
                    deviceDataBuilder.setDeviceModel(deviceInfo.model)
                    builder.setDeviceData(deviceDataBuilder.build())
                }
                if (appEvent.includeAppState) {
                    // STARTED or RESUMED counts as foreground; any lower state counts as
                    // background.
                    builder.setAppState(
                        if (messageFactory.appStateChecker.lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED))
                            MessageDataProto.AppState.FOREGROUND
                        else MessageDataProto.AppState.BACKGROUND
                    )
                }
                // The publisher id is set to the profile guid here; the logout branch below
                // replaces it with GUARDIAN.
                builder.setPublisherId(userProfile.guid)
                val commandResponse = appEvent.commandResponse
                if (commandResponse != null) {
                    builder.setCommandResponse(commandResponse)
                }
                val alertData = appEvent.alertData
                if (alertData != null) {
                    builder.setAlertData(alertData)
                }
                // Service command events add a command request. A regular one targets the
                // command's requestId and carries this user's guid in the user context. A
                // LogoutEvent targets every member with an asterisk, puts the requestId in the
                // user context guid and adds the logout reason.
                if (appEvent is ServiceCommandEvent) {
                    if (appEvent !is LogoutEvent) {
                        val userContextBuilder = MessageDataProto.UserContext.newBuilder()
                        userContextBuilder.setFirstName(userProfile.firstName)
                        userContextBuilder.setLastName(userProfile.lastName)
                        userContextBuilder.setGuid(userProfile.guid)
                        val userContext = userContextBuilder.build()
                        val commandBuilder = MessageDataProto.Command.newBuilder()
                        val command = appEvent.command
                        commandBuilder.setTargetGuid(command.requestId)
                        // Command ids are random eight-digit numbers from 10000000 to 99999999
                        // inclusive; nothing checks them for uniqueness.
                        commandBuilder.setId((10000000..99999999).random(Random))
                        commandBuilder.setCommandValue(command.commandValue)
                        commandBuilder.setUserContext(userContext)
                        commandBuilder.setIsManualTrigger(appEvent is ManualRefreshRequested)
                        builder.setCommandRequest(commandBuilder.build())
                    } else {
                        val userContextBuilder = MessageDataProto.UserContext.newBuilder()
                        userContextBuilder.setFirstName(userProfile.firstName)
                        userContextBuilder.setLastName(userProfile.lastName)
                        val command = appEvent.command
                        userContextBuilder.setGuid(command.requestId)
                        val userContext = userContextBuilder.build()
                        val commandBuilder = MessageDataProto.Command.newBuilder()
                        commandBuilder.setTargetGuid("*")
                        commandBuilder.setId((10000000..99999999).random(Random))
                        commandBuilder.setCommandValue(command.commandValue)
                        commandBuilder.setUserContext(userContext)
                        commandBuilder.setLogoutReason(appEvent.logoutReason)
                        builder.setCommandRequest(commandBuilder.build())
                        builder.setPublisherId("GUARDIAN")
                    }
                    // The refresh timestamp is written only after the cooldown check has passed,
                    // and also for self events, so each write starts the next cooldown window.
                    when (appEvent.refreshReason) {
                        RefreshReason.AutomaticRefresh ->
                            factoryPreferences.writeLong("KEY_AUTOMATIC_REFRESH_TIMESTAMP", now)
                        null -> {}
                    }
                }
                builder.build()
            }

            if (builtMessageData != null) {
                builtMessageData.toString()
                // The event enum's number, as a string, becomes the Ably message name on each
                // channel.
                val messageName = builtMessageData.eventValue.toString()
                val messagesWithChannels = LinkedHashMap<String, Message>()
                val sharedPublishChannel = channels.sharedPublishChannel
                val serializedMessageData = builtMessageData.toByteArray()
                val callInProgress = callStateReader.isCallInProgress()
                val hasCommandResponse = builtMessageData.hasCommandResponse()
                // Unknown presence counts as someone possibly listening; known presence counts
                // only when at least one other member is present.
                val othersMayBePresent = when (val state = presenceState) {
                    PresenceUnknown -> true
                    is OthersPresent -> state.members.isNotEmpty()
                }

                // The shared channel is only used when someone may be listening or the message must go out anyway
                if (callInProgress || hasCommandResponse || othersMayBePresent ||
                    appEvent.callData?.callStatus == MessageDataProto.CallStatus.DISCONNECTED
                ) {
                    // For example, with no call in progress, no command response, an empty
                    // OthersPresent set and a call status other than DISCONNECTED, the shared
                    // channel gets no plain message here.
                    messagesWithChannels[channels.sharedPublishChannel] = Message(messageName, serializedMessageData)
                }

                val publishToHistory = appEvent.publishToHistory
                // Location updates go to this user's own history channel only when the event asks
                // for history publishing.
                if (publishToHistory && builtMessageData.hasLocationData()) {
                    messagesWithChannels[channels.ownHistoryChannel] = Message(messageName, serializedMessageData)
                }

                val retainer = customerRepository.cache
                // Chat traffic marked for history also goes to the cached chat channel, when one
                // is set.
                if (publishToHistory && (builtMessageData.hasChatMessage() || builtMessageData.hasCmdMessage() || builtMessageData.hasChatMessageResponse())) {
                    val advisorChannel = retainer.chatChannel
                    if (advisorChannel != null) {
                        messagesWithChannels[advisorChannel] = Message(messageName, serializedMessageData)
                    }
                }

                // Command requests, alerts and chat traffic also get a copy that carries push
                // extras. For a message without a command request or alert data, the protobuf
                // getters below return default instances, so the value checks fall through to the
                // later branches.
                if (builtMessageData.hasCommandRequest() || builtMessageData.hasAlertData() || builtMessageData.hasChatMessage()
                    || builtMessageData.hasCmdMessage() || builtMessageData.hasChatMessageResponse()
                ) {
                    val cmdPayload = Base64.encodeToString(serializedMessageData, Base64.NO_WRAP)
                    try {
                        ablyRealtime.device().id
                    } catch (e: Exception) {
                    }
                    val pushUpdate = Message(messageName, serializedMessageData)
                    val extraPayload: JsonObject
                    // The push style depends on the content. A location update shows a
                    // location-viewed alert naming this user, or a generic family member when the
                    // profile is missing. A logout sends an empty alert body. A low battery alert
                    // shows its own message. Everything else becomes a background push with no
                    // alert.
                    if (builtMessageData.commandRequest.commandValue == MessageDataProto.CommandValue.LOCATION_UPDATE) {
                        val firstName = retainer.userProfile?.firstName
                            ?: appContext.getString(R.string.global_familyMember)
                        val alertBody = appContext.getString(R.string.notification_location_viewed, firstName)
                        extraPayload = buildPushPayload(
                            cmdPayload,
                            alertBody,
                            builtMessageData.commandRequest.commandValue.toString(),
                            shouldAttemptPush
                        )
                    } else if (builtMessageData.commandRequest.commandValue == MessageDataProto.CommandValue.LOGOUT) {
                        extraPayload = buildPushPayload(
                            cmdPayload,
                            "", builtMessageData.commandRequest.commandValue.toString(),
                            shouldAttemptPush
                        )
                    } else if (builtMessageData.alertData.alertValue == MessageDataProto.AlertValue.LOW_BATTERY) {
                        val traceId = UUID.randomUUID().toString()
                        scrutinizer.launchEvent(AdviserOrigin.PUSH_SEND_ALERT_LOW_BATTERY, traceId)
                        extraPayload = buildPushPayload(
                            cmdPayload,
                            builtMessageData.alertData.alertMessage,
                            builtMessageData.alertData.alertValue.toString(),
                            shouldAttemptPush
                        )
                    } else {
                        // Background pushes carry only the command data and an aps block with
                        // content-available, with APNs priority 5 and push type background.
                        val silentDataPayload = JsonUtils.`object`()
                            .add("data", JsonUtils.`object`().add("cmd", cmdPayload))
                        val apsBlock = JsonUtils.`object`().add("content-available", 1)
                        apsBlock.add("mutable-content", 1)
                        extraPayload = JsonUtils.`object`()
                            .add(
                                "push",
                                silentDataPayload.add(
                                    "apns",
                                    JsonUtils.`object`().add("aps", apsBlock)
                                        .add(
                                            "apns-headers",
                                            JsonUtils.`object`().add("apns-push-type", "background")
                                                .add("apns-priority", "5")
                                        )
                                )
                            )
                            .toJson()
                    }

                    pushUpdate.extras = MessageExtras(extraPayload)
                    // Push-eligible events are ServiceCommandEvent and ManualRefreshRequested.
                    // When the channel info also lists members, the push copy goes only to the
                    // target member's push channel, and the shared channel entry is removed.
                    val hasPushChannels = channels.members != null
                    val isPushEligible =
                        appEvent is ServiceCommandEvent || appEvent is ManualRefreshRequested

                    if (isPushEligible) {
                        scrutinizer.launchEvent(AdviserOrigin.PUSH_SEND_CMD_LOC_UPDATE, appEvent.messageId)
                    }
                    // For example, a service command for member b, with members listed, drops any
                    // shared entry and queues the push copy on b's push channel. If b is not
                    // listed or has no push channel, the copy is queued on neither channel.
                    if (hasPushChannels && isPushEligible) {
                        messagesWithChannels.remove(sharedPublishChannel)
                        val requestTargetId = builtMessageData.commandRequest.targetGuid
                        val targetMember = channels.members?.firstOrNull { it.guid == requestTargetId }
                        if (targetMember != null) {
                            val targetAblyChannelId = targetMember.push
                            if (targetAblyChannelId != null) {
                                messagesWithChannels[targetAblyChannelId] = pushUpdate
                            }
                        }
                    } else {
                        // Otherwise the push copy replaces any plain message already queued for
                        // the shared channel, and that key keeps its earlier position in the map.
                        messagesWithChannels[sharedPublishChannel] = pushUpdate
                    }
                }

                messagesWithChannels.toString()
                // Each outgoing location message refreshes the cached visit arrival data. Without
                // visit data, the default visit message supplies ordinal 0 and timestamp 0, so the
                // first VisitState is cached.
                if (builtMessageData.hasLocationData()) {
                    val updatePayload = UserVisitArrivalData(
                        VisitState.values()[builtMessageData.locationData.visitData.visitEventValue],
                        builtMessageData.locationData.visitData.timestamp
                    )
                    userDataManager.localCache.set(RetainableKey.USER_VISIT_ARRIVAL_DATA, updatePayload)
                }
                // Channels are published in map insertion order. Each gets its own random publish
                // id for tracing, and the publish outcome goes to PublishCallback.
                for ((currentChannelId, messagePayload) in messagesWithChannels.entries) {
                    val publishId = UUID.randomUUID().toString()
                    val hasExtras = messagePayload.extras != null

                    scrutinizer.launchEvent(AdviserOrigin.PUSH_SEND_INIT, publishId, listOf(currentChannelId))
                    messagePayload.toString()
                    val publishChannel =
                        ablyRealtime.channels.get(currentChannelId, channelOptions) ?: break
                    val publishCallback = LocationEvent(
                        currentChannelId,
                        appEvent,
                        builtMessageData
                    )
                    try {
                        scrutinizer.launchEvent(publishCallback.initState, appEvent.messageId, publishCallback.payloadValues)
                        scrutinizer.launchEvent(publishCallback.eventType, appEvent.messageId, publishCallback.extras)
                        publishChannel.publish(
                            messagePayload,
                            PublishCallback(
                                this, publishCallback, appEvent,
                                hasExtras, messagePayload, currentChannelId, publishId
                            )
                        )
                    } catch (e: AblyException) {
                        messagePayload.toString()
                        // A synchronous AblyException goes to handleAblyError, where a 401 clears
                        // the cached channels; the loop then moves on to the next channel.
                        handleAblyError(e.errorInfo)
                    }
                }
            }
        }

        // A command's requestId is read as a comma-separated list of guids; other events have no
        // targets.
        val targetGuids: String = when (appEvent) {
            is ServiceCommandEvent -> appEvent.command.requestId
            is ManualRefreshRequested -> appEvent.command.requestId
            else -> ""
        }
        // Candidates are group members with both location sharing and safety services ACTIVE,
        // excluding this user, with whitespace trimmed from each guid.
        val relevantUsers = LinkedList<String>()
        val group = userDataManager.group
        if (group != null) {
            val members = group.members
            if (members != null) {
                for (member in members) {
                    if (member.locationSharingStatus == FeatureStatus.ACTIVE && member.safetyServicesStatus == FeatureStatus.ACTIVE) {
                        if (member.userGuid != userDataManager.userProfile?.guid) {
                            relevantUsers.add(member.userGuid.trim())
                        }
                    }
                }
            }
        }
        // For example, candidates a and b with requestId "b,c" give "b". A requestId that names no
        // candidate gives an empty result, and nothing is posted.
        val targetedUsers = relevantUsers.intersect(targetGuids.split(",").toSet()).joinToString(",")
        if (userDataManager.isRealtimeEventPostingEnabled() && targetedUsers.isNotEmpty()) {
            EventBus.getDefault().post(EventGuidPair(appEvent.scrutinizerEvent, targetedUsers))
        }
    }

    /**
     * Any presence change on a subscribed channel triggers a fresh presence read of the shared
     * publish channel, whichever channel the change came from.
     */
    override fun onPresenceMessage(message: PresenceMessage) {
        refreshPresence()
    }

    /**
     * Requests history asynchronously, sending retryLimit as Ably's limit parameter.
     * HistoryCallback receives the depth, day range and limit to continue from there. A missing
     * channel is logged as a read failure that includes the channel id.
     */
    fun loadChannelHistory(
        traceId: String,
        durationDays: Int,
        channelId: String,
        retryLimit: Int,
        searchDepth: Int,
    ) {
        val historyChannel = ablyRealtime.channels.get(channelId, channelOptions)
        if (historyChannel == null) {
            scrutinizer.launchEvent(
                AdviserOrigin.HST_READ_LOC_FAIL,
                traceId, listOf(channelId, "", "Channel $channelId not found")
            )
            return
        }
        historyChannel.historyAsync(
            arrayOf(
                Param("limit", retryLimit)
            ),
            HistoryCallback(
                searchDepth, durationDays, retryLimit,
                this,
                channelId, traceId
            )
        )
    }

    /**
     * An AblyException while looking up the channel leaves presenceState unchanged.
     */
    fun refreshPresence() {
        val currentChannel: String = channels.sharedPublishChannel
        val ablyChannel: AblyChannel = try {
            ablyRealtime.channels.get(currentChannel, channelOptions)
        } catch (e: AblyException) {
            return
        }
        syncPresence(ablyChannel)
    }

    /**
     * Reads the current presence set, removes this user's client id and stores the rest. For
     * example, present {me, a, b} becomes OthersPresent {a, b}, and {me} alone becomes an empty
     * set. A failed read resets to PresenceUnknown.
     */
    fun syncPresence(channel: AblyChannel) {
        try {
            val presenceMessages = channel.presence.get()
            val clientIds = ArrayList<String>(presenceMessages.size)
            for (presenceMessage in presenceMessages) {
                clientIds.add(presenceMessage.clientId)
            }
            val remotePublishers = clientIds.toSet() - userId
            remotePublishers.toString()
            setPresenceState(OthersPresent(remotePublishers))
        } catch (e: AblyException) {
            setPresenceState(PresenceUnknown)
        }
    }

    /**
     * Wraps a channel command with the session key and this user's first name, last name, guid and
     * device id, using empty strings for any missing value, and hands it to send. The timestamp
     * here comes from System.currentTimeMillis.
     */
    fun sendChannelCmd(channelEventCommand: MessageDataProto.CmdMessage.ChannelCmd) {
        val cmdBuilder = MessageDataProto.CmdMessage.newBuilder()
        cmdBuilder.setCmdMsg(channelEventCommand)
        cmdBuilder.setMsgTimestamp(System.currentTimeMillis())
        cmdBuilder.setChatSessionKey(chatSessionKey ?: "")

        val userContext = MessageDataProto.UserContext.newBuilder()
        userContext.setFirstName(userDataManager.userProfile?.firstName ?: "")
        userContext.setLastName(userDataManager.userProfile?.lastName ?: "")
        userContext.setGuid(userDataManager.userProfile?.guid ?: "")
        userContext.setDeviceid(userDataManager.userProfile?.currentDeviceId ?: "")

        cmdBuilder.setUserContext(userContext.build())
        send(SendChatCommandMessage(cmdBuilder.build()))
    }

    /**
     * The one place presence is written: the field and the flow change together, and unknown
     * presence publishes an empty member set.
     */
    fun setPresenceState(state: PresenceState) {
        presenceState = state
        when (state) {
            is OthersPresent -> presenceStateFlow.value = state.members
            PresenceUnknown -> presenceStateFlow.value = emptySet()
        }
    }

    /**
     * Does nothing before connect. It repeats a deferred start, and on a foreground load reads
     * history from each other member's history channel (3 days, limit 1, depth 1) under one trace
     * id. Channels are subscribed only on the first call; later calls stop after the history part.
     */
    fun loadHistoryAndSubscribe(isForegroundLoad: Boolean) {
        if (!isInitialized()) {
            return
        }
        if (startRequested) {
            start()
        }

        if (isForegroundLoad) {
            val traceId = UUID.randomUUID().toString()
            scrutinizer.launchEvent(AdviserOrigin.HST_READ_ALL_LOC_INIT, traceId)
            for (channelId in channels.othersHistoryChannels) {
                scrutinizer.launchEvent(AdviserOrigin.HST_READ_LOC_INIT, traceId, listOf(channelId))
                loadChannelHistory(traceId, 3, channelId, 1, 1)
            }
        }
        if (historyLoaded) {
            return
        }
        historyLoaded = true
        subscribeAllChannels()
    }

    /**
     * Subscribes this device to push on the channel; SubscribeCallback receives the outcome
     * together with suid and value.
     */
    fun subscribePushDevice(value: Int, suid: String, channel: String) {
        val ablyChannel = ablyRealtime.channels.get(channel, channelOptions) ?: return
        ablyChannel.push.subscribeDeviceAsync(
            SubscribeCallback(
                this, suid, channel, value
            )
        )
    }

    /**
     * Reads presence first, so presenceState reflects the channel before listeners are attached.
     * The chat channel gets a separate AblyPresenceListener, other channels get this object, and
     * each channel gets this object as its message listener.
     */
    fun subscribeChannel(ablyChannelId: String) {
        val ablyChannel = ablyRealtime.channels.get(ablyChannelId, channelOptions)
        if (ablyChannel == null) {
            return
        }
        syncPresence(ablyChannel)
        if (ablyChannelId == customerRepository.cache.chatChannel) {
            ablyChannel.presence.subscribe(AblyPresenceListener(this))
        } else {
            ablyChannel.presence.subscribe(this)
        }
        ablyChannel.subscribe(this)
        // The channel is recorded as subscribed only after the Ably subscribe calls returned
        // without throwing.
        subscribedChannels.add(ablyChannelId)

        val lifecycle = processLifecycleOwner.lifecycle
        Handler(Looper.getMainLooper()).post(ConnectionCallbackRunnable(lifecycle, this, 1))
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            attemptToEnterPresence()
        }
    }

    /**
     * Reconciles subscriptions with the single shared publish channel. It subscribes that channel
     * if it is not yet recorded and unsubscribes every other recorded channel, so {shared, chatX}
     * drops chatX and an empty set adds shared. Subscribing runs first, so an exception there
     * skips the unsubscribes; every exception is caught here.
     */
    fun subscribeAllChannels() {
        var newAblyChannelToBeSubscribed: String? = null

        if (!subscribedChannels.contains(channels.sharedPublishChannel)) {
            newAblyChannelToBeSubscribed = channels.sharedPublishChannel
        }

        // Computed before subscribing, from the set as it stands at this point.
        val unsubscribedChannels: Set<String> =
            subscribedChannels - channels.sharedPublishChannel
        try {
            if (newAblyChannelToBeSubscribed != null) {
                subscribeChannel(newAblyChannelToBeSubscribed)
            }

            for (channelToBeUnsubscribed in unsubscribedChannels) {
                unsubscribeChannel(channelToBeUnsubscribed)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Removes this device's push subscription on the channel; PushSubscribeListener receives the
     * channel and value.
     */
    fun unsubscribePushDevice(value: Int, channel: String) {
        val ablyChannel = ablyRealtime.channels.get(channel, channelOptions) ?: return
        ablyChannel.push.unsubscribeDeviceAsync(
            PushSubscribeListener(
                this, channel, value
            )
        )
    }

    /** Detaches the channel and forgets it as subscribed. */
    fun detachChannel(channelName: String) {
        ablyRealtime.channels.get(channelName, channelOptions)?.detach()
        // The entry is removed from the set even when no channel object was returned.
        subscribedChannels.remove(channelName)
    }

    /** After a disconnect nobody's presence is known any more. */
    fun notifyDisconnected() {
        setPresenceState(PresenceUnknown)
    }

    /**
     * Reverses subscribeChannel for one channel. Only the chat channel is also detached; other
     * channels stay attached after unsubscribing.
     */
    fun unsubscribeChannel(ablyChannelId: String) {
        val ablyChannel = ablyRealtime.channels.get(ablyChannelId, channelOptions) ?: return
        val accountState = customerRepository.cache
        if (ablyChannelId == accountState.chatChannel) {
            ablyChannel.presence.unsubscribe(AblyPresenceListener(this))
        } else {
            ablyChannel.presence.unsubscribe(this)
        }
        ablyChannel.unsubscribe(this)
        subscribedChannels.remove(ablyChannelId)
        if (ablyChannelId == accountState.chatChannel) {
            ablyChannel.detach()
        }
    }
}
