package com.gallevo.sdk.core;

/** Where driver-passenger classification runs, or whether only its features are uploaded (a config enum; value is its wire code). */
public enum DvpEnableMode implements ValueHolder {
  Client(0),
  Server(1),
  OnlyUploadFeatures(2);

  public final int value;

  DvpEnableMode(int value) {
    this.value = value;
  }

  @Override
  public int getValue() {
    return value;
  }
}
