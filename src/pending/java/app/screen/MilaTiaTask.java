/*
 * Runs one activity-trace step for its activity: the action code picks a stage number that is
 * passed to the manager's markStage together with the activity and TimeCapture. Action 1 also
 * looks up the activity's automatic handler and may post its holder set to the main thread before
 * marking its stage.
 */
package app.screen;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.emoji2.text.TimeCapture;

import app.core3.ConfigBuilder;
import app.holder.ViewHolderSet;
import app.phone.ActionRunnable;
import app.milatia.AutomaticMilaTiaHandler;
import networklog.ShimmerView;

import java.util.Map;

public final class MilaTiaTask implements Runnable {
    public final int action;
    public final ConfigBuilder traceManager;
    public final Activity activity;
    public final TimeCapture listener;

    public MilaTiaTask(int i, Activity activity2, TimeCapture listener2, ConfigBuilder milaTiaManager) {
        this.action = i;
        this.traceManager = milaTiaManager;
        this.activity = activity2;
        this.listener = listener2;
    }

    @Override
    public final void run() {
        int i = this.action;
        TimeCapture listener = this.listener;
        Activity activity = this.activity;
        ConfigBuilder milaTiaManager = this.traceManager;
        // Action codes map to stages as follows: 0 to 6, 1 to 7, 2 to 2, 3 to 8, 4 to 3, 5 to 5,
        // and any other code to 4.
        switch (i) {
            case 0:
                milaTiaManager.markStage(activity, 6, listener);
                return;
            case 1: {
                milaTiaManager.getClass();
                // Handlers are keyed by the activity's key, so an activity without a registered
                // handler skips straight to marking stage 7.
                String key = ConfigBuilder.activityKey(activity);
                AutomaticMilaTiaHandler handler = (AutomaticMilaTiaHandler) ((Map) milaTiaManager.handlers).get(key);
                if (handler != null) {
                    ViewHolderSet holderSet = handler.holderSet;
                    // Below API 29 the holder set is scheduled once on the main looper's front of queue
                    if (holderSet != null && Build.VERSION.SDK_INT < 29 && !(((TimeCapture[]) holderSet.holders)[1] instanceof ShimmerView) && !holderSet.scheduled) {
                        // The flag is set before posting, so a repeat run sees scheduled and does
                        // not post again, even if the first runnable has not run yet.
                        holderSet.scheduled = true;
                        new Handler(Looper.getMainLooper()).postAtFrontOfQueue(new ActionRunnable(holderSet, 10));
                    }
                }
                // Stage 7 is marked whether or not a holder set was posted.
                milaTiaManager.markStage(activity, 7, listener);
                return;
            }
            case 2:
                milaTiaManager.markStage(activity, 2, listener);
                return;
            case 3:
                milaTiaManager.markStage(activity, 8, listener);
                return;
            case 4:
                milaTiaManager.markStage(activity, 3, listener);
                return;
            case 5:
                milaTiaManager.markStage(activity, 5, listener);
                return;
            default:
                milaTiaManager.markStage(activity, 4, listener);
                return;
        }
    }
}
