package app.screen;

import android.app.Activity;

import androidx.emoji2.text.TimeCapture;

import app.core3.ConfigBuilder;

/**
 * Holds the same action, activity, TimeCapture value and ConfigBuilder as MilaTiaTask, but runs nothing
 * itself.
 */
public final class ActivityTraceHolder implements ActivityTraceArgs {
    public final int action;
    public final ConfigBuilder traceManager;
    public final Activity activity;
    public final TimeCapture listener;

    public ActivityTraceHolder(int i, Activity activity2, TimeCapture listener2, ConfigBuilder milaTiaManager) {
        this.action = i;
        this.traceManager = milaTiaManager;
        this.activity = activity2;
        this.listener = listener2;
    }
}
