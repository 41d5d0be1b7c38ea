/*
 * Refreshes the bootstrap, then checks the cached account for terms or privacy that are both out
 * of date and explicit. If either needs accepting, it posts a high-priority notification that
 * opens the main screen and then relays a remote logout with reason 1. The notification gets a
 * title only when the EXPLICIT_TERMS flag is on. execute needs the session handler's lateinit
 * fields to be set before it runs.
 */
package app.background

import android.app.Notification
import android.app.PendingIntent
import android.content.Intent
import com.gm.guardian.ui.MainActivity
import com.gm.guardian.util.FeatureFlag
import com.gm.guardian.util.MccCountryMap
import com.onstar.guardian.R
import app.autocapture.ComponentHooks
import androidx.core.app.NotificationCompat.BigTextStyle
import app.notifications.GuardianNotifier
import app.notifications.NotificationType
import app.roadside.AppUtil

/**
 * Coroutine job to fetch customer data and check if terms/privacy need updating.
 * Shows notification if update is required and relays a remote logout.
 */
class TermsUpdateCheckJob(
    private val sessionHandler: SessionLogoutHandler
) {

    suspend fun execute() {
        // This runs before the cache is read, so the checks below see the cache as it stands after
        // this call.
        sessionHandler.customerRepository.getBootstrap(true)
        val account = sessionHandler.customerRepository.cache
        // A document needs updating only when it is both out of date and explicit. An outdated
        // document that is not explicit triggers nothing.
        val needsTermsUpdate = !account.isTermsUpToDate(false) && account.isTermsExplicit()
        val needsPrivacyUpdate = !account.isPrivacyUpToDate(false) && account.isPrivacyExplicit()

        // Either update alone is enough to cause both the notification and the logout.
        if (needsTermsUpdate || needsPrivacyUpdate) {
            // Fails when bootstrapUtil has not been injected
            sessionHandler.bootstrapUtil
            sessionHandler.appNotificationManager.let { notifier ->
                val notificationId = notifier.getNotificationId(
                    NotificationType.TERMS_AND_OR_PRIVACY_UPDATE_REQUIRED
                )
                val channelId = notifier.getChannelId(
                    NotificationType.TERMS_AND_OR_PRIVACY_UPDATE_REQUIRED
                )

                val ctx = notifier.context
                val builder = notifier.createBuilder(ctx, channelId)
                builder.setPriority(Notification.PRIORITY_HIGH)
                builder.setSmallIcon(R.drawable.ic_notification_vector)
                builder.setColor(ctx.resources.getColor(R.color.chathams_blue, null))
                // Tapping the notification also dismisses it.
                builder.setAutoCancel(true)

                val targetActivity = Intent(ctx.applicationContext, MainActivity::class.java)
                // An existing MainActivity at the top is reused instead of a second one being
                // created.
                targetActivity.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                val pendingIntent = ComponentHooks.getActivityPendingIntent(
                    ctx.applicationContext, 0, targetActivity, PendingIntent.FLAG_IMMUTABLE
                )
                builder.setContentIntent(pendingIntent)

                // A null or non-Boolean flag value throws at this cast and ends the job before
                // anything is posted.
                val isExplicitTerms = notifier.featureFlagProvider
                    .getFeatureValue(FeatureFlag.EXPLICIT_TERMS) as Boolean
                // Both branches set the same body as content text and big text. The flag only
                // decides whether a title is added.
                if (isExplicitTerms) {
                    MccCountryMap.MCC_TO_COUNTRY.let {
                        val title = AppUtil.getStringResource(
                            R.string.notification_update_terms_privacy_required_v2_title, ctx
                        )
                        builder.setContentTitle(title)
                        val bigText = BigTextStyle()
                        bigText.bigText(
                            AppUtil.getStringResource(R.string.notification_update_terms_privacy_required, ctx)
                        )
                        builder.setStyle(bigText)
                        builder.setContentText(
                            AppUtil.getStringResource(R.string.notification_update_terms_privacy_required, ctx)
                        )
                    }
                } else {
                    MccCountryMap.MCC_TO_COUNTRY.let {
                        val bigText = BigTextStyle()
                        bigText.bigText(
                            AppUtil.getStringResource(R.string.notification_update_terms_privacy_required, ctx)
                        )
                        builder.setStyle(bigText)
                        builder.setContentText(
                            AppUtil.getStringResource(R.string.notification_update_terms_privacy_required, ctx)
                        )
                    }
                }

                // The id comes from the notification type, so a repeated check replaces the
                // earlier notice instead of stacking a new one.
                notifier.notificationManager.notify(
                    notificationId,
                    ComponentHooks.buildCompatNotification(builder)
                )
            }
            // The logout follows the notification and takes the onboarding and owner state from
            // the same cached account.
            sessionHandler.remoteLogoutRelay.notifyRemoteLogout(
                account.isDeviceOnboarded(), account.isOwner(), 1
            )
        }
    }
}
