/*
 * Keeps background ANR capturing on or off to match the ANR configuration. It checks again
 * whenever a lifecycle callback or a features or network event arrives. Every check is posted
 * through runOnBackgroundOp to syncState, which compares isFeatureEnabled() with the enabled field
 * and acts only when they differ. Enabling marks the running session pending, creates a baseline,
 * turns old sessions' ANR directories into incidents, reports early ANRs from exit info, then
 * starts watching the session cache. Disabling links the running session to no incident, deletes
 * the cache directory and stops watching.
 */
package anr

import android.content.Context
import app.cache.UserAttributesCache
import app.callbacks.AnrReporter
import app.callbacks2.ExitInfoExtractor
import app.callbacks2.ExitInfoProvider
import app.callbacks2.LifecycleCallback2
import app.config.ConfigurationsProvider
import app.configlocator.ConfigurationsLocator
import factories.FocusStateManager
import app.dispatch.DispatchingExecutor
import app.executor.Executors2
import app.executor.QueueExecutor
import app.incidents.CrashType
import app.keys.FeaturesFetchedEvent
import app.keys.FeaturesKey
import app.keys.NetworkKey
import app.keys.StorageKey
import app.ops.ReproScreenshotsDirOps
import app.prefs.SdkStatePreferences
import app.reporting.AnrIncidentReporter
import app.report3.InstabugSdk
import app.session.TextBindingAdapter
import app.sessions.SessionEventBus
import app.sessions.SessionFilters
import app.tasks.DirOperationTask
import app.util.AppUtils
import anr.EarlyAnrCapturer as y_2
import com.instabug.library.util.TimeUtils
import executors.AnrHolder
import workers.ComposerUtils

/**
 * Keeps Background ANR capturing in sync with the feature state and migrates ANRs of old sessions.
 */
class BackgroundAnrPlugin : LifecycleCallback2 {

    /**
     * Last state applied by syncState. It starts false, so the first sync that finds the feature
     * on runs the whole enable path. migrateOldSessions starts the reporter only while this is
     * true.
     */
    var enabled: Boolean = false

    override fun onAttach(context: Context) {
        // Unless isAtLeastAndroid11() returns true, every callback here returns early, so no sync,
        // watcher or directory operation runs.
        if (!ComposerUtils.isAtLeastAndroid11()) return

        runOnBackgroundOp { syncState() }
    }

    override fun onDetach(context: Context) {
        if (!ComposerUtils.isAtLeastAndroid11()){
            AppUtils.logWarning("Instabug Background ANR is disabled " +
                    "because It's supported starting from Android 11.")
            return
        }
        // Passes the same 3 to addWatcher and the same (2, 0) pair as the enable branch of
        // syncState, without checking enabled.
        AnrHolder.getSessionCacheDirectory().addWatcher(3)
        runReproScreenshotsDirOp(2, 0)
    }

    override fun onDestroy() {
    }

    override fun onBind(sdkCoreEvent: StorageKey) {
        if (!ComposerUtils.isAtLeastAndroid11()) return

        // Only these three event types trigger a sync; any other StorageKey is ignored.
        when (sdkCoreEvent) {
            is FeaturesFetchedEvent -> {
                AppUtils.logVerbose("ANRs-V2 -> received features fetched")
                runOnBackgroundOp { syncState() }
            }
            is FeaturesKey -> {
                AppUtils.logVerbose("ANRs-V2 -> received features")
                runOnBackgroundOp { syncState() }
            }
            is NetworkKey -> {
                AppUtils.logVerbose("ANRs-V2 -> received network activated")
                runOnBackgroundOp { syncState() }
            }
        }
    }

    override fun onShow() {
        if (!ComposerUtils.isAtLeastAndroid11()) return

        runOnBackgroundOp { syncState() }
    }

    override fun onHide() {
        if (!ComposerUtils.isAtLeastAndroid11()) return

        AppUtils.logVerbose("ANRs-V2 -> Plugin is waking..")
        runOnBackgroundOp { syncState() }
    }

    fun migrateOldSessions(context: Context): MigrationResult {
        val directory = AnrHolder.getSessionCacheDirectory()
        val migrator = AnrsMigrator(
            directory,
            ExitInfoExtractor(),
            FocusStateManager.getExecutor(),
            BaseFragment.getAnrConfigurations()
        )
        // Read once before the pipeline so that the success result and the fallback list the same
        // sessions.
        val oldSessionsDirectories = directory.getOldSessionsDirectories()
        val migration = runCatching {
            // Starts at Long.MAX_VALUE and moves to each accepted directory's lastModified. After
            // the sort the sequence hands elements on one at a time, so each shouldMigrate call
            // sees the time of the previously accepted directory. For example, with times 100, 200
            // and 300 all accepted, the checks receive MAX_VALUE, then 100, then 200.
            var lastMigratedTimestamp = Long.MAX_VALUE
            val migratedTimeStamps = ArrayList<String>()
            // Drops sessions the migrator rejects or that have no ANR directory, then orders ANR
            // directories oldest first by lastModified; the !! is reached only after nulls were
            // filtered out.
            val incidents = oldSessionsDirectories.asSequence()
                .filter { sessionDirectory -> migrator.isMigratable(sessionDirectory) }
                .map { sessionDirectory -> migrator.getAnrDirectory(sessionDirectory) }
                .filterNot { anrDirectory -> anrDirectory == null }
                .sortedWith(compareBy<java.io.File?> { anrDirectory -> anrDirectory?.lastModified() })
                .map { anrDirectory -> anrDirectory!! }
                .filter { anrDirectory -> migrator.shouldMigrate(context, anrDirectory, lastMigratedTimestamp) }
                .map { anrDirectory -> anrDirectory.also { lastMigratedTimestamp = it.lastModified() } }
                .map { anrDirectory ->
                    migratedTimeStamps.add(anrDirectory.name)
                    // listFiles() returns null when the directory can't be listed, and orEmpty
                    // turns that into no files; files for which toIncident returns null are
                    // dropped.
                    anrDirectory.listFiles().orEmpty().asList()
                }
                .flatten()
                .mapNotNull { anrFile -> migrator.toIncident(context, anrFile) }
                .toList()
            // migratedSessions lists every old session name, even those with no accepted ANR
            // directory, while migratedTimeStamps holds only the names of accepted ANR
            // directories.
            MigrationResult(incidents, oldSessionsDirectories.mapTo(ArrayList()) { it.name }, migratedTimeStamps)
        }
        // runCatching captures any exception thrown while building the result. The fallback given
        // here has no incidents or timestamps but still lists every old session, so if it is used
        // those sessions are linked below with no incident.
        val result = AppUtils.getOrReportError(
            false,
            "Failed to migrate Background ANRs",
            migration,
            MigrationResult(emptyList(), oldSessionsDirectories.mapTo(ArrayList()) { it.name }, emptyList())
        )
        AppUtils.logVerbose("ANRs-V2 -> migration result $result")
        // Cleanup consent, the (1, 1) directory operation and the linking below run on whichever
        // result was returned.
        AnrHolder.getSessionCacheDirectory().consentOnCleansing(3)
        runReproScreenshotsDirOp(1, 1)

        result.incidents.forEach { incident ->
            AnrHolder.getIncidentLinker().linkIncident(incident.sessionId, incident.metadata.uuid, incident.type)
        }

        val incidentSessionIds = result.incidents.map { incident -> incident.sessionId }.toSet()
        // Sessions that produced no incident are linked with a null incident for both BG_ANR and
        // ANR. For example, with sessions s1, s2 and s3 and an incident only from s2, s1 and s3
        // are each linked twice with null.
        result.migratedSessions
            .subtract(incidentSessionIds)
            .forEach { sessionId ->
                AnrHolder.getIncidentLinker().linkIncident(sessionId, null, CrashType.BG_ANR)
                AnrHolder.getIncidentLinker().linkIncident(sessionId, null, CrashType.ANR)
            }

        // One or more incidents posts WITH_INCIDENTS; none posts WITHOUT_INCIDENTS.
        val action = result.incidents.isNotEmpty().let { attached -> if (attached) SessionFilters.WITH_INCIDENTS else SessionFilters.WITHOUT_INCIDENTS }
        SessionEventBus.post(action)

        // starting early Background ANR capturing policy
        captureEarlyBackgroundAnrs(context, result.migratedTimeStamps)

        // When called from syncState, enabled was already set to true, so the reporter starts.
        if (enabled) {
            AnrReporter.getInstance().start()
        }
        return result
    }

   private fun captureEarlyBackgroundAnrs(context: Context, migratedAnrsTimestamps: List<String>) {
       // a and b are set here and cast back to ConfigurationsProvider and ExitInfoProvider below,
       // so those casts depend on these two assignments.
       val earlyCapturer = y_2()
       earlyCapturer.a = ConfigurationsLocator.getConfigurationsProvider()
       earlyCapturer.b = ExitInfoExtractor()
       // Capturing runs only when the provider reports ANRs enabled and sdk_last_state_enabled is
       // true, which it defaults to when unset. Otherwise the chain yields null and nothing is
       // reported.
       val captureResult = runCatching {
           (earlyCapturer.b as ExitInfoProvider)
               .takeIf { (earlyCapturer.a as ConfigurationsProvider).isAnrEnabled() }
               ?.takeIf {
                   SdkStatePreferences(context).sharedPreferences.getBoolean("sdk_last_state_enabled", true)
               }
               ?.let { extractor ->
                   AppUtils.logDebug("ANRs-V2 -> getting exit info")
                   // migratedAnrsTimestamps holds directory names, so an exit info is skipped only
                   // when its timestamp string equals such a name exactly.
                   earlyCapturer.i(extractor, context)?.let { exitInfos ->
                       AppUtils.logDebug("ANRs-V2 -> filtering exit info list $exitInfos")
                       // only foreground ANR exits (reason 6, importance 100) that weren't migrated already
                       exitInfos.filter { it.reason == 6 && it.importance == 100 }
                           .filterNot { migratedAnrsTimestamps.contains(it.timestamp) }
                           .mapNotNull { y_2.h(it, context) }
                           .forEach { AnrIncidentReporter.report(it) }
                   }
               }
           (earlyCapturer.a as ConfigurationsProvider).lastCaptureTimestamp = TimeUtils.currentTimeMillis()
       }
       // lastCaptureTimestamp is updated even when the checks skipped capturing, but not when an
       // exception came first; that exception goes to logResultError instead of leaving this
       // method.
       AppUtils.logResultError(true, "ANRs-V2 -> something went wrong while capturing early anr", captureResult)
   }

    /*
    * ANR lifecycle management
    * */
    fun runOnBackgroundOp(function: () -> Unit) {
        val bgOp = Runnable { function() }
        Executors2.execute(bgOp, "bg-anr-op")
    }

    private fun runReproScreenshotsDirOp(operationMode: Int, taskMode: Int) {
        // Casts the focus-state executor to DispatchingExecutor and its inner executor to
        // QueueExecutor. Callers pass (2, 0) on enable and detach, (1, 1) after migration and (0,
        // 2) on disable.
        val executor = FocusStateManager.getExecutor() as DispatchingExecutor
        val operation = ReproScreenshotsDirOps.createOperation(executor, executor, 3, operationMode)
        val dirOperation = ReproScreenshotsDirOps.wrap(
            executor.executor as QueueExecutor,
            operation,
            "repro-screenshots-dir-op-exec"
        )
        (dirOperation.executor as QueueExecutor).execute(DirOperationTask(dirOperation, 3, taskMode), "dh-controller-exec")
    }

    /**
     * Enables or disables Background ANR capturing when the feature state changed.
     * */
    fun syncState() {
        // Check if it is availble then turn it on right now
        if (isFeatureEnabled() != enabled) {
            // isFeatureEnabled() is read again here. The method acts only when the feature state
            // differs from enabled, so repeated syncs with no change do nothing.
            if (isFeatureEnabled()) {
                // Set before migrateOldSessions runs so that it starts AnrReporter.
                enabled = true
                AppUtils.logVerbose("ANRs-V2 -> enabled")

                // Enabling runs in this order: mark the running session pending, notify the
                // lifecycle handler, create the baseline, migrate, then add the watcher and run
                // the (2, 0) operation.
                reportSessionsToBackground()

                AnrHolder.getLifecycleStateHandler().onFeatureEnabled(
                    3,
                    UserAttributesCache.getSnapshot()
                )

                // create session baseline
                createBaselineForCurrentSession()

                // migrating old sessions and early anrs collection
                val context = InstabugSdk.getApplicationContext()
                // Without an application context, migration and early capturing are skipped, but
                // the watcher and directory operation below still run.
                if (context != null) {
                    migrateOldSessions(context)
                }

                AnrHolder.getSessionCacheDirectory().addWatcher(3)
                runReproScreenshotsDirOp(2, 0)
            } else {
                enabled = false
                AppUtils.logVerbose("ANRs-V2 -> disabled")

                // Gives the running session a null incident for both types, the same linking
                // migrateOldSessions gives sessions with no incident.
                val runningSession = TextBindingAdapter.getRunningSession()
                runningSession?.let { AnrHolder.getIncidentLinker().linkIncident(it.id, null, CrashType.BG_ANR) }
                runningSession?.let { AnrHolder.getIncidentLinker().linkIncident(it.id, null, CrashType.ANR) }

                AnrHolder.getLifecycleStateHandler().onFeatureDisabled(
                    3,
                    1
                )

                // Deletes the cache directory before the watcher is removed and the (0, 2)
                // operation runs.
                BaseFragment.cacheDirectory.value.deleteFileDir()

                //Stop analyzing Background ANR
                AnrHolder.getSessionCacheDirectory().removeWatcher(3)
                runReproScreenshotsDirOp(0, 2)

                // check if feature available
                if(!((BaseFragment.getAnrConfigurations() as EligibilityFailure).isBackgroundAnrAvailable))
                    // Warns only when isBackgroundAnrAvailable is false; a disable for any other
                    // reason logs nothing more.
                    AppUtils.logWarning("Background ANR wasn't enabled as the feature seems to be disabled for your Instabug company account. Please contact support for more information.")
            }
        }
    }

    companion object {
        fun createBaselineForCurrentSession() {
            val scratchpad = AnrHolder.getSessionCacheDirectory()
            val currentSession = scratchpad.getCurrentSessionDirectory()

            AppUtils.logVerbose("ANRs-V2 -> Current session id: ${currentSession?.name}")

            // Does nothing when there is no current session directory. A failure in
            // createBaselineFile is logged rather than thrown, so enabling goes on.
            currentSession?.let {
                AppUtils.logResultError(false, "ANRs-V2 -> Couldn't create baseline file for current session.", runCatching {
                    AppUtils.logVerbose("ANRs-V2 -> Creating baseline file for session ${currentSession.name}")
                    AnrToIncidentMigration.createBaselineFile(currentSession)
                })
            }
        }

        /**
         * True if either background ANRs or crash-configuration ANRs are enabled, so turning off
         * only one of them leaves the feature on.
         */
        fun isFeatureEnabled(): Boolean =
            (BaseFragment.getAnrConfigurations() as EligibilityFailure).isBackgroundAnrEnabled() || (BaseFragment.getAnrConfigurations() as EligibilityFailure).crashConfigurationsProvider.isAnrEnabled()


        fun reportSessionsToBackground() {
            val runningSession = TextBindingAdapter.getRunningSession()
            // Each type is marked pending by its own flag. For example, with only
            // crash-configuration ANRs enabled, the running session is marked for CrashType.ANR
            // but not BG_ANR. Without a running session, nothing is marked.
            runningSession?.takeIf { (BaseFragment.getAnrConfigurations() as EligibilityFailure).isBackgroundAnrEnabled() }?.let {
                AnrHolder.getIncidentLinker().markIncidentPending(it.id, CrashType.BG_ANR)
            }
            runningSession?.takeIf { (BaseFragment.getAnrConfigurations() as EligibilityFailure).crashConfigurationsProvider.isAnrEnabled() }?.let {
                AnrHolder.getIncidentLinker().markIncidentPending(it.id, CrashType.ANR)
            }
        }
    }
}
