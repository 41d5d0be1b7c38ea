package com.gallevo.sdk.core;

/**
 * Result of SDK initialization.
 */
public enum InitStatus {
  // Indicates a bad sdk key.
  INVALID_SDK_KEY,

  // Network is not available currently.
  NETWORK_NOT_AVAILABLE,

  // Initialization succeeded.
  OK,

  // Client region is not supported.
  REGION_UNSUPPORTED,

  // The user has been deprovisioned.
  USER_DEPROVISIONED,
}
