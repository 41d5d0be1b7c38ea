/*
 * Builds, once at class initialization, an int table indexed by GuardianErrorType ordinal that
 * gives nine password-reset error types the case numbers 1 through 9, in the order listed.
 */
package com.gm.guardian.util;

import com.gm.guardian.data.remote.guardian.model.GuardianErrorType;

// Maps enum ordinals to the case indexes used by switch statements.
public abstract class GuardianErrorMapping {
  public static final int[] $SwitchMap$com$gm$guardian$data$remote$guardian$model$GuardianErrorType;

  static {
    // Sized to the enum's length at run time, so any constant not assigned below keeps 0, which
    // matches no case label.
    int[] map = new int[GuardianErrorType.values().length];
    // Each assignment is guarded on its own: if a constant is missing at run time,
    // NoSuchFieldError is swallowed and only that slot stays 0 instead of class initialization
    // failing.
    try {
      map[GuardianErrorType.PASSWORD_RESET_SMS_UNSUBSCRIBED_ERROR.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      map[GuardianErrorType.PASSWORD_RESET_ACCOUNT_SUSPENDED_ERROR.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
    try {
      map[GuardianErrorType.PASSWORD_RESET_ACCOUNT_NOT_FOUND_ERROR.ordinal()] = 3;
    } catch (NoSuchFieldError e) {}
    try {
      map[GuardianErrorType.PASSWORD_RESET_NO_PHONE_ON_FILE_ERROR.ordinal()] = 4;
    } catch (NoSuchFieldError e) {}
    try {
      map[GuardianErrorType.PASSWORD_RESET_CANNOT_SEND_TEXT_ERROR.ordinal()] = 5;
    } catch (NoSuchFieldError e) {}
    try {
      map[GuardianErrorType.PASSWORD_RESET_INVALID_TOKEN_ERROR.ordinal()] = 6;
    } catch (NoSuchFieldError e) {}
    try {
      map[GuardianErrorType.PASSWORD_RESET_EXPIRED_TOKEN_ERROR.ordinal()] = 7;
    } catch (NoSuchFieldError e) {}
    try {
      map[GuardianErrorType.PASSWORD_RESET_CHANGE_FAILED_ERROR.ordinal()] = 8;
    } catch (NoSuchFieldError e) {}
    try {
      map[GuardianErrorType.PASSWORD_RESET_CHANGE_INVALID_ERROR.ordinal()] = 9;
    } catch (NoSuchFieldError e) {}
    $SwitchMap$com$gm$guardian$data$remote$guardian$model$GuardianErrorType = map;
  }
}
