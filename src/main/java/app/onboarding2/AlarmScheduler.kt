/*
 * Schedules two kinds of alarms for the same broadcast receiver: a repeating inexact alarm while a
 * session id exists, and a one-shot onboarding reminder that carries a NotificationAlarmItem. The
 * four lateinit collaborators must be assigned before any method is called, while alarmManager and
 * alarmIntent are built in the constructor. The reminder path cancels any earlier reminder,
 * schedules a new one and records its screen in configuration, so the same screen is not scheduled
 * twice in a row. cancelAlarm clears that record.
 */
package app.onboarding2

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.SystemClock
import app.account.AccountState
import auth.AuthSession
import app.autocapture.ComponentHooks
import com.gm.guardian.common.systemUtil.AlarmReceiver
import com.gm.guardian.data.local.Configuration
import com.gm.guardian.util.FeatureFlag
import com.gm.guardian.util.FeatureFlagManager
import java.util.Calendar

class AlarmScheduler(private val appContext: Context) {
    lateinit var userDataManager: AccountState
    lateinit var authManager: AuthSession
    lateinit var featureFlagProvider: FeatureFlagManager
    lateinit var configuration: Configuration

    val alarmManager = appContext.getSystemService(Context.ALARM_SERVICE) as AlarmManager

    val alarmIntent: PendingIntent = ComponentHooks.getBroadcastPendingIntent(
        appContext,
        0,
        Intent(appContext, AlarmReceiver::class.java),
        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
    )!!

    fun scheduleRepeatingAlarm() {
        if (authManager.getGuid() != null) {
            // The interval is 300,000 ms (5 minutes) or 21,600,000 ms (6 hours), which fits in
            // Int. Only a thrown Error, not an Exception, falls back to six hours.
            val intervalMillis = try {
                if (configuration.isAlarmTimeTrigger5Minutes()) {
                    5*60*1000
                } else {
                    6*60*60*1000
                }
            } catch (error: Error) {
                6*60*60*1000
            }
            // The first trigger comes one interval after now, on the elapsed-realtime clock, and
            // wakes the device.
            alarmManager.setInexactRepeating(
                AlarmManager.ELAPSED_REALTIME_WAKEUP,
                SystemClock.elapsedRealtime() + intervalMillis,
                intervalMillis.toLong(),
                alarmIntent
            )
        }
    }

    fun cancelAlarm() {
        // Uses the same request code and receiver as scheduleOnboardingReminder, while
        // scheduleRepeatingAlarm uses request code 0.
        val pendingIntent = ComponentHooks.getBroadcastPendingIntent(
            appContext,
            65676576,
            Intent(appContext, AlarmReceiver::class.java),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )!!
        alarmManager.cancel(pendingIntent)
        // Clearing the stored screen lets the next reminder be scheduled for any screen, including
        // the one just cancelled.
        configuration.setLastVisibleScreen("");
    }

    fun scheduleOnboardingReminder(item: NotificationAlarmItem) {
        val screenId = item.type.name
        val lastVisibleScreen = configuration.getLastVisibleScreen()
        // A null or non-true flag value counts as off.
        val showReminders = featureFlagProvider.getFeatureValue(FeatureFlag.ONBOARDING_REMINDER_NOTIFICATION) == true

        if (showReminders && screenId != lastVisibleScreen) {
            // The PERMISSIONS screen gets a reminder even on an already onboarded device.
            if (!userDataManager.isDeviceOnboarded() || screenId == "PERMISSIONS") {
                cancelAlarm()

                // This local shadows the alarmIntent property. The item travels as a Serializable
                // extra.
                val alarmIntent = Intent(appContext, AlarmReceiver::class.java).apply {
                    putExtra("ONBOARDING_NOTIFICATION_SCREEN_KEY", item)
                }

                val calendar = Calendar.getInstance()
                val isAlarmTimeTrigger3Minutes = try {
                    configuration.isOnboardAlarmTimeTrigger3Minutes()
                } catch (error: Error) {
                    false
                }
                // The trigger is wall-clock time, either 3 minutes or 3 days from now, and it uses
                // RTC_WAKEUP.
                if (isAlarmTimeTrigger3Minutes) {

                    calendar.add(Calendar.MINUTE, 3) // 3 minutes after
                } else {
                    calendar.add(Calendar.DAY_OF_YEAR, 3) // 3 days after
                }

                val triggerAtMillis = calendar.timeInMillis
                val pendingIntent = ComponentHooks.getBroadcastPendingIntent(
                    appContext,
                    65676576,
                    alarmIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )!!

                alarmManager.set(AlarmManager.RTC_WAKEUP, triggerAtMillis, pendingIntent)


                configuration.setLastVisibleScreen(item.type.name)
            }
        }

    }

}
