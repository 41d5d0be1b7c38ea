/*
 * Holds a public enabled flag and a GridLoadCallback that callers read and set directly.
 */
package com.gallevo.sdk.core;

import com.gallevo.sdk.core.GridLoadCallback;

public final class TripStateHolder {
    public boolean enabled;
    public GridLoadCallback value;
}
