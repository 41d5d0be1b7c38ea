/*
 * Supplies notification containers for three drive states: in a drive, maybe in a drive, and
 * waiting for one, each built from a Context.
 */
package drive.data;

import android.content.Context;

public interface NotificationContainerProvider {

    NotificationContainer getInDriveNotificationContainer(Context context);

    NotificationContainer getMaybeInDriveNotificationContainer(Context context);

    NotificationContainer getWaitingForDriveNotificationContainer(Context context);
}
