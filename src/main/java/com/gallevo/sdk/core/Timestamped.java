package com.gallevo.sdk.core;

/**
 * An object that carries a timestamp.
 */
public interface Timestamped {
  /**
   * @return the timestamp of this object.
   */
  long getTimestamp();
}
