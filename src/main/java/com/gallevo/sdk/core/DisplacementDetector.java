package com.gallevo.sdk.core;

import shared.GuardedValue;

/**
 * The trip-end detector's low-displacement check: the window holds a GpsWindow, and its flag is
 * set once the window's displacement is found low; detected is the flag as last published.
 */
public final class DisplacementDetector {
    public GuardedValue window;
    public boolean detected;
}
