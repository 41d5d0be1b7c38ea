/*
 * Tracks whether an activity transition is under way and posts a flush task to a handler. Each
 * instance subscribes itself to the transition started and completed events when it is built. A
 * start sets transitioning and pendingFlush, and a completion clears both and empties eventTypes.
 * mainInstance posts to the main looper.
 */
package app.tracking2;

import android.os.Handler;
import android.os.Looper;

import app.state3.EventEnvelope;

import java.util.EnumSet;
import java.util.HashSet;

public final class TransitionTracker implements com.heapanalytics.android.core.h_2 {
    public static final TransitionTracker mainInstance =
            new TransitionTracker(new Handler(Looper.getMainLooper()));

    public final Handler handler;

    public boolean pendingFlush;

    public final EnumSet<EnumType> eventTypes;

    public final HashSet<Object> trackedViews;

    public boolean transitioning;

    public final DispatchTask flushTask;

    public TransitionTracker(Handler handler) {
        pendingFlush = false;
        eventTypes = EnumSet.noneOf(EnumType.class);
        trackedViews = new HashSet<>();
        transitioning = false;
        flushTask =
           new DispatchTask(this, 3);
        this.handler = handler;
        // Because it subscribes in the constructor, mainInstance receives transition events as
        // soon as the class is loaded.
        com.heapanalytics.android.core.f_2.ACTIVITY_TRANSITION_STARTED.addSubscriber(this);
        com.heapanalytics.android.core.f_2.ACTIVITY_TRANSITION_COMPLETED.addSubscriber(this);
    }

    @Override
    public void a(EventEnvelope event) {
        com.heapanalytics.android.core.f_2 activityEvent = (com.heapanalytics.android.core.f_2) event.payload;
        switch(activityEvent) {
            case ACTIVITY_TRANSITION_STARTED:
                transitioning = true;
                pendingFlush = true;
                break;

            case ACTIVITY_TRANSITION_COMPLETED:
                transitioning = false;
                pendingFlush = false;
                eventTypes.clear();
                break;
        }

    }

    // Runs the flush task ahead of everything else queued on the handler.
    public void scheduleFlush() {
        // pendingFlush is set here as well as on a transition start; in this class only a
        // transition completion clears it.
        pendingFlush = true;
        handler.postAtFrontOfQueue(flushTask);
    }

}
