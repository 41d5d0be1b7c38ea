/*
 * Holds a constant set of two activity source name strings, shared statically.
 */
package com.gallevo.sdk.core;

import java.util.Set;

import collections.SetUtils;

public abstract class ActivitySources {
    public static final Set<String> ACTIVITY_SOURCES = SetUtils.setOf(new String[]{"google_activity_v1", "fused_activity_v1"});
}
