package com.gm.guardian.service

import adviser.RealtimeSendHelper
import android.app.Service
import android.content.Intent
import android.os.IBinder
import app.commands.RealtimeGroupManager
import app.logging2.Scrutinizer
import app.remote.GuardianRemoteRepository
import com.gm.guardian.data.local.Configuration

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
}
