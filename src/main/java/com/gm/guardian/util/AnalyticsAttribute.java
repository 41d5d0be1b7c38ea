/*
 * Fixed set of analytics attribute names, each tied to the key that getKey returns; the key can
 * differ from the constant name, e.g. DEVICE_ID gives "guardianDeviceId".
 */
package com.gm.guardian.util;

import org.jetbrains.annotations.NotNull;

public enum AnalyticsAttribute {
  OS("os"),

  DEVICE("device"),

  COUNTRY("country"),

  DEVICE_ID("guardianDeviceId"),

  APP_VERSION("appVersion"),

  PLATFORM("mobilePlatform"),

  LOCALE("locale"),

  BUILD_NUMBER("buildNumber"),

  POSTAL_CODE("postalCode"),

  STATE_OR_PROVINCE("stateOrProvince"),

  EMAIL_SERVER_DOMAIN("emailServerDomain"),

  IS_DEVICE_ONBOARDED("deviceOnboarded");

  @NotNull
  private final String key;

  private AnalyticsAttribute(String key) {
    this.key = key;
  }

  @NotNull
  public final String getKey() {
    return this.key;
  }
}
