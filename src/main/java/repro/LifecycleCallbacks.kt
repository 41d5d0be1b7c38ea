package repro

import android.view.View
import app.accessibility2.GestureDescriber
import java.lang.ref.WeakReference
import java.util.concurrent.Future

/**
 * The user-steps recorder as the repro code drives it: its lifecycle (start, pause, stop, finish,
 * reset), the recorded steps, and the step, touch, view and screenshot records handed to it.
 */
interface LifecycleCallbacks {
    fun start()

    fun pause()

    fun finish()

    fun stop()

    fun reset()

    /** What names the steps' screens: the screen currently set as the target. */
    fun getProvider(): WeakReference<*>?

    fun setRecording(enabled: Boolean)

    fun getSteps(): ArrayList<UserStep>

    fun clearSteps()

    fun recordStep(stepType: String, movementMethod: String?, eventStack: String?)

    fun recordTouch(finalTarget: GestureDescriber, stepType: String, movementMethod: String?, touchedView: Future<*>)

    fun recordViews(view1: View?, view2: View?)

    fun recordScreenshot(screenshotUri: String)

    fun setTarget(currentScreen: WeakReference<*>?)
}
