/*
 * Wraps a user-steps recorder so that most calls reach originalCaptor only while pending holds the
 * steps state selected by ProviderBAccessor. While pending is empty, recording calls do nothing
 * and getSteps returns an empty list. finish, reset and getProvider always pass through. After a
 * config update on "repro-steps-exec" leaves nothing pending, cleanup finishes and resets the
 * recorder.
 */
package repro

import app.accessibility2.GestureDescriber
import android.view.View
import app.executor.BackgroundExecutor
import java.lang.ref.WeakReference
import java.util.concurrent.Future

class StepsReproCaptor(
    originalCaptor: UserStepsManager,
    executor: BackgroundExecutor
) : ReproQueueCaptor(executor, "repro-steps-exec"), LifecycleCallbacks {

    /**
     * The constructor takes a UserStepsManager but stores it as LifecycleCallbacks, so only
     * interface methods are reached through it.
     */
    @JvmField
    val originalCaptor: LifecycleCallbacks = originalCaptor

    override fun start() {
        if (!hasPending()) return
        originalCaptor.start()
    }

    override fun pause() {
        if (!hasPending()) return
        originalCaptor.pause()
    }

    /**
     * This call is not gated, so a recorder started while pending held an entry can still be
     * finished after pending empties.
     */
    override fun finish() {
        originalCaptor.finish()
    }

    override fun getProvider() = originalCaptor.getProvider()

    override fun setRecording(enabled: Boolean) {
        if (!hasPending()) return
        originalCaptor.setRecording(enabled)
    }

    override fun getSteps(): ArrayList<UserStep> {
        // While pending is empty, callers get a new empty list rather than whatever the recorder
        // still holds.
        if (!hasPending()) return arrayListOf()
        return originalCaptor.getSteps()
    }

    override fun clearSteps() {
        if (!hasPending()) return
        originalCaptor.clearSteps()
    }

    override fun stop() {
        if (!hasPending()) return
        originalCaptor.stop()
    }

    override fun recordStep(stepType: String, movementMethod: String?, eventStack: String?) {
        if (!hasPending()) return
        originalCaptor.recordStep(stepType, movementMethod, eventStack)
    }

    override fun recordTouch(
        finalTarget: GestureDescriber,
        stepType: String,
        movementMethod: String?,
        touchedView: Future<*>
    ) {
        if (!hasPending()) return
        originalCaptor.recordTouch(finalTarget, stepType, movementMethod, touchedView)
    }

    override fun recordViews(view1: View?, view2: View?) {
        if (!hasPending()) return
        originalCaptor.recordViews(view1, view2)
    }

    override fun recordScreenshot(screenshotUri: String) {
        if (!hasPending()) return
        originalCaptor.recordScreenshot(screenshotUri)
    }

    override fun setTarget(currentScreen: WeakReference<*>?) {
        if (!hasPending()) return
        originalCaptor.setTarget(currentScreen)
    }

    override fun reset() {
        originalCaptor.reset()
    }

    /**
     * This runs inside the queued config update after pending has been refilled. With nothing
     * pending, it calls finish and then reset on the recorder.
     */
    override fun cleanup(){
        if(hasPending()) return
        originalCaptor.finish()
        originalCaptor.reset()
    }

    override fun getConfigSelector(): (EligibilityFailure) -> Any? = ProviderBAccessor
}
