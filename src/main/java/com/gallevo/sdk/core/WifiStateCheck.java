package com.gallevo.sdk.core;

/** Whether log uploads wait for Wi-Fi (a config enum; value is its wire code). */
public enum WifiStateCheck implements ValueHolder {
  Never(0),
  Always(1);

  public final int value;

  WifiStateCheck(int value) {
    this.value = value;
  }

  @Override
  public int getValue() {
    return value;
  }
}
