package com.gallevo.sdk;

/**
 * Day of the week of a shift, with the value java.util.Calendar gives that day (SUNDAY is 1).
 */
public enum GallevoDayOfWeek {
  SUNDAY(1),
  MONDAY(2),
  TUESDAY(3),
  WEDNESDAY(4),
  THURSDAY(5),
  FRIDAY(6),
  SATURDAY(7);

  private final int value;

  GallevoDayOfWeek(int value) {
    this.value = value;
  }

  public int getValue() {
    return value;
  }

  /**
   * The day whose Calendar.DAY_OF_WEEK value is given.
   */
  public static GallevoDayOfWeek fromValue(int value) {
    for (GallevoDayOfWeek day : values()) {
      if (day.value == value) {
        return day;
      }
    }
    throw new IllegalArgumentException("No day of week for " + value);
  }
}
