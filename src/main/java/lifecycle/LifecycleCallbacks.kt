package lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle

/** The application's activity callbacks that feed the app-start and activity trackers. */
class LifecycleCallbacks(
    val appStartTracker: AppStartTracker,
    val activityTracker: ActivityTracker,
    val application: Application
) : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
