/*
 * Builds and posts the ongoing notification for an active call. The constructor creates the
 * speaker, mute and end-call broadcast intents and a single RemoteViews once. Each
 * buildNotification call rewrites the icons and hold overlay on that shared RemoteViews,
 * reattaches the button intents, and wraps the views in a high-priority ongoing notification.
 * showNotification builds the notification and then posts it through NotificationManager.
 */
package app.background

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.RemoteViews
import app.autocapture.ComponentHooks
import androidx.core.app.NotificationCompat
import com.gm.guardian.ui.call.CallActivity
import com.gm.guardian.ui.home.EmerChatActivity
import com.gm.guardian.util.FeatureFlag
import com.gm.guardian.util.FeatureFlagManager
import com.onstar.guardian.R

/**
 * Builds and displays the ongoing notification for an active call.
 *
 * @param context        Application context
 * @param featureFlagProvider Feature flag provider for EC_CALL_HOLD check
 * @param isEmergencyCall true opens the emergency chat, otherwise the call screen is opened
 */
class ActiveCallNotifier(
    private val context: Context,
    private val featureFlagProvider: FeatureFlagManager,
    private val isEmergencyCall: Boolean?
) {
    /**
     * These intents are created once and reused on every build. They all use request code 0 but
     * have different actions, so the system keeps them as three separate PendingIntents.
     */
    private val speakerToggleIntent: PendingIntent?
    private val muteToggleIntent: PendingIntent?
    private val endCallIntent: PendingIntent?
    val callRemoteViews: RemoteViews

    init {
        val speakerIntent = Intent("ACTION_NOTIFICATION_SPEAKER_BTN")
        val muteIntent = Intent("ACTION_NOTIFICATION_MUTE_BTN")
        val endIntent = Intent("ACTION_NOTIFICATION_END_CALL_BTN")
        // Because the intents are immutable, nothing can fill in extras, so each button sends only
        // its action string.
        val pendingFlags = PendingIntent.FLAG_IMMUTABLE

        speakerToggleIntent = ComponentHooks.getBroadcastPendingIntent(
            context, 0, speakerIntent, pendingFlags
        )
        muteToggleIntent = ComponentHooks.getBroadcastPendingIntent(
            context, 0, muteIntent, pendingFlags
        )
        endCallIntent = ComponentHooks.getBroadcastPendingIntent(
            context, 0, endIntent, pendingFlags
        )
        // The views are created once. buildNotification sets every view it uses on each call,
        // which overwrites the state from the previous build.
        callRemoteViews = RemoteViews(context.packageName, R.layout.notification_active_call)
    }

    /**
     * Build the active call notification for the given speaker, mute and hold state.
     */
    fun buildNotification(
        isSpeakerOn: Boolean?,
        isMuted: Boolean?,
        callStatus: Boolean?
    ): Notification {
        // A null isEmergencyCall counts as a normal call here, so it opens CallActivity.
        val isEmergency = isEmergencyCall == true
        val targetActivity = if (isEmergency) {
            Intent(context, EmerChatActivity::class.java)
        } else {
            Intent(context, CallActivity::class.java)
        }
        // If the activity is already running, it is brought back to the top instead of a new copy
        // being stacked.
        targetActivity.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or
                Intent.FLAG_ACTIVITY_SINGLE_TOP

        val contentIntent = ComponentHooks.getActivityPendingIntent(
            context, 0, targetActivity, PendingIntent.FLAG_IMMUTABLE
        )

        // Update remote views based on state
        if (isMuted != null && isMuted) {
            // A null mute state is shown the same as unmuted, with the mic-on icon.
            callRemoteViews.setImageViewResource(R.id.image_call_mic, R.drawable.ic_notification_mic_off)
        } else {
            callRemoteViews.setImageViewResource(R.id.image_call_mic, R.drawable.ic_notification_mic_on)
        }

        // A null speaker state is shown the same as speaker off, with the volume-off icon.
        if (isSpeakerOn != null && isSpeakerOn) {
            callRemoteViews.setImageViewResource(R.id.image_call_speaker, R.drawable.ic_notification_volume_on)
        } else {
            callRemoteViews.setImageViewResource(R.id.image_call_speaker, R.drawable.ic_notification_volume_off)
        }

        // A missing or null flag value reads as disabled. A non-Boolean value throws
        // ClassCastException at the cast.
        val callHoldEnabled = featureFlagProvider.getFeatureValue(FeatureFlag.EC_CALL_HOLD) as Boolean? == true
        // The overlay needs isEmergencyCall to be exactly false, so null hides it, unlike the
        // screen choice above. For example, with the flag on, isEmergencyCall null and callStatus
        // true, the overlay is GONE.
        if (callHoldEnabled && isEmergencyCall == false && callStatus != null && callStatus) {
            callRemoteViews.setViewVisibility(R.id.on_hold_overlay, View.VISIBLE)
        } else {
            callRemoteViews.setViewVisibility(R.id.on_hold_overlay, View.GONE)
        }

        // Click intents are attached again on every build, alongside the other view updates.
        callRemoteViews.setOnClickPendingIntent(R.id.image_call_speaker, speakerToggleIntent)
        callRemoteViews.setOnClickPendingIntent(R.id.image_call_mic, muteToggleIntent)
        callRemoteViews.setOnClickPendingIntent(R.id.image_call_end, endCallIntent)

        // On Android 8 and later, the notification only appears if a channel with this id exists.
        val builder = NotificationCompat.Builder(context, "guardian-emergency-calls-channel-id")
        builder.setSmallIcon(R.drawable.ic_notification_vector)
        builder.setColor(context.resources.getColor(R.color.chathams_blue, null))
        builder.setTicker("h")
        builder.setContentIntent(contentIntent)
        // The same views serve both the collapsed and the expanded layout.
        builder.setCustomContentView(callRemoteViews)
        builder.setCustomBigContentView(callRemoteViews)
        builder.setGroup("service")
        builder.setPriority(NotificationCompat.PRIORITY_HIGH)
        builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
        // The user cannot swipe away an ongoing notification; it stays until it is cancelled or
        // replaced.
        builder.setOngoing(true)

        return ComponentHooks.buildCompatNotification(builder)
    }

    /**
     * Build the active call notification and post it.
     */
    fun showNotification(
        isSpeakerOn: Boolean?,
        isMuted: Boolean?,
        callStatus: Boolean?
    ) {
        val notification = buildNotification(isSpeakerOn, isMuted, callStatus)

        val nm = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // The fixed id 1003 makes each post replace the previous call notification instead of
        // adding another one.
        nm.notify(1003, notification)
    }
}
