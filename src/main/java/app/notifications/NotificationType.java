/*
 * Enumerates 21 notification kinds. The empty argument lists and the trailing comma are both legal
 * Java, so each constant carries only its name and ordinal.
 */
package app.notifications;

public enum NotificationType {
  APP_UPDATE_REQUIRED(),

  BACKGROUND_RESTRICTION(),

  DEVICE_OFFBOARDED(),

  FAMILY(),

  GOOGLE_PLAY_SETTINGS(),

  LOCATION_DISABLED(),

  LOCATION_UPDATE(),

  MCR_FAILED(),

  PERMISSION_APP_ICON_BADGE(),

  PLAN_EXPIRED(),

  PLAN_INELIGIBLE(),

  PSM_ENABLED(),

  REQUIRED(),

  ROADSIDE_RESCUE_STATUS_CHANGE(),

  SOS_TTY_RTT_ALERTED(),

  TERMS_AND_OR_PRIVACY_UPDATE_REQUIRED(),

  WIFI_SCANNING(),

  GALLEVO_FOREGROUND(),

  FULL_SCREEN_MCR(),

  CRM_NOTIFICATION(),

  EMERGENCY_CHAT(),

  }
