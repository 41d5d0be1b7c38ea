package com.gallevo.sdk.core;

import com.gallevo.sdk.core.ResultCallback2;

/**
 * Mutable holder that pairs an enabled flag with a result callback.
 */
public final class TripStateHolder {
    public boolean enabled;
    public ResultCallback2 value;
}
