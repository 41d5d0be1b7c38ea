/*
 * Tracks activity lifecycle transitions for the SDK. Each activity callback logs a user step and
 * an event when the matching flags are on, dispatches a LifecycleState through
 * ActivityLifecycleEvents, and passes the activity to FocusStateManager's lifecycle delegate;
 * ThemeCallback activities skip the user-step and event logging. Creation and destruction keep a
 * per-class instance count and pair registering and unregistering fragment callbacks, keyed by
 * activity hashCode. Resume and pause likewise pair the window callback wrapper and the
 * KeyboardWatcher. Start and stop move the shared started counter on ActivityTracker, and a stop
 * that brings it to zero can post a background session event, as a UI_HIDDEN memory trim also can.
 */
package app.lifecycle6

import android.app.Activity
import android.app.Application
import android.content.ComponentCallbacks2
import android.content.res.Configuration
import android.os.Bundle
import android.view.Window
import androidx.fragment.app.FragmentActivity as SupportHostActivity
import app.dispatch.DispatchRunnable
import app.errors.concatMessage
import app.executor.BackgroundExecutor
import app.executor.Executors2
import app.brilaro.Logger2
import app.featurelocator.FeatureLocator
import app.concurrent.ReportingRunnable as GuardedRunnable
import app.replaylocator.ReplayServiceLocator
import app.report2.CacheWriter
import app.report3.InstabugSdk
import app.report3.ThemeCallback
import app.screencapture.ScreenCapturePermission
import app.session3.TaskDispatcher
import sessionmodel.SessionBackgroundEvent
import app.settings4.SdkHelper
import app.settings4.SettingsState
import app.settings4.ThemeSettings
import app.state3.ActivityLifecycleEvents
import app.state3.AppStateEvent
import app.state3.AppStateEventDispatcher
import app.state3.AppStateRefresh
import app.state3.ConfigEvent
import app.support2.UiUtils
import app.trim.LabeledView
import app.userevents.UserEventLogs
import app.util.KeyboardWatcher
import app.vitals.CursorParser
import factories.FocusStateManager
import java.util.HashMap
import java.util.HashSet
import java.util.Locale
import session2.ActivityLifecycleTracker
import session2.SessionManager

/**
 * Application lifecycle callbacks registered by the SDK on the application context.
 * Logs activity lifecycle steps, registers fragment and window callbacks per activity,
 * handles screen capture callbacks, configuration changes and memory trimming.
 */
class AppLifecycleCallbacks : Application.ActivityLifecycleCallbacks, ComponentCallbacks2 {
    /** When the last activity transition was handled (elapsed realtime, ms). */
    @JvmField var lastTransitionTime: Long = 0L

    /** Set while the next resumed activity is the same screen, so no change is announced. */
    @JvmField var skipNotify: Boolean = false

    /**
     * Set to true on every configuration change and never cleared within this class.
     */
    var configChanged = false
    var timestamp = 0L
    /**
     * Entries are simple class names, so two live instances of the same activity class count as
     * one entry, kept until the last of them is destroyed.
     */
    val activeActivityNames: MutableSet<String> get() = activityInstanceCounts.keys
    /** Number of created, not yet destroyed instances per simple class name. */
    private val activityInstanceCounts = HashMap<String, Int>()
    /** Checked and cleared by onTrimMemory(TRIM_MEMORY_UI_HIDDEN) to resume the SDK. */
    var resumeSdkPending = false
    /** Per-activity KeyboardWatcher, created on resume and detached on pause. */
    val activityTrackers = HashMap<Int, KeyboardWatcher?>()
    /** Per-activity fragment lifecycle callbacks, stored for cleanup on onActivityDestroyed. */
    val fragmentCallbacksByActivity = HashMap<Int, ActivityFragmentCallbacks?>()

    /**
     * The instance is counted before anything else, ThemeCallback activities included, but only
     * other activities get logging, state dispatch and fragment callbacks.
     */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // merge starts a new name at 1 or adds 1 to it, so a second live instance of the same
        // class raises its entry from 1 to 2.
        activityInstanceCounts.merge(activity.javaClass.getSimpleName(), 1, Int::plus)
        val ctxProvider = ActivityTracker.instance
        if (activity !is ThemeCallback) {
            if (ActivityTracker.isDebugLogging()) {
                Logger2.debug("IBG-Core", activity.javaClass.getSimpleName() + " created")
                MultiTypeHolder.getInstance()
                    .scheduleUserStep(activity.javaClass.getName(), "ACTIVITY_CREATED")
            }
            // Like the started event, the created event also requires trackingMode 2; destroy,
            // pause, resume and stop log whenever event tracking is on.
            if (ActivityTracker.isEventTracking() && ctxProvider.trackingMode == 2) {
                FocusStateManager.getEventLogger().logEvent("ACTIVITY_CREATED", activity.javaClass.simpleName, activity.javaClass.name)
            }
            ActivityLifecycleEvents.instance.dispatch(LifecycleState.CREATED)
        }
        // Register fragment lifecycle callbacks on the support fragment manager.
        if (activity is SupportHostActivity && activity !is ThemeCallback) {
            val cbs = ActivityFragmentCallbacks()
            // The true argument registers recursively, so fragments nested in child fragment
            // managers also report to these callbacks.
            activity.supportFragmentManager.registerFragmentLifecycleCallbacks(cbs, true)
            // Keyed by hashCode so onActivityDestroyed can find and unregister this same callbacks
            // instance.
            fragmentCallbacksByActivity[activity.hashCode()] = cbs
        }
        FocusStateManager.lifecycleDelegate().onActivityCreated(activity, savedInstanceState)
        val sc = FeatureLocator.registry.value
        // The activity is handed to the registry's executor rather than processed inside this
        // callback.
        sc.executor.execute(DispatchRunnable(6, sc, activity))
    }

    /**
     * The per-class count is decremented first, so the emptiness check below sees this activity
     * already gone; the tracker's current-activity reference is cleared only when it points at
     * this activity.
     */
    override fun onActivityDestroyed(activity: Activity) {
        val destroyedName = activity.javaClass.getSimpleName()
        // A name with no entry defaults to 1, so an uncounted activity gives 0 and is removed
        // instead of going negative; a count of 2 becomes 1 and is kept, a count of 1 becomes 0
        // and is removed.
        val remainingInstances = (activityInstanceCounts[destroyedName] ?: 1) - 1
        if (remainingInstances > 0) {
            activityInstanceCounts[destroyedName] = remainingInstances
        } else {
            activityInstanceCounts.remove(destroyedName)
        }
        // Once no created activity names remain, and the activity is not being recreated for a
        // configuration change, the user event logs are cleared.
        if (activeActivityNames.isEmpty() && !activity.isChangingConfigurations) {
            Logger2.debug("IBG-Core", "app is getting terminated, clearing user event logs")
            UserEventLogs.getInstance().events.clear()
        }
        val ctxProvider = ActivityTracker.instance
        if (activity !is ThemeCallback) {
            if (ActivityTracker.isDebugLogging()) {
                Logger2.debug("IBG-Core", activity.javaClass.getSimpleName() + " destroyed")
                MultiTypeHolder.getInstance()
                    .scheduleUserStep(activity.javaClass.getName(), "ACTIVITY_DESTROYED")
            }
            if (ActivityTracker.isEventTracking()) {
                FocusStateManager.getEventLogger().logEvent("ACTIVITY_DESTROYED", activity.javaClass.simpleName, activity.javaClass.name)
            }
            val currentActivity = ctxProvider.currentActivity()
            // Only the activity held as current loses its reference, so destroying a background
            // activity leaves the foreground one in place.
            if (currentActivity != null && currentActivity == activity) {
                // Errors while clearing are reported through CacheWriter and not rethrown, so the
                // rest of the teardown still runs.
                try {
                    if (ctxProvider.activityRef != null) {
                        ctxProvider.activityRef.clear()
                    }
                } catch (t2: Throwable) {
                    CacheWriter.report(0, "Error while clearing current activity", t2)
                }
            }
            ActivityLifecycleEvents.instance.dispatch(LifecycleState.DESTROYED)
        }
        // Unregister the fragment lifecycle callbacks registered on creation.
        if (activity is SupportHostActivity && activity !is ThemeCallback) {
            val cbs = fragmentCallbacksByActivity[activity.hashCode()]
            if (cbs != null) {
                activity.supportFragmentManager.unregisterFragmentLifecycleCallbacks(cbs)
            }
            // Removed even when no callbacks were found, so no entry for this hash remains after
            // destruction.
            fragmentCallbacksByActivity.remove(activity.hashCode())
        }
        FocusStateManager.lifecycleDelegate().onActivityDestroyed(activity)
        ActivityLifecycleTracker.onActivityDestroyed(activity)
    }

    /**
     * Stores the default locale for non-ThemeCallback activities, logs and removes the screen only
     * when this is the current activity, and then, for every activity, unwraps the window callback
     * and drops the KeyboardWatcher that onActivityResumed installed.
     */
    override fun onActivityPaused(activity: Activity) {
        if (activity !is ThemeCallback) {
            val loc = Locale.getDefault()
            Logger2.verbose(
                "IBG-Core",
                "Setting app locale to " + loc.toString()
            )

            ThemeSettings.getInstance()
            // Refreshed on each pause of a non-ThemeCallback activity, so the stored app locale
            // follows the latest system default.
            SettingsState.getInstance().appLocale = loc
        }

        val currentActivity = ActivityTracker.instance.currentActivity()

        if (activity is ThemeCallback) {
            // ThemeCallback activities still have their screen removed by runtime class name,
            // though onActivityResumed registers views only for other activities.
            FocusStateManager.trackerHolder.value.removeScreen(activity::class.java.name)
        } else {
            // A missing or different current activity only produces a warning; no state dispatch
            // or screen removal happens in those cases.
            if (currentActivity == null) {
                Logger2.warn(
                    "IBG-Core",
                    "No activity was set earlier than this call. Doing nothing"
                )
            } else if (activity != currentActivity) {
                Logger2.warn(
                    "IBG-Core",
                    "You're trying to pause an activity that is not the current activity! Please make sure you're calling onCurrentActivityPaused and onCurrentActivityResumed on every activity"
                )
            } else {
                if (ActivityTracker.isDebugLogging()) {
                    Logger2.debug(
                        "IBG-Core",
                        activity.javaClass.simpleName + " paused"
                    )

                    MultiTypeHolder.getInstance().scheduleUserStep(
                        activity.javaClass.name,
                        "ACTIVITY_PAUSED"
                    )
                }

                if (ActivityTracker.isEventTracking()) {
                    FocusStateManager.getEventLogger().logEvent(
                        "ACTIVITY_PAUSED",
                        activity.javaClass.simpleName,
                        activity.javaClass.name
                    )
                }

                ActivityLifecycleEvents.instance.dispatch(LifecycleState.PAUSED)

                FocusStateManager.trackerHolder.value.removeScreen(activity.javaClass.name)
            }
        }

        val wd = activity.window.callback

        // Only a wrapper installed by onActivityResumed is undone, and only when it holds a
        // callback to restore; a null wrapped callback leaves the wrapper in place.
        if (wd is ActionSwitchMap) {
            val prev = wd.wrapped
            if (prev != null) {
                activity.window.callback = prev
            }
        }

        val tracker = activityTrackers[activity.hashCode()]
        // A safe call, so pausing an activity with no stored watcher does nothing; the entry is
        // then removed under the same hash key used on resume.
        tracker?.detach()
        activityTrackers.remove(activity.hashCode())
        FocusStateManager.lifecycleDelegate().onActivityPaused(activity)
    }


    /**
     * Installs the window callback wrapper and a fresh KeyboardWatcher and posts an app state
     * event when settings report visibility; for non-ThemeCallback activities it also logs the
     * resume, registers the activity's views with the screen tracker and schedules a screen visit.
     */
    override fun onActivityResumed(activity: Activity) {
        // Wrap the window callback unless it is already wrapped
        val w1 = activity.window
        val original = w1.callback
        // The type check stops wrappers from nesting: resume, then a pause that keeps the wrapper
        // because its wrapped callback is null, then a second resume still leaves exactly one
        // wrapper.
        if (original !is ActionSwitchMap) {
            val interceptor: Window.Callback = ActionSwitchMap(original)
            w1.callback = interceptor
        }
        val listener = KeyboardWatcher(activity, TaskDispatcher(9))
        // Stored by hash so that onActivityPaused can detach this exact watcher.
        activityTrackers[activity.hashCode()] = listener
        ThemeSettings.getInstance()
        if (SettingsState.getInstance().visible) {
            // A fresh event is offered on each resume while settings report visibility; whether it
            // is forwarded is decided by postIfNewer.
            AppStateEventDispatcher.instance.postIfNewer(AppStateEvent())
        }

        Executors2.submit(com.instabug.apm.e_2(25, this, activity))
        if (activity !is ThemeCallback) {
            if (ActivityTracker.isDebugLogging()) {
                Logger2.debug(
                    "IBG-Core",
                    activity.javaClass.simpleName + " resumed"
                )

                MultiTypeHolder.getInstance().scheduleUserStep(
                    activity.javaClass.name,
                    "ACTIVITY_RESUMED"
                )
            }

            if (ActivityTracker.isEventTracking()) {
                FocusStateManager.getEventLogger().logEvent(
                    "ACTIVITY_RESUMED",
                    activity.javaClass.simpleName,
                    activity.javaClass.name
                )
            }
            val screenTracker = FocusStateManager.trackerHolder.value
            val viewList = ScreenTracker.collectViews(activity.window.decorView)
            // Views are registered only when at least one was collected from the decor view, so a
            // null or empty list leaves the tracker untouched.
            if (viewList != null && viewList.size > 0) {
                screenTracker.registerViews(activity.javaClass.name, viewList)
            }
            ActivityLifecycleEvents.instance.dispatch(
                LifecycleState.RESUMED
            )
            ActivityTracker.scheduleScreenVisit(activity)

            synchronized(ThemeSettings.getLock()) {
            }
        }
        FocusStateManager.lifecycleDelegate().onActivityResumed(activity)
        ActivityLifecycleTracker.onActivityResumed(activity)
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        Logger2.verbose(
            "IBG-Core", activity.javaClass.simpleName + " SaveInstanceState",
        )
    }

    /**
     * Lazily creates the shared SdkHelper, increments the started counter that onActivityStopped
     * decrements, and registers the screen capture callback for non-ThemeCallback activities when
     * a restriction is configured.
     */
    override fun onActivityStarted(activity: Activity) {
        // Locking on the class object makes the null check and assignment one step, so two starts
        // racing through this block cannot both create a helper.
        val sdkHelper = synchronized(FocusStateManager::class.java) {
            if (FocusStateManager.sdkHandler == null) {
                FocusStateManager.sdkHandler = SdkHelper(20)
            }
            FocusStateManager.sdkHandler!!
        }
        Executors2.submit(com.instabug.featuresrequest.ui.custom.e_2(sdkHelper, 19))
        val sessionRepository = ActivityTracker.instance
        // Counted for every activity, ThemeCallback ones included: starting A and then B gives 2,
        // and stopping A leaves 1.
        sessionRepository.startedCount = sessionRepository.startedCount + 1
        if (activity !is ThemeCallback) {
            if (ActivityTracker.isDebugLogging()) {
                Logger2.debug(
                    "IBG-Core",
                    activity.javaClass.simpleName + " started",
                )

                MultiTypeHolder.getInstance().scheduleUserStep(
                    activity.javaClass.name,
                    "ACTIVITY_STARTED",
                )
            }

            if (ActivityTracker.isEventTracking() && sessionRepository.trackingMode == 2) {
                FocusStateManager.getEventLogger()
                    .logEvent(
                        "ACTIVITY_STARTED",
                        activity.javaClass.simpleName,
                        activity.javaClass.name
                    )
            }
            // A null result means no restriction is set, and the capture callback is skipped.
            FocusStateManager.screenCapturePermission()?.let { restriction ->
                runCatching {
                    // Registration needs the detect-screen-capture permission, and runCatching
                    // turns any thrown error into a report and an error log instead of failing the
                    // start.
                    if (ScreenCapturePermission.hasDetectScreenCapturePermission(activity)) {
                        activity.registerScreenCaptureCallback(
                            Executors2.instance().mainExecutor,
                            restriction.callback
                        )
                    }
                }.onFailure {
                    "Error happened while registering ScreenCaptureCallback".concatMessage(it).also { msg ->
                        CacheWriter.report(0, msg, it)
                        Logger2.error("IBG-Core", msg, it)
                    }
                }
            }
        }

        ActivityLifecycleEvents.instance.dispatch(
            LifecycleState.STARTED
        )

        FocusStateManager.lifecycleDelegate()
    }

    /**
     * Mirrors onActivityStarted: it decrements the shared counter and, when that reaches 0, hands
     * the last user step to the replay executor and checks for a foreground service.
     */
    override fun onActivityStopped(activity: Activity) {
        val sessionRepository = ActivityTracker.instance
        sessionRepository.startedCount = sessionRepository.startedCount - 1
        if (activity !is ThemeCallback) {
            if (ActivityTracker.isDebugLogging()) {
                Logger2.debug(
                    "IBG-Core",
                    activity.javaClass.simpleName + " stopped",
                )

                val previousUserStep = MultiTypeHolder.getInstance().scheduleUserStep(
                    activity.javaClass.name,
                    "ACTIVITY_STOPPED",
                )

                // Only the stop that leaves no started activity hands off the step: a counter
                // going from 2 to 1 skips this block, and one going from 1 to 0 runs it.
                if (sessionRepository.startedCount == 0) {
                    // Hand the pending user step to the session replay ordered executor
                    val replayController = ReplayServiceLocator.controller.value
                    val replayExecutor = replayController.executor
                    // Wraps the step returned by scheduleUserStep, together with the replay
                    // controller and a failure message, for the ordered replay executor.
                    val pendingLogTask = GuardedRunnable(
                        replayExecutor,
                        "Failure while setting pending log",
                        replayController,
                        previousUserStep,
                        9
                    )
                    (replayExecutor as BackgroundExecutor).execute(pendingLogTask, "SR-ordered-exec")
                }
            }

            if (ActivityTracker.isEventTracking()) {
                FocusStateManager.getEventLogger()
                    .logEvent(
                        "ACTIVITY_STOPPED",
                        activity.javaClass.simpleName,
                        activity.javaClass.name
                    )
            }

            FocusStateManager.screenCapturePermission()?.let { restriction ->
                runCatching {
                    if (
                        ScreenCapturePermission.hasDetectScreenCapturePermission(
                            activity
                        )
                    ) {
                        // Removes the same restriction callback that onActivityStarted registered,
                        // behind the same permission check.
                        activity.unregisterScreenCaptureCallback(restriction.callback)
                    }
                }.onFailure {
                    "Error happened while unregistering ScreenCaptureCallback".concatMessage(it).also { msg ->
                        CacheWriter.report(0, msg, it)
                        Logger2.error("IBG-Core", msg, it)
                    }
                }
            }
        }
        ActivityLifecycleEvents.instance.dispatch(
            LifecycleState.STOPPED
        )
        FocusStateManager.lifecycleDelegate()

        // With no activity started and a foreground service present, a background session event is
        // posted and a session is marked pending.
        if (sessionRepository.startedCount == 0) {
            // Nothing is posted when no application context is available.
            InstabugSdk.getContext()?.let { context ->
                if (UiUtils.hasForegroundService(context)) {
                    SessionManager.postSessionEvent(SessionBackgroundEvent(false))
                    ActivityLifecycleTracker.sessionPending = true
                }
            }
        }
    }

    /**
     * Records the change, then posts the new configuration through the shared ConfigEvent only
     * while an activity is resumed; with none resumed, only the flag is set.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        configChanged = true

        val ourActivity = ActivityTracker.instance.resumedActivity()
        if (ourActivity == null) {
            return
        }

        // The shared ConfigEvent is created on first use and reused afterwards, with its
        // configuration overwritten on each change.
        if (ConfigEvent.instance == null) {
            ConfigEvent.instance = ConfigEvent(5, 0)
        }
        val event = ConfigEvent.instance
        event.configuration = newConfig
        if (event == null) {
            ConfigEvent.instance = ConfigEvent(5, 0)
        }
        ConfigEvent.instance.post(event)
    }

    override fun onLowMemory() {
    }

    /**
     * RUNNING_LOW only queues work on the API executor. UI_HIDDEN posts an app state refresh and
     * queues work, then either logs a pending SDK resume and returns or queues more work and falls
     * through to the session event below.
     */
    override fun onTrimMemory(level: Int) {
        // Levels other than RUNNING_LOW and UI_HIDDEN match neither branch and do nothing.
        if (level != ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW) {
            if (level == ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
                com.microsoft.identity.common.internal.commands.a_2.q().flagL = true
                AppStateEventDispatcher.instance.postIfNewer(AppStateRefresh())
                Executors2.submit(LabeledView(20))
                // With resumeSdkPending true, UI_HIDDEN clears the flag and returns before the
                // session event; with it false, both submissions run and the session event is
                // posted.
                if (resumeSdkPending) {
                    Logger2.logLater(
                        LabeledView(7),
                        "Instabug.resumeSdk"
                    )
                    resumeSdkPending = false
                    return
                }
                Executors2.submit(LabeledView(21))
            }
        } else {
            Executors2.getExecutor("API-executor").execute(
                LabeledView(22)
            )
        }
        // Reached for UI_HIDDEN only when no resume was pending, and marks the session pending
        // just as onActivityStopped does.
        if (level == ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
            SessionManager.postSessionEvent(SessionBackgroundEvent(false))
            ActivityLifecycleTracker.sessionPending = true
        }
    }
}
