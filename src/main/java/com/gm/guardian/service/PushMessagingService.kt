package com.gm.guardian.service

import adviser.RealtimeSendHelper
import adviser.isTargetedTo
import android.app.Service
import android.content.Intent
import android.os.IBinder
import app.commands.CommandHandlerJob
import app.commands.RealtimeGroupManager
import app.logging2.Scrutinizer
import app.remote.GuardianRemoteRepository
import com.gm.guardian.data.local.Configuration
import com.gm.guardian.data.remote.realtime.AblyRealtimeMessenger
import com.gm.guardian.util.CrashReporter
import kotlinx.coroutines.launch

/**
 * The push-message service: the graph injects what its handling reads (WidgetMembersInjector kind
 * 15); NotificationVerifyJob reports through its repository.
 */
class PushMessagingService : Service() {
    lateinit var configuration: Configuration
    lateinit var customerRepository: GuardianRemoteRepository
    lateinit var realtimeGroupManager: RealtimeGroupManager
    lateinit var realtimeMessenger: RealtimeSendHelper
    lateinit var scrutinizer: Scrutinizer

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        CrashReporter.injectService(this)
    }

    /**
     * A push message's data, as the messenger's push payload sends it: `cmd` holds the message
     * (Base64). A command targeted to the signed-in user runs as a [CommandHandlerJob].
     */
    fun onMessageReceived(data: Map<String, String>) {
        val messageData = data["cmd"]?.let { AblyRealtimeMessenger.decodeMessageData(it) } ?: return
        val selfGuid = customerRepository.cache.userProfile?.guid ?: return
        if (!messageData.hasCommandRequest() || !messageData.commandRequest.isTargetedTo(selfGuid)) return
        val command = messageData.commandRequest
        realtimeGroupManager.scope.launch {
            CommandHandlerJob(realtimeGroupManager, selfGuid, command.commandValue, command, messageData).run()
        }
    }
}
