/*
 * Fetches the CRM notification from the customer repository and, only on a success response, shows
 * its title and body as a CRM notification that carries the full notification data.
 */
package app.home

import app.notifications.NotificationClickAction
import app.notifications.NotificationType
import com.gm.guardian.data.remote.guardian.model.GuardianBodyResponse

suspend fun HomeViewModel.CrmNotificationFetch() {
    val response = customerRepository.getCrmNotification()
    // Error and any other response end the fetch without showing anything.
    val data = when (response) {
        is GuardianBodyResponse.Success -> response.data
        is GuardianBodyResponse.Error -> return
        else -> return
    }

    appNotificationManager.showNotification(
        title = data.title,
        description = data.body,
        clickAction = NotificationClickAction.CLICK_CRM_NOTIFICATION,
        notificationType = NotificationType.CRM_NOTIFICATION,
        crmNotification = data
    )
}
