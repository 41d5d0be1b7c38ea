package lifecycle;

import android.app.Activity;

import androidx.emoji2.text.u_2;

/** Told each step of an activity's life, with the time it was taken at. */
public interface ActivityLifecycleListener {
    void onActivityAttached(Activity activity, u_2 timeCapture);

    void onActivityPreCreated(Activity activity, u_2 timeCapture);

    void onActivityCreated(Activity activity, u_2 timeCapture);

    void onActivityPostCreated(Activity activity, u_2 timeCapture);

    void onActivityPreStarted(Activity activity, u_2 timeCapture);

    void onActivityStarted(Activity activity, u_2 timeCapture);

    void onActivityPostStarted(Activity activity, u_2 timeCapture);

    void onActivityPreResumed(Activity activity, u_2 timeCapture);

    void onActivityResumed(Activity activity, u_2 timeCapture);

    void onActivityPostResumed(Activity activity, u_2 timeCapture);

    void onActivityPaused(Activity activity);

    void onActivityStopped(long timestamp, Activity activity);

    void onActivityEvent(Activity activity, long timestamp, String name);
}
