/*
 * Records user taps as repro steps. On SDK 29 and below, detectors are built once from the
 * application context. Above that they are built from the resumed activity, and the tracker
 * subscribes for lifecycle callbacks that rebuild the detectors on resume and drop them when the
 * tracked activity is destroyed. trackTap ignores taps inside the floating button and locates the
 * component under the point in the current activity's window. It then queues work under
 * "USER-STEPS". addReproStep turns the located origin view into a recorded step and renames seek
 * bar and toggle gestures.
 */
package rensafen

import android.app.Activity
import android.graphics.Rect
import android.os.Build
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.view.ViewConfiguration
import android.widget.CompoundButton
import android.widget.SeekBar
import app.accessibility2.GestureDescriber
import app.accessibility2.ViewHostAdapter
import app.context.ContextProvider
import app.executor.Executors2
import app.feedback.SwitchRunnable
import app.brilaro.Logger2
import app.invocation.UploadManager
import app.invocation.invokers.ButtonItem
import app.invocation.invokers.Item
import app.lifecycle6.ActivityTracker
import app.state3.ActivityLifecycleListener
import app.state3.EventEnvelope
import com.instabug.bug.invocation.invoker.FloatingButtonInvoker.FloatingButton
import factories.FocusStateManager
import java.lang.ref.WeakReference

class GestureTracker : ActivityLifecycleListener {

    var gestureDetector: GestureDetector? = null
    var scaleDetectorRef: WeakReference<ScaleGestureDetector>? = null
    var scrolling = false
    var scaling = false
    var downX = 0f
    var downY = 0f
    var activityRef: WeakReference<Activity>? = null
    var overlayRef: EventEnvelope? = null
    var lastDownTime = -1L
    var lastUpTime = -1L

    init {
        // The older path has no lifecycle subscription, so its detectors are never refreshed by
        // activity changes.
        if (Build.VERSION.SDK_INT <= 29) {
            ContextProvider.getContext()?.also { context ->
                gestureDetector = GestureDetector(context, GestureListener(this))
                scaleDetectorRef = WeakReference(ScaleGestureDetector(context, ScaleListener(this)))
            }
        } else {
            refreshDetectors()
            // overlayRef is still null at this point in init, so the first construction on the
            // newer path always subscribes.
            if (overlayRef == null) {
                overlayRef = FocusStateManager.createLifecycleSubscriber(this).also {
                    it.subscribe()
                }
            }
        }
    }

    val tapTimeout = 200
    val longPressTimeout = ViewConfiguration.getLongPressTimeout()


    override fun onResume() {
        if (Build.VERSION.SDK_INT >= 28) {
            refreshDetectors()
        }
    }

    override fun onActivityDestroyed() {
        if (Build.VERSION.SDK_INT >= 28) {
            val weakReference = activityRef
            if (weakReference != null) {
                val activity = weakReference.get()
                // Detectors are dropped only when the stored activity itself reports destroyed.
                // Destroying some other activity leaves them in place.
                if (activity != null && activity.isDestroyed) {
                    gestureDetector = null
                    scaleDetectorRef = null
                }
            }
        }
    }

    fun trackTap(
        gestureType: String,
        rawX: Float,
        rawY: Float
    ) {
        // When an invocation manager exists, only the first ButtonItem is checked. The loop breaks
        // after it whether or not the tap was inside.
        val overlay = FocusStateManager.invocationManager
        if (overlay != null) {
            val x = rawX.toInt()
            val y = rawY.toInt()
            val overlay = overlay as UploadManager
            if (overlay.items != null) {
                for (i in 0..<overlay.items!!.length()) {
                    val item = overlay.items!![i] as Item
                    if (item is ButtonItem) {
                        // Taps on the floating button are not recorded
                        val rect =
                            item.viewRef?.let {
                                val button = it.get() as FloatingButton?
                                val x2 = button?.e ?: 0f
                                val y2 = button?.f ?: 0f
                                // A button at e=100, f=200 with size 50×50 gives
                                // Rect(100,200,150,250), so a tap at (120,220) is dropped. If
                                // either coordinate is 0, the rect is empty and no tap is
                                // filtered.
                                val rect = if (button != null && x2 != 0f && y2 != 0f) Rect(x2.toInt(), y2.toInt(), (x2 + button.width).toInt(), (y2 + button.height).toInt()) else Rect()
                                rect
                            } ?: Rect()
                        if (rect.contains(x, y)) {
                            return
                        }
                        break
                    }
                }
            }
        }
        val activity = ActivityTracker.holder.currentActivity()
        val view: View?
        if (activity != null) {
            view = activity.window.decorView
        } else {
            view = null
        }
        // Taps are not tracked while no activity is current.
        if (activity == null || view == null) {
            return
        }
        val decorView = view
        // A throw from locate is logged and the tap is dropped. A null result is dropped silently.
        val located = try {
            FocusStateManager.gestureFinder.locate(
                ViewHostAdapter(decorView, FocusStateManager.accessibilityDetector),
                rawX,
                rawY,
                gestureType
            )
        } catch (e: Throwable) {
            Logger2.logError("IBG-Core", "Error while locating UI component", e)
            return
        } ?: return
        // The describer and gesture are handed to SwitchRunnable on the executor, which takes the
        // work off the calling thread.
        val (describer, gesture) = located
        Executors2.executor(SwitchRunnable(this, describer, gesture, activity, 9), "USER-STEPS")
    }

    fun trackMotionEvent(gestureType: String, event: MotionEvent?) {
        if (event != null) {
            // Raw coordinates are truncated to whole pixels before being passed on, e.g. 120.7
            // becomes 120.0.
            trackTap(gestureType, event.rawX.toInt().toFloat(), event.rawY.toInt().toFloat())
        }
    }

    fun refreshDetectors() {
        val activity = ActivityTracker.holder.resumedActivity()
        val weakReference = activityRef
        // Rebuilds happen only when the resumed activity differs from the stored one. With no
        // resumed activity, both detectors are cleared and activityRef keeps the old reference.
        if (activity != (if (weakReference != null) weakReference.get() else null)) {
            gestureDetector = null
            scaleDetectorRef = null
            if (activity != null) {
                activityRef = WeakReference(activity)
                gestureDetector = GestureDetector(activity, GestureListener(this))
                scaleDetectorRef = WeakReference(ScaleGestureDetector(activity, ScaleListener(this)))
            }
        }
    }

    companion object {

        var instance: GestureTracker? = null

        @JvmStatic
        fun addReproStep(describer: GestureDescriber, initialType: String, activity: Activity) {
            var gestureType = initialType
            // Nothing is recorded while repro steps are disabled.
            val enabled = FocusStateManager.reproManager().isEnabled()
            if (!enabled) {
                return
            }
            try {
                // A null origin description means no step is recorded.
                val future = describer.describeOrigin() ?: return
                try {
                    // Each read of the weak reference is checked again because it can be cleared
                    // between reads. requireNotNull then throws IllegalArgumentException, which is
                    // caught below, and the step is dropped.
                    val originView = describer.originView.get()
                    requireNotNull(originView) { "Origin View is null" }
                    // A seek bar is recorded as "MOVE", whatever gesture was passed in.
                    if (originView is SeekBar) {
                        gestureType = "MOVE"
                    }
                    val checked = describer.originView.get()
                    requireNotNull(checked) { "Origin View is null" }
                    if (checked is CompoundButton) {
                        val toggleView = describer.originView.get()
                        requireNotNull(toggleView) { "Origin View is null" }
                        val isChecked = (toggleView as? CompoundButton)?.isChecked == true
                        // A toggle that is currently checked records "DISABLE", and an unchecked
                        // one records "ENABLE".
                        gestureType = if (isChecked) "DISABLE" else "ENABLE"
                    }
                    // The activity is identified only by its simple class name.
                    FocusStateManager.reproManager().recordStep(describer, gestureType, activity.javaClass.simpleName, future)
                } catch (arg: IllegalArgumentException) {
                    Logger2.logErrorMessage("IBG-Core", "Error while adding repro interaction")
                }
            } catch (arg: IllegalArgumentException) {
                Logger2.logErrorMessage("IBG-Core", "Error while adding repro interaction")
            }
        }
    }
}
