package com.gallevo.sdk.core;

/**
 * Interface to pull out the underlying integer value of an enum.
 */
public interface ValueHolder {
  /**
   * For EventType this is the assigned code, not the ordinal.
   */
  int getValue();
}
