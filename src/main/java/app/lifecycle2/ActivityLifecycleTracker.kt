/*
 * Counts started activities so it can post app foreground and background visibility tasks through
 * VisibilityNotifier, and it passes each newly started activity to every AnrStorage dispatcher.
 * The framework callbacks onActivityStarted and onActivityStopped hand off to handleStarted and
 * handleStopped; they rethrow ThreadDeath and report any other Throwable to ChatBubbleChannel. The
 * three mutable fields are state shared by the two handlers, which expect start and stop calls to
 * pair up. While ChatBubbleChannel.disabled is set, both handlers return without touching that
 * state.
 */
package app.lifecycle2

import activities.ActivityInfo
import android.app.Activity
import android.app.Application
import android.os.Bundle
import database2.DatabaseTask
import app.safety.ErrorGuard as ChatBubbleChannel
import visibility.AppVisibilityState as VisibilityState

class ActivityLifecycleTracker : Application.ActivityLifecycleCallbacks {

    fun handleStarted(activity: Activity) {
        if(ChatBubbleChannel.disabled.get()) {
            return
        }

        activity.localClassName

        // A configuration-change flag left by handleStopped is used up here, so the recreated
        // activity's start neither posts foreground nor dispatches; e.g. a rotation takes the
        // count from 1 to 0 and back to 1 without any visibility post.
        val wasChangingConfigurations = changingConfigurations
        changingConfigurations = false
        if (!wasChangingConfigurations) {
            if(startedActivityCount == 0) {
                VisibilityNotifier.post(DatabaseTask(VisibilityState.VISIBILITY_STATE_APP_FOREGROUND, 15))
            } else {
                pendingForeground = true
            }

            val activityInfo = ActivityInfo(activity.javaClass.canonicalName, activity.hashCode())
            synchronized(AnrStorage.dispatchers) {
                AnrStorage.dispatchers.forEach {
                    it.dispatchActivity(activityInfo)
                }
            }
            AnrStorage.lastActivity = activityInfo
        }
        // Runs on every start, configuration changes included, so it stays matched with the
        // unconditional decrement in handleStopped.
        startedActivityCount++
    }

    fun handleStopped(activity: Activity) {
        if(ChatBubbleChannel.disabled.get()) {
            return
        }

        if (activity.isChangingConfigurations) {
            changingConfigurations = true
        }

        startedActivityCount--
        if (startedActivityCount == 0) {
            // The flag set above stops the background post when the last activity is stopping only
            // to be recreated.
            if (!changingConfigurations) {
                VisibilityNotifier.post(DatabaseTask(VisibilityState.VISIBILITY_STATE_APP_BACKGROUND, 15))
            }
        } else if (pendingForeground) {
            pendingForeground = false
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        try {
            if(!ChatBubbleChannel.disabled.get()) {
                activity.localClassName
            }
        } catch (death: ThreadDeath) {
            throw death
        } catch (t: Throwable) {
            ChatBubbleChannel.report(t)
        }
    }

    override fun onActivityStarted(activity: Activity) {
        try {
            handleStarted(activity)
        } catch (death: ThreadDeath) {
            throw death
        } catch (t: Throwable) {
            ChatBubbleChannel.report(t)
        }
    }

    override fun onActivityStopped(activity: Activity) {
        try {
            handleStopped(activity)
        } catch (death: ThreadDeath) {
            throw death
        } catch (t: Throwable) {
            ChatBubbleChannel.report(t)
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }

    var changingConfigurations = false
    var startedActivityCount = 0
    var pendingForeground = false
}
