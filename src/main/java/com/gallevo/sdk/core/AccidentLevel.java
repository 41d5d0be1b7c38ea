package com.gallevo.sdk.core;

/** Which collision events have their raw sensor data uploaded, from none to every event. */
public enum AccidentLevel implements ValueHolder {
  NoUpload(0),
  Accident(1),
  HighSeverityNearAccident(2),
  All(3);

  public final int value;

  AccidentLevel(int value) {
    this.value = value;
  }

  /** Null for a value no level has. */
  public static AccidentLevel findByValue(int value) {
    for (AccidentLevel level : values()) {
      if (level.value == value) {
        return level;
      }
    }
    return null;
  }

  @Override
  public int getValue() {
    return value;
  }
}
