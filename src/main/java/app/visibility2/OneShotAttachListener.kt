/*
 * Reports a fragment change to the tracker when attachedView reaches a window. It then removes
 * itself from attachedView in finally, so the removal happens even when the tracker call throws or
 * is skipped.
 */
package app.visibility2

import android.view.View
import app.errors.ExceptionManager

class OneShotAttachListener(
    private val tracker: FragmentVisibilityTracker,
    private val fragmentNode: FragmentNode,
    private val attachedView: View
) : View.OnAttachStateChangeListener {

    override fun onViewAttachedToWindow(v: View) {
            try {
                if (!ExceptionManager.disabled.get()) {
                    tracker.onFragmentChanged(fragmentNode)
                }
            } catch (death: ThreadDeath) {
                throw death
            } catch (t: Throwable) {
                ExceptionManager.handleException(t)
            }finally {
                attachedView.removeOnAttachStateChangeListener(this)
            }
    }

    override fun onViewDetachedFromWindow(v: View) {}

}
