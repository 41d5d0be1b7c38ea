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
    private val application: Application
) {
    private var initialized = false

    // Mode 0 is used from API 29 on, mode 1 on older releases
    private val lifecycleObserver =
        if (Build.VERSION.SDK_INT >= 29) {
            ScreenTracker(appStartupManager, visibilityManager, 0)
        } else {
            ScreenTracker(appStartupManager, visibilityManager, 1)
        }
}
