/*
 * Lists the three actions a notification tap can map to, with no fields or behavior.
 */
package app.notifications;

public enum NotificationClickAction {
  CLICK_ACTION_SETTINGS,
  CLICK_ACTION_APP,
  CLICK_CRM_NOTIFICATION
}
