/*
 * Declares the hooks an activity tracer implements: lifecycle and draw callbacks that mostly pass
 * the activity with a TimeCapture, plus calls with no activity for events, finishing, stopping and
 * resetting.
 */
package app.screen;

import android.app.Activity;

import androidx.emoji2.text.TimeCapture;

/**
 * Activity lifecycle and frame hooks; most receive the activity together with a TimeCapture argument.
 */
public interface ActivityTracker {

    /**
     * The only hook that takes a raw timestamp rather than a TimeCapture.
     */
    void markStart(long timestamp, Activity activity);

    void onCreate(Activity activity, TimeCapture bundle);

    void onStart(Activity activity, TimeCapture bundle);

    void onSaveState(Activity activity, TimeCapture outState);

    void onResume(Activity activity, TimeCapture bundle);

    void recordEvent(String eventName);

    /**
     * Slow frames carry a sampling interval and a pipeline-stage label instead of a TimeCapture.
     */
    void recordSlowFrame(Activity activity, long samplingIntervalUs, String pipelineStage);

    void finish();

    void reset();

    void attach(Activity activity);

    void clear();

    void onPause(Activity activity, TimeCapture outState);

    void onStop();

    void onPreDraw(Activity activity, TimeCapture data);

    void onDraw(Activity activity, TimeCapture bundle);

    void onLayout(Activity activity, TimeCapture outState);

    void onDestroy(Activity activity, TimeCapture outState);

    void onRestart(Activity activity, TimeCapture outState);
}
