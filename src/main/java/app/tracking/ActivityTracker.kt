/*
 * Counts started activities from Android lifecycle callbacks and turns each transition into work
 * for DeferredTrigger, the fragment visibility trackers and the config-change observers. Most
 * callbacks only call DeferredTrigger.requestAll, which marks every gate scope pending and posts
 * the flush to the front of the main queue. onActivityStarted and onActivityStopped share
 * activityCount, configChanging and wasBackgrounded. A start while another activity is running
 * makes the trackers defer, and the next stop that leaves activities running ends the deferral and
 * replays the queued fragments. Every callback does nothing while FailSafe.disabled is set, and
 * passes any error except ThreadDeath to FailSafe.handle.
 */
package app.tracking

import android.app.Activity
import android.app.Application
import android.os.Bundle
import app.safety.ErrorGuard as FailSafe
import app.tracking.FragmentVisibilityListener as DeferralListener
import app.visibility2.ChatBubbleChannel as ConfigChangePhase
import app.visibility2.FragmentVisibilityTracker
import app.visibility2.VisibleFragmentNotifier

object ActivityTracker : Application.ActivityLifecycleCallbacks {
    /**
     * Activities started but not yet stopped; it rises in onActivityStarted and falls in
     * onActivityStopped, including around a configuration change.
     */
    var activityCount = 0
    /**
     * Set when an activity starts while another is still started; the next stop that leaves the
     * count above zero clears it and calls dispatchPending.
     */
    var wasBackgrounded = false
    val trackers = ArrayList<DeferralListener>()
    val observers = ArrayList<ConfigChangeListener>()
    /**
     * True from a stop with isChangingConfigurations until the next start, which then sends
     * CONFIG_CHANGE_COMPLETED instead of being treated as a foreground or a transition.
     */
    var configChanging = false

    fun notifyConfigChangeStarted() {
        for (observer in observers) {
            (observer as VisibleFragmentNotifier).state = ConfigChangePhase.CONFIG_CHANGE_STARTED
        }
    }

    fun notifyConfigChangeCompleted() {
        for (observer in observers) {
            (observer as VisibleFragmentNotifier).state = ConfigChangePhase.CONFIG_CHANGE_COMPLETED
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        try {
            if (FailSafe.disabled.get()) return
            DeferredTrigger.requestAll()
        } catch (death: ThreadDeath) {
            // ThreadDeath is rethrown so that thread termination is not swallowed by the catch-all
            // below.
            throw death
        } catch (e: Throwable) {
            FailSafe.handle(e)
        }
    }

    override fun onActivityStarted(activity: Activity) {
        try {
            if (FailSafe.disabled.get()) return
            val wasChanging = configChanging
            configChanging = false
            if (wasChanging) {
                notifyConfigChangeCompleted()
            } else if (activityCount == 0) {
                DeferredTrigger.requestAll()
            } else {
                // Switch between activities, for example A running and B starting with the count
                // going from 1 to 2: ALL is marked pending without posting the flush, and every
                // tracker starts deferring.
                DeferredTrigger.forceAll = true
                DeferredTrigger.pendingKinds[GateScope.ALL] = true
                wasBackgrounded = true
                for (listener in trackers) {
                    (listener as FragmentVisibilityTracker).deferring = true
                }
            }
            activityCount++
        } catch (death: ThreadDeath) {
            throw death
        } catch (e: Throwable) {
            FailSafe.handle(e)
        }
    }

    override fun onActivityResumed(activity: Activity) {
        try {
            if (FailSafe.disabled.get()) return
            DeferredTrigger.requestAll()
        } catch (death: ThreadDeath) {
            throw death
        } catch (e: Throwable) {
            FailSafe.handle(e)
        }
    }

    override fun onActivityPaused(activity: Activity) {
        try {
            if (FailSafe.disabled.get()) return
            DeferredTrigger.requestAll()
        } catch (death: ThreadDeath) {
            throw death
        } catch (e: Throwable) {
            FailSafe.handle(e)
        }
    }

    override fun onActivityStopped(activity: Activity) {
        try {
            if (FailSafe.disabled.get()) return
            if (activity.isChangingConfigurations) {
                configChanging = true
                notifyConfigChangeStarted()
            }
            // The decrement also happens for a configuration-change stop; the restarted instance
            // increments the count again.
            activityCount--
            if (activityCount == 0) {
                // Last activity stopped, so flush, unless a config change is under way and the new
                // instance is about to start.
                if (!configChanging) DeferredTrigger.requestAll()
            } else if (wasBackgrounded) {
                DeferredTrigger.forceAll = false
                DeferredTrigger.pendingKinds.clear()
                wasBackgrounded = false
                dispatchPending()
            }
        } catch (death: ThreadDeath) {
            throw death
        } catch (e: Throwable) {
            FailSafe.handle(e)
        }
    }

    // Stops deferring on every tracker and replays the fragments queued meanwhile.
    fun dispatchPending() {
        for (listener in trackers) {
            val tracker = listener as FragmentVisibilityTracker
            tracker.deferring = false
            while (true) {
                // Drains the queue until poll returns null; each fragment's visibility is read
                // again now, not taken from when it was queued.
                val fragment = tracker.deferredQueue.poll() ?: break
                val isVisible = FragmentVisibilityTracker.isFragmentVisible(fragment)
                // The notifier is asked to recheck only when updateFragmentSet reports a change,
                // and it receives the whole visibleSet.
                if (tracker.updateFragmentSet(fragment, isVisible)) {
                    val notifier = tracker.callback as VisibleFragmentNotifier
                    notifier.scheduleVisibilityCheck(tracker.visibleSet)
                }
            }
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        try {
            if (FailSafe.disabled.get()) return
            DeferredTrigger.requestAll()
        } catch (death: ThreadDeath) {
            throw death
        } catch (e: Throwable) {
            FailSafe.handle(e)
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
        try {
            if (FailSafe.disabled.get()) return
            DeferredTrigger.requestAll()
        } catch (death: ThreadDeath) {
            throw death
        } catch (e: Throwable) {
            FailSafe.handle(e)
        }
    }
}
