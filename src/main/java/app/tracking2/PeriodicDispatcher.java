/*
 * Drives a repeating upload on an Android Handler. schedule sets running and posts the kind-0
 * DispatchTask after delayMillis, and that task re-posts itself while running stays true. shutdown
 * clears the flag, removes the pending task and quits the Handler's Looper, so later posts to that
 * Handler are not run.
 */
package app.tracking2;

import android.os.Handler;

import app.collect.UploadRequest;

import com.heapanalytics.android.core.i_2;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public final class PeriodicDispatcher implements i_2 {
    /**
     * 15 seconds, expressed in milliseconds (15000).
     */
    public static final long DISPATCH_DELAY = TimeUnit.SECONDS.toMillis(15);
    public final AtomicBoolean running = new AtomicBoolean(false);
    public final FrozenEventStore batcher;
    public final UploadRequest eventSink;
    public final Handler handler;
    public final DispatchTask dispatchTask = new DispatchTask(this, 0);
    /**
     * volatile so that a change made on another thread is seen at the next re-post.
     */
    public volatile long delayMillis = DISPATCH_DELAY;

    public PeriodicDispatcher(Handler handler,
                              FrozenEventStore batcher,
                              UploadRequest eventSink) {
        this.handler = handler;
        this.batcher = batcher;
        this.eventSink = eventSink;
    }

    public final void schedule() {
        running.set(true);
        handler.postDelayed(dispatchTask, delayMillis);
    }

    @Override
    public final void shutdown() {
        running.set(false);
        handler.removeCallbacks(dispatchTask);
        handler.getLooper().quitSafely();
    }
}
