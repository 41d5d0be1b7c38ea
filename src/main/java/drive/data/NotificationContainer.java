/*
 * Wraps one Android Notification in a final field set at construction.
 */
package drive.data;

import android.app.Notification;

public final class NotificationContainer {
    public final Notification notification;

    public NotificationContainer(Notification notification) {
        this.notification = notification;
    }
}
