package app.lifecycle

import android.app.Application
import android.os.Build
import app.screentracking.ScreenTracker

/**
 * visibilityManager is only handed to the tracker and is not kept as a field.
 */
class StartupInitializer(
    private val appStartupManager: AppStartupManager,
    visibilityManager: VisibilityManager,
    val application: Application
) {
    var initialized = false

    /** The startup manager, under the name the lifecycle starter reads. */
    val startupManager: AppStartupManager get() = appStartupManager

    // Mode 0 is used from API 29 on, mode 1 on older releases
    val lifecycleObserver =
        if (Build.VERSION.SDK_INT >= 29) {
            ScreenTracker(appStartupManager, visibilityManager, 0)
        } else {
            ScreenTracker(appStartupManager, visibilityManager, 1)
        }
}
