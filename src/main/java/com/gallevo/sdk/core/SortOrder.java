package com.gallevo.sdk.core;

/**
 * Sort direction.
 */

public enum SortOrder {
  /**
   * Declaration order fixes the ordinals: 0 for ASC and 1 for DESC.
   */
  ASC,
  DESC,
}
