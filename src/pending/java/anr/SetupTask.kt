/*
 * Runs one of four background-ANR setup actions for a BackgroundAnrPlugin, chosen by r. Code 0
 * schedules reports; code 1 stores the initial enabled state and, when disabled, removes a cache
 * watcher and queues a state change for the repro screenshots directory; code 2 runs a similar
 * sequence with state 1; any other code starts the current session. Code 1 and the default branch
 * can both migrate old sessions.
 */
package anr

import anrconfig.AnrConfigHolder
import attributes.UserAttributesCache
import app.dispatch2.StateChangeTask
import executors.AnrHolder
import locator.CommonsServiceLocator
import app.callbacks.AnrReporter
import repro.ReproDirHandler
import app.report3.InstabugSdk
import shared.DirOps
import app.util.AppUtils

/**
 * Invoking the task runs execute at once on the calling thread.
 */
private class SetupTask(val receiver: BackgroundAnrPlugin, val r: Int) : () -> Unit {
    override fun invoke() {
        execute()
    }

    @Suppress("LongMethod")
    private fun execute() {
        // r selects which of the plugin's actions is run
        when (r) {
            0 -> {
                // Of these branches only code 1 writes receiver.enabled, so codes 0 and the
                // default branch act on the value it last stored.
                if (receiver.enabled) {
                    AnrReporter.getInstance().scheduleReports()
                }
            }
            1 -> {
                // The stored flag is what later invocations with other codes check.
                receiver.enabled = BackgroundAnrPlugin.isFeatureEnabled()
                val stateMessage = "ANRs-V2 -> Initial state = ${receiver.enabled}"
                AppUtils.logVerbose(stateMessage)
                if (!receiver.enabled) {
                    // Only on the disabled path are the watcher for 3 removed and a state-0
                    // operation queued for the screenshots directory.
                    AnrHolder.getWatchableCacheDir().removeWatcher(3)
                    // The located handler is cast, so any other handler type throws
                    // ClassCastException here.
                    val reproDirHandler = CommonsServiceLocator.getReproScreenshotsDirHandler() as ReproDirHandler
                    val operation = DirOps.newStateOperation(reproDirHandler, reproDirHandler, 3, 0)
                    val controller = DirOps.newController(reproDirHandler.executor, operation, "repro-screenshots-dir-op-exec")
                    val task = StateChangeTask(controller, 3, 2)
                    // The state change task is handed to the controller's executor rather than run
                    // here.
                    controller.executor.execute(task, "dh-controller-exec")
                }

                val availability = AnrServiceLocator.getConfigurationsProvider() as BgAnrAvailability
                // Unavailability is only logged; it does not stop the rest of this branch.
                if (!availability.isAvailable) {
                    AppUtils.logWarning("Background ANR wasn't enabled as the feature seems to be disabled for your Instabug company account. Please contact support for more information.")
                }

                // Migration here depends on isAnrEnabled from the config holder, not on
                // receiver.enabled, so it can run even when background ANR is disabled.
                val shouldCleanSessions =
                    ((AnrServiceLocator.getConfigurationsProvider() as BgAnrAvailability).anrConfigurationsProvider as AnrConfigHolder).isAnrEnabled()

                if (shouldCleanSessions) {
                    InstabugSdk.getContext()?.let { ctx ->
                        receiver.migrateOldSessions(ctx)
                    }
                }
            }
            2 -> {
                // Sets state 1 for 3 on the repro proxy and calls consentOnCleansing(3) before
                // queuing the screenshots directory's state-1 operation.
                AnrHolder.getReproProxy().setState(3, 1)
                AnrHolder.getWatchableCacheDir().consentOnCleansing(3)
                val reproDirHandler = CommonsServiceLocator.getReproScreenshotsDirHandler() as ReproDirHandler
                val operation = DirOps.newStateOperation(reproDirHandler, reproDirHandler, 3, 1)
                val controller = DirOps.newController(reproDirHandler.executor, operation, "repro-screenshots-dir-op-exec")
                val task = StateChangeTask(controller, 3, 1)
                controller.executor.execute(task, "dh-controller-exec")
            }
            else -> {
                // Does nothing unless enabled; in order it reports earlier sessions, announces a
                // new session with the current user attributes, creates a baseline and migrates
                // old sessions.
                if (receiver.enabled) {
                    BackgroundAnrPlugin.reportSessionsToBackground()
                    AnrHolder.getReproProxy().onNewSession(3, UserAttributesCache.getUserAttributes())

                    BackgroundAnrPlugin.createBaselineForCurrentSession()

                    // Migration is skipped when no context is available.
                    InstabugSdk.getContext()?.let { ctx ->
                        receiver.migrateOldSessions(ctx)
                    }
                }
            }
        }
    }
}
