/*
 * Runnable that moves the onboarding screen through a chain of steps, chosen by state. State 1
 * waits until TextBindingAdapter is not busy, then runs a state-2 launcher on Executors2 and drops
 * the presenter's subscription. State 2 posts a new state-0 launcher to EventBus, and state 0
 * opens OnboardingActivity on the current activity with type passed as the "welcome_state" extra.
 */
package app.onboarding

import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Build
import androidx.activity.m_2
import app.binding.TextBindingAdapter
import app.features.OnboardingPresenter
import app.lifecycle6.ActivityTracker
import app.executor.Executors2
import app.report2.CacheWriter
import app.report3.EventBus
import app.subscription.Subscription
import com.instabug.bug.onboardingbugreporting.OnboardingActivity

// state 0 shows the onboarding screen, 1 hands off when not busy, anything else posts a new launcher
internal class OnboardingLauncher(
    private val type: Int,
    private val presenter: OnboardingPresenter,
    private val state: Int = 0
) : Runnable {
    @Override
    override fun run() {
        when (state) {
            0 -> {
                val currentActivity = ActivityTracker.instance.currentActivity()
                // With no live activity the step ends silently, with nothing shown or logged.
                if (currentActivity == null || currentActivity.isFinishing) {
                    return
                }
                val flags = Intent(currentActivity, OnboardingActivity::class.java).apply {
                    putExtra("welcome_state", type)
                }
                val pm = currentActivity.packageManager
                // API 33 and above use the flags from m_2.e(); older levels pass plain 0 flags.
                val canStart = if (Build.VERSION.SDK_INT >= 33) {
                    pm.resolveActivity(flags, m_2.e()) != null
                } else {
                    pm.resolveActivity(flags, 0) != null
                }
                // Resolving first means a missing activity is logged instead of startActivity
                // throwing ActivityNotFoundException.
                if (canStart) {
                    currentActivity.startActivity(flags)
                    return
                }
                // The exception is only created, never thrown, to carry a message and stack into
                // the log.
                val error = ActivityNotFoundException("OnboardingActivity")
                val reason = buildString {
                    append("Failed to show welcome message with state: $type")
                    // Example: type 2 gives "Failed to show welcome message with state: 2", a
                    // newline, "due to error at: ", another newline, then "OnboardingActivity".
                    append("\ndue to error at: \n" + (error.message ?: ""))
                }
                CacheWriter.log(0, reason, error)
            }
            1 -> {
                // When busy nothing happens and the subscription is kept, so a later run can try
                // again.
                if (!TextBindingAdapter.isBusy()) {
                    Executors2.execute(OnboardingLauncher(type, presenter, 2))
                    val subscription = presenter.subscription as Subscription?
                    if (subscription != null) {
                        subscription.dispose()
                    }
                    presenter.subscription = null
                }
            }
            else -> {
                // The new launcher uses the default state 0, so it opens the screen.
                EventBus.getInstance().post(OnboardingLauncher(type, presenter))
            }
        }
    }
}
