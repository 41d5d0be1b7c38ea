/*
 * Keeps location updates running for the service's lifetime and moves itself into or out of the
 * foreground. onCreate starts updates through LocationTracker at an interval read from
 * remote-config preferences, and onDestroy stops them with the same callback. From Oreo on, the
 * service observes the process lifecycle: ON_PAUSE posts a foreground notification and ON_RESUME
 * removes it. Each onStartCommand also schedules unConvertToForeground after a configurable delay,
 * so the service leaves the foreground once that delay passes even while the app stays in the
 * background.
 */
package com.gm.guardian.service

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Binder
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import androidx.core.app.NotificationCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import auth.AuthSession
import app.autocapture.ComponentHooks
import app.background.ForegroundCompat
import app.background.LocationUpdateCallback
import com.gm.guardian.data.local.PreferencesHelper
import com.gm.guardian.receiver.GuardianGallevoBroadcastReceiver
import com.gm.guardian.ui.MainActivity
import com.gm.guardian.util.AppBackgroundChecker
import com.gm.guardian.util.CrashReporter
import com.gm.guardian.util.LocationTracker
import com.onstar.guardian.R
import adviser.PrefsRemoteConfigStorage
import adviser.RemoteConfigStorage
import kotlinx.coroutines.Dispatchers
import app.driving.DriveState
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import app.logging2.Scrutinizer
import app.notifications.GuardianNotifier
import app.roadside.AppUtil
import app.remote.DeviceSnapshotReporter
import app.brilaro.CoroutineLauncher

class LocationUpdateService : Service(), LifecycleObserver {

    @Inject
    lateinit var appNotificationManager: GuardianNotifier

    @Inject
    lateinit var context: Context

    @Inject
    lateinit var authSession: AuthSession

    @Inject
    lateinit var locationProvider: LocationTracker

    @Inject
    lateinit var appStateChecker: AppBackgroundChecker

    @Inject
    lateinit var scrutinizer: Scrutinizer

    @Inject
    lateinit var remoteConfigStorage: RemoteConfigStorage

    @Inject
    lateinit var deviceSnapshotReporter: DeviceSnapshotReporter

    @Inject
    lateinit var preferencesHelper: PreferencesHelper

    override fun onBind(intent: Intent): IBinder {
        return Binder()
    }

    val coroutineScope =
        CoroutineLauncher.scopeOf(CrashReporter.newJob() + Dispatchers.IO)

    /**
     * Handler() binds to the calling thread's looper, and a service is constructed on the main
     * thread, so foregroundRunnable runs there.
     */
    private val handler = Handler()
    private lateinit var lifecycleRegistry: LifecycleRegistry
    private val foregroundRunnable: Runnable = Runnable { unConvertToForeground() }
    /**
     * Passing the same callback instance to both start and stop lets stopLocationUpdates match the
     * registration made in onCreate.
     */
    private val locationCallback = LocationUpdateCallback(this)

    override fun onCreate() {
        super.onCreate()
        CrashReporter.injectService(this)
        lifecycleRegistry = ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry
        if (AppUtil.isOreoOrNewer()) {
            // A service created while the app is backgrounded enters the foreground at once
            // instead of waiting for the next ON_PAUSE.
            if (appStateChecker.isInBackground()) {
                convertToForeground()
            }

            // LifecycleRegistry must be called on the main thread, hence the post. A newly added
            // observer is replayed the events up to the current state, so ON_RESUME reaches
            // unConvertToForeground at once if the app is visible.
            Handler(Looper.getMainLooper()).post(Runnable {
                lifecycleRegistry.addObserver(this)
            })
        }
        // Interval in seconds, 3 when the key is absent.
        val updateIntervalS = (remoteConfigStorage as PrefsRemoteConfigStorage).preferences
            .readInt("LOCATION_UPDATE_INTERVAL_S", 3)
        locationProvider.startLocationUpdates(locationCallback, updateIntervalS)
    }

    override fun onDestroy() {
        // Cancels any pending foreground timeout so it cannot run after the service is gone.
        handler.removeCallbacks(foregroundRunnable)
        locationProvider.stopLocationUpdates(locationCallback)
        if (AppUtil.isOreoOrNewer()) {
            Handler(Looper.getMainLooper()).post(Runnable {
                lifecycleRegistry.removeObserver(this)
            })
        }
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        ComponentHooks.traceServiceStart(this, intent)
        // Each start restarts the timer. With the default 30 s, starts at t=0 and t=20 s leave the
        // foreground at t=50 s.
        handler.removeCallbacks(foregroundRunnable)
        handler.postDelayed(
            foregroundRunnable,
            TimeUnit.SECONDS.toMillis(
                (remoteConfigStorage as PrefsRemoteConfigStorage).preferences
                    .readLong("LOCATION_UPDATE_DURATION_S", 30L)
            ),
        )
        // A background start re-enters the foreground even if an earlier timeout already left it.
        if (AppUtil.isOreoOrNewer() && appStateChecker.isInBackground()) {
            convertToForeground()
        }
        return super.onStartCommand(intent, flags, startId)
    }

    /**
     * Runs on ON_RESUME and from the delayed runnable. DETACH leaves the notification visible but
     * no longer bound to the service, so the location-updates notification 1004 is cancelled
     * explicitly afterwards.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun unConvertToForeground() {
        if (AppUtil.isOreoOrNewer()) {
            stopForeground(Service.STOP_FOREGROUND_DETACH)
        } else {
            stopForeground(true)
        }
        val notificationManager = getSystemService(
            Context.NOTIFICATION_SERVICE
        ) as NotificationManager
        notificationManager.cancel(1004)
    }

    /**
     * While the shared driveTracker is DRIVE_ON, it uses the driving channel and id 98, with the
     * out-of-bounds text when IsInAppCoverageArea is false; a missing preference counts as inside
     * the area. Otherwise it uses the location channel and id 1004.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun convertToForeground() {
        val notificationIntent = Intent(context.applicationContext, MainActivity::class.java)
        notificationIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        val intent: PendingIntent? =
            ComponentHooks.getActivityPendingIntent(context, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE)
        val text: String
        val channelId: String
        var notificationId = 0
        if (GuardianGallevoBroadcastReceiver.Companion.driveTracker === DriveState.DRIVE_ON) {
            if (!preferencesHelper.readBoolean("IsInAppCoverageArea", true)) {
                text =
                    resources.getString(R.string.gallevo_notification_driving_outofbounds_subtitle)
            } else {
                text = resources.getString(R.string.gallevo_notification_driving)
            }
            channelId = "guardian-notification-channel-id-gallevo-foreground"
            notificationId = 98
        } else {
            text = context.resources.getString(R.string.location_service_text)

            channelId = "guardian-location-updates-channel-id"
            notificationId = 1004
        }
        appNotificationManager.ensureChannel(channelId)
        val notificationContext = appNotificationManager.context
        val notification: Notification
        // On Android 12 and newer the platform builder is used so FOREGROUND_SERVICE_IMMEDIATE can
        // skip the system's delay in showing foreground notifications; older versions use
        // NotificationCompat.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val builder: Notification.Builder = Notification.Builder(this, channelId)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentText(text)
                .setColor(notificationContext.resources.getColor(R.color.chathams_blue, null))
                .setContentIntent(intent)
                .setForegroundServiceBehavior(Notification.FOREGROUND_SERVICE_IMMEDIATE)
            notification = ComponentHooks.buildNotification(builder)

        } else {
            notification = ComponentHooks.buildCompatNotification(
                NotificationCompat.Builder(
                    this,
                    channelId
                ).setSmallIcon(R.drawable.ic_notification)
                    .setContentText(text)
                    .setColor(notificationContext.resources.getColor(R.color.chathams_blue, null))
                    .setContentIntent(intent)
            )
        }
        // Android 11 and newer start the foreground through ForegroundCompat; older versions call
        // startForeground directly.
        if (AppUtil.isAndroid11OrNewer()) {
            ForegroundCompat.startLocationForeground(this, notificationId, notification)
        } else {
            startForeground(notificationId, notification)
        }
    }

    companion object {
        const val TAG = "LocationUpdateService"

        private const val DEFAULT_ID = 0
    }
}
