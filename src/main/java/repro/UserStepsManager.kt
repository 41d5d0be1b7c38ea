package repro

import android.app.Activity
import android.view.View
import app.accessibility2.GestureDescriber
import java.lang.ref.WeakReference
import java.util.concurrent.Future

/**
 * Records the user's steps in memory while recording is on and the recorder is started: each step
 * is named after the current target screen. finish stops recording for good until reset.
 */
class UserStepsManager : LifecycleCallbacks {

    private val steps = ArrayList<UserStep>()
    private var nextId = 1L
    private var started = false
    private var recording = true
    private var finished = false
    private var target: WeakReference<*>? = null

    /** Set when the app came to the foreground and the matching step is not recorded yet. */
    @Volatile
    var isForegroundPending: Boolean = false

    /** The foreground step that waits for the next step to be nested under. */
    var pendingStep: UserStep? = null

    private val active get() = started && recording && !finished

    @Synchronized
    override fun start() {
        started = true
    }

    @Synchronized
    override fun pause() {
        started = false
    }

    @Synchronized
    override fun finish() {
        finished = true
        started = false
    }

    @Synchronized
    override fun stop() {
        started = false
    }

    @Synchronized
    override fun reset() {
        steps.clear()
        nextId = 1L
        finished = false
        target = null
    }

    override fun getProvider(): WeakReference<*>? = target

    @Synchronized
    override fun setRecording(enabled: Boolean) {
        recording = enabled
    }

    @Synchronized
    override fun getSteps(): ArrayList<UserStep> = ArrayList(steps)

    @Synchronized
    fun getLastStep(): UserStep? = steps.lastOrNull()

    @Synchronized
    override fun clearSteps() {
        steps.clear()
    }

    @Synchronized
    override fun recordStep(stepType: String, movementMethod: String?, eventStack: String?) {
        add(stepType, null, movementMethod)
    }

    @Synchronized
    override fun recordTouch(finalTarget: GestureDescriber, stepType: String, movementMethod: String?, touchedView: Future<*>) {
        val view = finalTarget.originViewRef.get()
        add(stepType, view?.javaClass?.simpleName, movementMethod)
    }

    @Synchronized
    override fun recordViews(view1: View?, view2: View?) {
        val names = listOfNotNull(view1, view2).joinToString(" -> ") { it.javaClass.simpleName }
        add("VIEW_CHANGE", names.ifEmpty { null }, null)
    }

    @Synchronized
    override fun recordScreenshot(screenshotUri: String) {
        add("SCREENSHOT", null, null)?.screenshot = screenshotUri
    }

    @Synchronized
    override fun setTarget(currentScreen: WeakReference<*>?) {
        target = currentScreen
    }

    private fun screenName(): String? = when (val screen = target?.get()) {
        null -> null
        is Activity -> screen.javaClass.simpleName
        else -> screen.javaClass.simpleName
    }

    private fun add(type: String, viewName: String?, message: String?): UserStep? {
        if (!active) return null
        val step = UserStep(nextId++, type, screenName(), viewName, message)
        steps.add(step)
        return step
    }
}
