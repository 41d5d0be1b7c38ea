/*
 * STAND-IN (stubs/): the event-transport runtime's alarm receiver (the transport runtime is not
 * served here). Only what the bug SDK's BackgroundActionTask (kind 2) names: the class and its
 * static field a, read so that the receiver class is loaded. It schedules nothing.
 */
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AlarmManagerSchedulerBroadcastReceiver extends BroadcastReceiver {
    /** Set when the class is loaded. */
    public static final boolean a = true;

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
