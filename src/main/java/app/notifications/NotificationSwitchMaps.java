/*
 * An abstract class with no members, so it can never be instantiated and carries no state.
 */
package app.notifications;

public abstract class NotificationSwitchMaps {
}
