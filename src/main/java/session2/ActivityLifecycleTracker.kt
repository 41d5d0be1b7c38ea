/*
 * Converts activity and memory callbacks into session events that it hands to SessionManager.emit,
 * which queues them. A resume emits a start event only while sessionPending is true, and then
 * clears the flag. A stop or destroy with a zero activity count emits a background event when the
 * foreground-service check passes. A UI-hidden trim also emits a background event. Each background
 * event sets the flag again, so the next resume starts a new session. Create, resume and destroy
 * also pass timing tasks to executors, and the resume and destroy tasks run only for the wrapper
 * activity named in the checks.
 */
package session2

import android.app.Activity
import android.app.Application
import android.content.ComponentCallbacks2
import android.content.res.Configuration
import android.os.Bundle
import app.report3.InstabugSdk as ContextHolder
import app.executor.Executors2 as ExecutorTasks
import app.lifecycle6.LifecycleTimeTracker
import registry.FeatureRegistry
import sessionmodel.SessionBackgroundEvent
import sessionmodel.SessionStartEvent
import tasks.ActivityCallbackTask
import tracking.ActivityTask
import tracking.ResumeTask as DispatchRunnable
import tracking.ExecutorTask
import app.support2.UiUtils

/**
 * Activity lifecycle tracker — 세션 시작/종료.
 */
object ActivityLifecycleTracker : Application.ActivityLifecycleCallbacks, ComponentCallbacks2 {

    /**
     * Only the three background branches set this to true again, so between two background events
     * at most one start event is emitted.
     */
    var sessionPending = true

    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
        val tracker = FeatureRegistry.activityTracker
        // The work runs on the tracker's own executor, not on the callback thread.
        tracker.executor.execute(ActivityCallbackTask(6, tracker, activity))
    }

    override fun onActivityResumed(activity: Activity) {
        if (sessionPending) {
            SessionManager.emit(SessionStartEvent())
            // emit only queues the event, so the flag is cleared before the start event is
            // processed.
            sessionPending = false
        }

        val lastOnResume = FeatureRegistry.activityTracker
        val activitySimpleName = activity::class.simpleName
        // A monotonic clock in microseconds, for example 5_000_000_000 ns becomes 5_000_000 µs;
        // destroy also records wall-clock time.
        val elapsedMicros = System.nanoTime() / 1_000

        // simpleName is null for anonymous classes, so those never match; trim ignores surrounding
        // whitespace.
        if (activitySimpleName != null && activitySimpleName.trim() == "PlayCoreDialogWrapperActivity") {
            val resumeTask = DispatchRunnable(lastOnResume, elapsedMicros, 0)
            // The resume and destroy tasks for this activity go to the same named executor.
            ExecutorTasks.executeOn(ExecutorTask(lastOnResume, resumeTask, 0), "RATING_DIALOG_EXECUTOR")
        }
    }

    override fun onActivityPaused(activity: Activity) = Unit

    override fun onActivityStopped(activity: Activity) {
        if (LifecycleTimeTracker.instance.activityCounter.count == 0) {
            ContextHolder.getContext()?.let { context ->
                if (UiUtils.hasForegroundService(context)) {
                    SessionManager.emit(SessionBackgroundEvent(false))
                    sessionPending = true
                }
            }
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit

    override fun onActivityStarted(activity: Activity) = Unit

    override fun onActivityDestroyed(activity: Activity) {
        val lastOnDestroy = FeatureRegistry.activityTracker

        val finishedTimeMicro = System.nanoTime() / 1_000
        // Wall-clock milliseconds scaled to microseconds, for example 2_000 ms becomes 2_000_000
        // µs.
        val systemTimeMicro = System.currentTimeMillis() * 1_000

        val activitySimpleName = activity::class.simpleName
        if (activitySimpleName != null && activitySimpleName.trim() == "PlayCoreDialogWrapperActivity") {
            val destroyTask = ActivityTask(lastOnDestroy, finishedTimeMicro, systemTimeMicro)
            ExecutorTasks.executeOn(ExecutorTask(lastOnDestroy, destroyTask, 0), "RATING_DIALOG_EXECUTOR")
        }

        // 백그라운드 진입 시 세션 종료 이벤트 발행
        if (LifecycleTimeTracker.instance.activityCounter.count == 0) {
            // Stop and destroy can both reach this branch; endSession returns early once
            // currentSession is null, so a second background event does nothing.
            ContextHolder.getContext()?.let { context ->
                if (UiUtils.hasForegroundService(context)) {
                    SessionManager.emit(SessionBackgroundEvent(false))
                    sessionPending = true
                }
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) = Unit

    override fun onTrimMemory(level: Int) {
        // Only TRIM_MEMORY_UI_HIDDEN counts, which the platform sends when the app's UI is no
        // longer visible; unlike stop and destroy, this path ignores the activity count.
        if (level == ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
            SessionManager.emit(SessionBackgroundEvent(false))
            sessionPending = true
        }
    }

    override fun onLowMemory() = Unit
}
