package com.gm.guardian.util;

/**
 * Implementation of {@link Clock} that delegates to the system clock.
 */
public final class SystemTimeClock implements Clock {

  @Override
  public final long epochSeconds() {
    // Integer division truncates, so 12,999 ms becomes 12 seconds, not 13.
    return System.currentTimeMillis() / 1_000;
  }

  @Override
  public final long currentTimeMillis() {
    return System.currentTimeMillis();
  }
}
