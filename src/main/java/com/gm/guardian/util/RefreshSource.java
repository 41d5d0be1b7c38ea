/*
 * Three values that name what started a refresh.
 */
package com.gm.guardian.util;

public enum RefreshSource {
  HOME_SCREEN_LAUNCH,
  MEMBER_PIN_TAP,
  MANUAL_REFRESH
}
