/*
 * Consumes app events to start onboarding, with type choosing which events count. Type 0 reacts to
 * "session" events, and other types react to ForegroundStatusKey events. The handler's state
 * becomes the launcher's type, which is the welcome state sent to the screen.
 */
package app.onboarding

import app.binding.TextBindingAdapter
import app.core.Clock3
import app.executor.Executors2
import app.features.OnboardingPresenter
import app.keys.ForegroundStatusKey
import app.keys.SessionAttrKey
import app.report3.EventBus
import app.subscription.EventConsumer
import app.subscription.Subscription
import view.inspect.DelayedTask
import java.util.concurrent.TimeUnit

internal class SessionEventHandler(
    private val presenter: OnboardingPresenter,
    private val state: Int,
    private val type: Int
) : EventConsumer {
    @Override
    public override fun accept(obj: Any?) {
        when (type) {
            0 -> {
                // The cast needs a non-null Clock3, or it throws ClassCastException or
                // NullPointerException.
                val sessionEvent = obj as Clock3
                if (sessionEvent.name == "session") {
                    // A launch happens only for a SessionAttrKey while not busy, but the
                    // subscription below is dropped for any "session" event.
                    if (sessionEvent is SessionAttrKey && !TextBindingAdapter.isBusy()) {
                        EventBus.getInstance().post(OnboardingLauncher(state, presenter))
                    }
                    // Stop listening once a session event has been handled
                    val subscription = presenter.subscription as Subscription?
                    if (subscription != null) {
                        subscription.dispose()
                    }
                    presenter.subscription = null
                }
            }
            else -> {
                val appStateEvent = obj as Clock3
                if (appStateEvent is ForegroundStatusKey) {
                    // The state-1 launcher runs one second later and checks the busy state for
                    // itself.
                    Executors2.getInstance().scheduler.schedule(
                        DelayedTask(OnboardingLauncher(state, presenter, 1), 4),
                        1000L,
                        TimeUnit.MILLISECONDS
                    )
                }
            }
        }
    }
}
