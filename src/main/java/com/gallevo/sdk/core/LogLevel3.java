package com.gallevo.sdk.core;

/** The client log level of the SDK config. */
public enum LogLevel3 implements ValueHolder {
  Verbose(0),
  Debug(1),
  Info(2),
  Warn(3),
  Error(4),
  ;

  public final int value;

  private LogLevel3(int value) {
    this.value = value;
  }

  /** Returns null for a value that no constant holds. */
  public static LogLevel3 findByValue(int value) {
    for (LogLevel3 item : values()) {
      if (item.value == value) {
        return item;
      }
    }
    return null;
  }

  @Override
  public int getValue() {
    return value;
  }
}
