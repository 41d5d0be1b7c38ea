package com.gallevo.sdk.core;

/**
 * An iOS trip start detection mode of the SDK config (i32 on the wire). No file names the modes,
 * so the value is kept as read and written back unchanged.
 */
public final class ConfigPart2 implements ValueHolder {
  public final int value;

  public ConfigPart2(int value) {
    this.value = value;
  }

  @Override
  public int getValue() {
    return value;
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof ConfigPart2 && ((ConfigPart2) o).value == value;
  }

  @Override
  public int hashCode() {
    return value;
  }

  @Override
  public String toString() {
    return String.valueOf(value);
  }
}
