package com.gallevo.sdk.core;

/** Marks the synthetic constructors of the speed-tracking samples and windows apart from the others. */
public final class ConstructorMarker {
  private ConstructorMarker() {}
}
