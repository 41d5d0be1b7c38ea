/*
 * Turns each touch on the watched view into a PhoneScreenTap record, stamped with the current time
 * and the display rotation. The record is posted onward through ZdThreads, and the touch is not
 * consumed.
 */
package com.gallevo.sdk.core;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.gallevo.sdk.data.PhoneScreenTap;

public final class ScreenTapListener implements View.OnTouchListener {
    public Context context;
    public View view;

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        Context context = this.context;
        WindowManager windowManager = (WindowManager) context.getSystemService("window");
        // Rotation falls back to 0 without a window manager. inApp is false only when both
        // coordinates are exactly 0.
        PhoneScreenTap build = new PhoneScreenTap.Builder().setTimestamp(SystemClockHolder.now()).setAngle(windowManager != null ? windowManager.getDefaultDisplay().getRotation() : 0).setInApp(motionEvent.getX() != 0.0f || motionEvent.getY() != 0.0f).build();
        ZdThreads.post(context, new DispatchRunnable(this, build, 13));
        // Returning false leaves the event for the view's other touch handlers.
        return false;
    }
}
