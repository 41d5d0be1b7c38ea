/*
 * Turns the outcome of a state update into work. Persistence tasks go to the owner's persistence
 * executor, and each source in entries and each pending entry is notified through
 * CoroutineLauncher.launchBlocking. The steps run in a fixed order: stop recording, user creation,
 * identity, start recording, session creation, pageview, version change, flush, then web views.
 * Each step checks its own change flag, so several steps can run in one call.
 */
package app.report

import android.support.v4.media.StringHelpers
import app.activity.AppActivity
import app.dispatch5.HubTask
import app.brilaro.CoroutineLauncher
import app.lifecycle2.ActivityTracker
import app.lifecycle2.AppInfoProvider
import app.logging.Logger2
import app.transform.EventTransformer
import app.webview.WebViewIntegrationHolder
import io.heap.core.api.plugin.contract.Source
import java.util.Date
import state.update.UpdateResults

/**
 * The flags in context.outcomes decide which steps run. A null target suppresses the persistence
 * tasks that take it, but entries and pending are still notified.
 */
private class RecordingStateUpdater(
    private val context: UpdateResults,
    private val target: EventTransformer?,
    private val entries: Map<String, Source>,
    private val pending: List<TrackerEntry>,
    private val owner: EnvironmentStateManager,
    private val date: Date,
    private val forceRestart: Boolean,
    private val activity: AppActivity?,
    private val tracker: ReportOwner
) : () -> Unit {

    override fun invoke() {
        // These values are read once here and shared by every task and callback below.
        val changes = context.outcomes
        val updatedState = context.current
        val latestEnvironment = updatedState.environment
        val latestSessionInfo = latestEnvironment.t()
        val previousPageview = latestEnvironment.u()
        val previousAfterClickRequest = updatedState.lastPageviewInfo
        val capturer = owner

        // This is submitted before any other persistence task of this run.
        target?.let {
            capturer.persistenceExecutor.execute(StoreRecordEvent(capturer, it))
        }

        // Stop notifications go out only when recording stopped without starting again in the same
        // update. If both flags are set, this step is skipped and the start step below runs
        // instead.
        if (changes.recordingStopped && !changes.recordingStarted) {
            entries.forEach { (key, source) ->
                CoroutineLauncher.launchBlocking {
                    source.onStopRecording()
                }
                // The trace is logged after launchBlocking returns for that source, one line per
                // entry.
                Logger2.traceWithTag("Source $key has completed all work related to stopRecording.")
            }

            // Pending entries get the same stop call but no trace line.
            pending.forEach {
                StringHelpers.v(it)
                CoroutineLauncher.launchBlocking {
                    it.onStopRecording()
                }
            }
        }

        if (changes.userCreated) {
            capturer.persistenceExecutor.execute(HubTask(16, capturer, latestEnvironment, date))
        }

        if (changes.identitySet) {
            capturer.persistenceExecutor.execute(StoreIdentityTask(capturer, latestEnvironment))
        }

        if (changes.recordingStarted) {
            val shouldForceRestart = forceRestart
            val eventDate = date
            val targetActivity = activity
            entries.forEach { (key, source) ->
                CoroutineLauncher.launchBlocking {
                    source.onStartRecording(updatedState.options)
                    // When a session was also created, foreground events are left to the session
                    // step, which uses ActivityTracker.current instead of activity. Example: with
                    // recordingStarted true, sessionCreated false, forceRestart true and activity
                    // set, the source gets onStartRecording, then onApplicationForegrounded(date),
                    // then onActivityForegrounded(activity, date).
                    if (!changes.sessionCreated) {
                        if (shouldForceRestart) {
                            source.onApplicationForegrounded(eventDate)
                        }
                        if (targetActivity != null) {
                            source.onActivityForegrounded(targetActivity, eventDate)
                        }
                    }
                }
                Logger2.traceWithTag("Source $key has completed all work related to startRecording")
            }

            // Pending entries receive only onStartRecording, never the foreground calls.
            pending.forEach {
                StringHelpers.v(it)
                CoroutineLauncher.launchBlocking {
                    val options = updatedState.options
                    it.onStartRecording(options)
                }
            }
        }

        if (changes.sessionCreated) {
            // The session event is persisted only when target is non-null. The source and pending
            // notifications below run either way.
            target?.let {
                capturer.persistenceExecutor.execute(
                    SessionEventAction(
                        capturer,
                        latestEnvironment,
                        latestSessionInfo,
                        date,
                        it,
                        previousPageview
                    )
                )
            }

            StringHelpers.v(capturer.integrationHolder.integration)

            val eventDate = date
            entries.forEach { (key, source) ->
                CoroutineLauncher.launchBlocking {
                    val currentSessionInfo = latestSessionInfo
                    // This is read inside each launch, so each source gets the foreground state at
                    // the time of its own call.
                    val v = AppInfoProvider.isForegrounded()
                    source.onSessionStart(currentSessionInfo.id, eventDate, v)

                    Logger2.traceWithTag("Source $key has completed all work related to session initialization.")

                    // No activity call is made when no activity is current.
                    ActivityTracker.current?.let {
                        source.onActivityForegrounded(it, eventDate)
                    }
                }
            }

            pending.forEach {
                StringHelpers.v(it)
                CoroutineLauncher.launchBlocking {
                    val sessionId = latestSessionInfo.id
                    val v = AppInfoProvider.isForegrounded()
                    it.onSessionStart(sessionId, eventDate, v)
                }
            }
            StringHelpers.v(capturer.integrationHolder.integration)
        }

        if (changes.sessionResumed) {
            StringHelpers.v(capturer.integrationHolder.integration)
        }

        // Both this task and the version task are submitted before the flush below.
        if (changes.sourcePageviewTracked && target != null) {
            capturer.persistenceExecutor.execute(
                TrackPageviewEvent(
                    capturer,
                    latestEnvironment,
                    latestSessionInfo,
                    date,
                    target,
                    previousAfterClickRequest,
                    tracker
                )
            )
        }

        if (changes.versionChanged && target != null) {
            capturer.persistenceExecutor.execute(
                UpdateVersionEvent(
                    capturer,
                    latestEnvironment,
                    latestSessionInfo,
                    date,
                    target,
                    previousPageview,
                    changes
                )
            )
        }

        // Because this check comes after the other persistence submissions, the flush task is
        // queued last.
        if (changes.recordingStarted) {
            val late = latestEnvironment
            val late2 = latestSessionInfo
            capturer.persistenceExecutor.execute(
                FlushAllEvents(capturer, late, late2, date)
            )
        }

        if (changes.sessionCreated || changes.identitySet) {
            // This runs when a session was created or an identity was set. If no integration is
            // held, nothing happens.
            WebViewIntegrationHolder.integration.value?.updateAllWebViews(latestEnvironment, date, null)
        }
    }
}
