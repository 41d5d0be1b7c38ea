/*
 * Five hooks, each taking a Context: check, verify and validate return a boolean, while reset and
 * update return nothing.
 */
package com.gallevo.sdk.core;

import android.content.Context;

public interface PhoneStateListener {
    boolean check(Context context);
    boolean verify(Context context);
    void reset(Context context);
    void update(Context context);
    boolean validate(Context context);
}
