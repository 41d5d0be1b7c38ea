package app.screen;

import android.app.Activity;

import androidx.emoji2.text.u_2;

/**
 * Activity lifecycle and frame hooks; most receive the activity together with a u_2 argument.
 */
public interface ActivityTracker {

    void markStart(long timestamp, Activity activity);

    void onCreate(Activity activity, u_2 bundle);

    void onStart(Activity activity, u_2 bundle);

    void onSaveState(Activity activity, u_2 outState);

    void onResume(Activity activity, u_2 bundle);

    void recordEvent(String eventName);

    /**
     * Each slow frame is reported with its activity, a sampling interval and a pipeline stage
     * name.
     */
    void recordSlowFrame(Activity activity, long samplingIntervalUs, String pipelineStage);

    void finish();

    void reset();

    void attach(Activity activity);

    void clear();

    void onPause(Activity activity, u_2 outState);

    void onStop();

    void onPreDraw(Activity activity, u_2 data);

    void onDraw(Activity activity, u_2 bundle);

    void onLayout(Activity activity, u_2 outState);

    void onDestroy(Activity activity, u_2 outState);

    void onRestart(Activity activity, u_2 outState);
}
