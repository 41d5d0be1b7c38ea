/*
 * Tracks, per member guid, whether a manually requested refresh is still pending, has timed out,
 * or is over, and sends the refresh request over realtime messaging. onRefreshRequested stores a
 * Started timestamp and launches the send. onMemberDataUpdated clears the entry when data for that
 * guid arrives, and onFailureSeen re-stamps an expired request as FailureSeen. getRefreshState
 * derives the current state from the stored event and two remote-config windows. The same map is
 * also pruned by a lifecycle observer when the app stops.
 */
package com.gm.guardian.data.local

import adviser.ManualRefreshRequested
import adviser.MemberDataDispatcher
import adviser.PrefsRemoteConfigStorage
import adviser.RealtimeDataListener
import adviser.RealtimeSendHelper
import adviser.RemoteConfigStorage
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.gm.guardian.data.local.ManualRefreshTracker.RefreshEvent.FailureSeen
import com.gm.guardian.data.local.ManualRefreshTracker.RefreshEvent.Started
import com.gm.guardian.data.local.ManualRefreshTracker.RefreshState.InProgress
import com.gm.guardian.data.local.ManualRefreshTracker.RefreshState.None
import com.gm.guardian.data.remote.realtime.AblyRealtimeMessenger
import com.gm.guardian.data.remote.realtime.model.MemberRealtimeData
import com.gm.guardian.model.MessageDataProto
import com.gm.guardian.util.Clock
import io.ably.lib.realtime.ConnectionState
import io.ably.lib.types.PresenceMessage
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ManualRefreshTracker(
    private val clock: Clock,
    private val processLifecycleOwner: LifecycleOwner,
    private val realtimeMessenger: RealtimeSendHelper,
    private val remoteConfigStorage: RemoteConfigStorage,
    realtimeDataProcessor: MemberDataDispatcher
) : RealtimeDataListener, LifecycleObserver {

    /**
     * Holds only the latest event per guid; having no entry is how a finished or never-requested
     * refresh reads, as None.
     */
    private val lastRefreshEvents = mutableMapOf<String, RefreshEvent>()

    init {
        realtimeDataProcessor.addListener(this)

        // Posting defers registration to the main thread, so the tracker can be built on any
        // thread; until the post runs, ON_STOP is not observed.
        Handler(Looper.getMainLooper()).post {
            processLifecycleOwner.lifecycle.addObserver(this)
        }
    }

    private fun computeRefreshState(event: RefreshEvent): RefreshState =
        when (event) {
            is Started -> {
                val timeSinceLastRefreshMs = System.currentTimeMillis() - event.ms
                when {
                    // With both windows at the default 30 s, a request made 10 s ago gives
                    // InProgress(20000), one made 45 s ago gives Failed(15000), and one made 60 s
                    // or more ago gives None.
                    timeSinceLastRefreshMs < refreshDurationMs -> InProgress(refreshDurationMs - timeSinceLastRefreshMs)
                    timeSinceLastRefreshMs < refreshDurationMs + refreshResetMs ->
                        RefreshState.Failed(
                            refreshDurationMs + refreshResetMs - timeSinceLastRefreshMs
                        )
                    else -> None
                }
            }
            is FailureSeen -> {
                val timeSinceLastRefreshMs = System.currentTimeMillis() - event.ms
                when {
                    // FailureSeen restarts the reset window from when the failure was seen, so at
                    // the 30 s default a failure seen 5 s ago gives Failed(25000).
                    timeSinceLastRefreshMs < refreshResetMs ->
                        RefreshState.Failed(
                            refreshResetMs - timeSinceLastRefreshMs
                        )
                    else -> None
                }
            }

        }

    /**
     * Read on every access, so a changed config value applies to the next state computation; it is
     * stored in seconds with a default of 30, and the cast requires the storage to be a
     * PrefsRemoteConfigStorage.
     */
    private val refreshDurationMs: Long
        get() = TimeUnit.SECONDS.toMillis(
            (remoteConfigStorage as PrefsRemoteConfigStorage).preferences.readLong("MANUAL_MEMBER_REFRESH_DURATION_S", 30L)
        )

    private val refreshResetMs: Long
        get() = TimeUnit.SECONDS.toMillis(
            (remoteConfigStorage as PrefsRemoteConfigStorage).preferences.readLong("MANUAL_MEMBER_REFRESH_RESET_S", 30L)
        )

    /**
     * An unknown guid yields None.
     */
    fun getRefreshState(guid: String): RefreshState = lastRefreshEvents[guid]?.let { refreshEvent ->
        computeRefreshState(refreshEvent)
    } ?: None

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onAppBackgrounded() {
        // An explicit iterator lets entries be removed during the loop without a
        // ConcurrentModificationException; only Failed entries are dropped, and InProgress ones
        // survive backgrounding.
        val iterator = lastRefreshEvents.entries.iterator()
        while (iterator.hasNext()) {
            val (guid, event) = iterator.next()
            if (computeRefreshState(event) is RefreshState.Failed) {
                iterator.remove()
            }
        }
    }

    fun onChatConnectionStateUpdated(currentConnectionState: ConnectionState) {
        // do nothing
    }

    fun onChatMessageReceived(messageData: MessageDataProto.MessageData) {
        // do nothing
    }

    fun onChatPresenceMessageReceived(presenceMessage: PresenceMessage) {
        // do nothing
    }

    /**
     * Acts only on a Started entry already past its duration, so InProgress, FailureSeen and
     * missing entries are left alone; re-stamping makes the Failed window count from now rather
     * than from the request.
     */
    fun onFailureSeen(guid: String) {
        when (val event = lastRefreshEvents[guid]) {
            is Started -> {
                if (computeRefreshState(event) is RefreshState.Failed) {
                    lastRefreshEvents[guid] = FailureSeen(System.currentTimeMillis())
                }
            }
            else -> {}
        }
    }

    override fun onMemberDataUpdated(
        updatedMemberGuid: String,
        updatedMemberData: MemberRealtimeData
    ) {
        // Any update for the guid ends tracking, whether or not a refresh was pending.
        lastRefreshEvents.remove(updatedMemberGuid)
    }

    fun onRefreshRequested(
        targetGuid: String,
        isLocationExtensionEnabled: Boolean = false,
        isNotificationExtensionEnabled: Boolean = false
    ) {
        // Stored before the async send, so the state reads InProgress at once; it overwrites any
        // earlier event, including FailureSeen.
        lastRefreshEvents[targetGuid] = Started(System.currentTimeMillis())
        GlobalScope.launch {
            // With neither extension enabled, one plain send goes out; otherwise one
            // publishAppEvent goes out per enabled extension, so two when both are on. The second
            // argument is true for the location call and false for the notification call, and the
            // third argument is the other extension's flag.
            if (!isLocationExtensionEnabled && !isNotificationExtensionEnabled) {
                realtimeMessenger.send(ManualRefreshRequested(listOf(targetGuid)))
            } else {
                if (isLocationExtensionEnabled) {
                    (realtimeMessenger as AblyRealtimeMessenger).publishAppEvent(
                        ManualRefreshRequested(
                            listOf(
                                targetGuid
                            )
                        ), true, isNotificationExtensionEnabled
                    )
                }

                if (isNotificationExtensionEnabled) {
                    (realtimeMessenger as AblyRealtimeMessenger).publishAppEvent(
                        ManualRefreshRequested(
                            listOf(
                                targetGuid
                            )
                        ), false, isLocationExtensionEnabled
                    )
                }
            }
        }
    }

    /**
     * ms is wall-clock epoch milliseconds from System.currentTimeMillis, compared against the same
     * clock.
     */
    sealed class RefreshEvent(open val ms: Long) {
        data class Started(override val ms: Long) : RefreshEvent(ms)

        data class FailureSeen(override val ms: Long) : RefreshEvent(ms)
    }

    sealed class RefreshState {
        object None : RefreshState()

        /**
         * timeLeftMs is the milliseconds remaining before the state moves on.
         */
        class InProgress(val timeLeftMs: Long) : RefreshState()

        class Failed(val timeLeftMs: Long) : RefreshState()
    }

    companion object {
        @Suppress("unused")
        const val LOG_TAG = "ManualRefresh"
    }
}
