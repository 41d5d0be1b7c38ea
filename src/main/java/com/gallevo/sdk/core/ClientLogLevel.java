package com.gallevo.sdk.core;

/** The client log level of the SDK config. */
public enum ClientLogLevel implements ValueHolder {
  Verbose(0),
  Debug(1),
  Info(2),
  Warn(3),
  Error(4),
  ;

  public final int value;

  private ClientLogLevel(int value) {
    this.value = value;
  }

  /** Returns null for a value that no constant holds. */
  public static ClientLogLevel findByValue(int value) {
    for (ClientLogLevel item : values()) {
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
