package lifecycle;

import android.app.Activity;

import androidx.emoji2.text.TimeCapture;

/** Told each step of an activity's life, with the time it was taken at. */
public interface ActivityLifecycleListener {
    void onActivityAttached(Activity activity, TimeCapture timeCapture);

    void onActivityPreCreated(Activity activity, TimeCapture timeCapture);

    void onActivityCreated(Activity activity, TimeCapture timeCapture);

    void onActivityPostCreated(Activity activity, TimeCapture timeCapture);

    void onActivityPreStarted(Activity activity, TimeCapture timeCapture);

    void onActivityStarted(Activity activity, TimeCapture timeCapture);

    void onActivityPostStarted(Activity activity, TimeCapture timeCapture);

    void onActivityPreResumed(Activity activity, TimeCapture timeCapture);

    void onActivityResumed(Activity activity, TimeCapture timeCapture);

    void onActivityPostResumed(Activity activity, TimeCapture timeCapture);

    void onActivityPaused(Activity activity);

    void onActivityStopped(long timestamp, Activity activity);

    void onActivityEvent(Activity activity, long timestamp, String name);
}
