/*
 * Declares two boolean queries, availability and enablement, each answered against an Android
 * Context.
 */
package com.gallevo.sdk.core;

import android.content.Context;

public interface ContextPredicate {
    boolean isAvailable(Context context);

    boolean isEnabled(Context context);
}
