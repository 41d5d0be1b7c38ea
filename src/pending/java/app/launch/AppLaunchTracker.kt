/*
 * Builds a launch report for a screen from recorded launch stages, but only when remote
 * configuration enables that launch type. Every tracker shares one AppLaunchDataRepository stored
 * on AppStateMonitor, so stage tasks and this report path read and write the same stage map.
 * reportScreenLaunch checks eligibility, requires an activity-start stage, then fills timing and
 * extras. It files the report under the active screen's name, or leaves it as pendingReport when
 * no screen name is available.
 */
package app.launch

import androidx.activity.c_2
import androidx.datastore.preferences.protobuf.h_2
import fn.ScreenProvider
import networklog.AnrStorage
import fragmentcache.LaunchReport
import ym.ApmConfig
import app.tracing.AppStateMonitor

class AppLaunchTracker(startedInBackground: c_2,
                       private val config: Boolean,
                       private val modelFactory: h_2)
{
    /**
     * Locking on the AppStateMonitor class keeps two trackers built at the same time from each
     * creating its own repository.
     */
    val dataRepository: AppLaunchDataRepository = synchronized(AppStateMonitor::class.java) {
        if (AppStateMonitor.appLaunchDataRepository == null) {
            AppStateMonitor.appLaunchDataRepository = AppLaunchDataRepository()
        }
        AppStateMonitor.appLaunchDataRepository
    }

    private val remoteConfigLazy = lazy(ApmConfigHolder)

    init {
        lazy(EligibilityFailure)
        // startedInForeground is the negation of the Boolean that startedInBackground returns.
        dataRepository.startedInForeground = !(startedInBackground.invoke() as Boolean)
    }

    fun reportScreenLaunch(name: String, type: String) {
        val dataRepository = dataRepository
        val remoteConfig = remoteConfigLazy.value as ApmConfig
        // Hot and cold launches need a stored preference flag, a cached SDK flag that defaults to
        // true, and APM enabled. Warm launches need only APM and the warm flag. Any other type
        // string gives false.
        val eligible = when (type) {
            "hot" -> remoteConfig.preferences?.getBoolean("HOT_LAUNCHES_ENABLED", false) == true && (remoteConfig.cachedPreferences.get(true, "HOT_LAUNCHES_SDK_ENABLED") as Boolean) && remoteConfig.isApmEnabled()
            "cold" -> remoteConfig.preferences?.getBoolean("LAUNCHES_ENABLED", false) == true && (remoteConfig.cachedPreferences.get(true, "COLD_LAUNCHES_SDK_ENABLED") as Boolean) && remoteConfig.isApmEnabled()
            "warm" -> remoteConfig.isApmEnabled() && remoteConfig.isWarmLaunchesEnabled()
            else -> false
        }

        if (!eligible) return

        // Copying the map means stage tasks that update the repository later cannot change this
        // report partway through.
        val stages = dataRepository.appLaunchStages.toMap()
        var launchReport: LaunchReport? = null

        // Every launch type uses ACTIVITY_START as its end stage, so no report is built without
        // it.
        if (stages[AnrStorage.ACTIVITY_START] != null) {
            launchReport = LaunchReport().apply {
                screenName = name
                launchType = type
                when (type) {
                    "hot" -> {
                        h_2.m(this, stages[AnrStorage.ACTIVITY_START], stages[AnrStorage.ACTIVITY_START])
                        extras = h_2.o(stages, dataRepository)
                    }
                    "cold" -> {
                        h_2.m(this, stages[AnrStorage.APP_CREATION], stages[AnrStorage.ACTIVITY_START])
                        val coldExtras = h_2.p(stages, dataRepository)
                        val appCreation = stages[AnrStorage.APP_CREATION]
                        coldExtras["ap_on_c_mus_st"] = (appCreation?.stageStartTimeStampMicro ?: 0L).toString()
                        // For example, a creation stage from 1000 to 4500 gives "3500". A missing
                        // stage gives "0", as the start field does.
                        coldExtras["ap_on_c_mus"] = (if (appCreation != null) appCreation.stageEndTimeMicro - appCreation.stageStartTimeMicro else 0L).toString()
                        extras = coldExtras
                    }
                    "warm" -> {
                        h_2.m(this, stages[AnrStorage.ACTIVITY_CREATION], stages[AnrStorage.ACTIVITY_START])
                        extras = h_2.p(stages, dataRepository)
                    }
                }
            }
        }

        if (launchReport != null) {
            // The report stays pending unless an active screen name is found, and is cleared only
            // after it is inserted.
            dataRepository.pendingReport = launchReport
            val screenName = (AppStateMonitor.getScreenProvider() as ScreenProvider).getActiveScreen()?.name
            if (screenName != null) {
                AppStateMonitor.getLaunchStore().insertLaunch(screenName, launchReport)
                dataRepository.pendingReport = null
            }
        }
    }
}
