/*
 * Reacts to a view's attach and detach events on behalf of target, with mode choosing the action.
 * Only modes outside 0 to 4 act on attach: they add target as a draw listener and unregister.
 * Modes 0 to 4 act on detach by removing a layout listener, removing pending callbacks, cancelling
 * a job, or, in mode 3, calling owner.c() unless an ancestor is a pooling container. Modes 2 and 3
 * stay registered after firing; every other mode unregisters itself.
 */
package app.runtime

import android.view.View
import androidx.compose.ui.platform.a_2
import androidx.compose.ui.platform.e0_2
import app.binding.BaseNameUpdateBinding
import app.coroutine.CoroutineJob
import app.seq.SequenceUtils
import com.onstar.guardian.R

/**
 * Attach-state listener whose behaviour is chosen by [mode]; [target] is the
 * object the chosen behaviour acts on.
 */
class ViewAttachListener(
    val target: Any,
    val mode: Int,
) : View.OnAttachStateChangeListener {

    override fun onViewAttachedToWindow(v: View) {
        when (mode) {
            // attach is a no-op for these modes
            0, 1, 2, 3, 4 -> return

            else -> {
                v.viewTreeObserver.addOnDrawListener(target as com.google.firebase.perf.util.c_2)
                v.removeOnAttachStateChangeListener(this)
                return
            }
        }
    }

    override fun onViewDetachedFromWindow(v: View) {
        when (mode) {
            0 -> detach_base_fragment(v)
            1 -> detach_popup_host(v)
            2 -> detach_callbacks(v)
            3 -> detach_pooled_view(v)
            4 -> detach_job(v)
            else -> {
                v.removeOnAttachStateChangeListener(this)
            }
        }
    }

    /**
     * A stored observer that is no longer alive is replaced by the view's current observer before
     * layoutListener is removed, because a dead ViewTreeObserver throws on removal.
     */
    private fun detach_base_fragment(v: View) {
        val s = target as BaseFragment
        val viewTreeObserver = s.treeObserver
        if (viewTreeObserver != null) {
            if (!viewTreeObserver.isAlive) {
                s.treeObserver = v.viewTreeObserver
                s.treeObserver!!.removeGlobalOnLayoutListener(s.layoutListener)
            } else {
                s.treeObserver!!.removeGlobalOnLayoutListener(s.layoutListener)
            }
        }
        v.removeOnAttachStateChangeListener(this)
    }

    /**
     * Same handling as detach_base_fragment, applied to a PopupMenuHost.
     */
    private fun detach_popup_host(v: View) {
        val host = target as PopupMenuHost
        val observer = host.treeObserver
        if (observer != null) {
            if (!observer.isAlive) {
                host.treeObserver = v.viewTreeObserver
                host.treeObserver!!.removeGlobalOnLayoutListener(host.layoutListener)
            } else {
                host.treeObserver!!.removeGlobalOnLayoutListener(host.layoutListener)
            }
        }
        v.removeOnAttachStateChangeListener(this)
    }

    private fun detach_callbacks(v: View) {
        val owner = target as e0_2
        owner.g.removeCallbacks(owner.w)
    }

    private fun detach_pooled_view(state: View) {
        val owner = target as a_2
        // Walks the sequence generated from owner.parent and skips entries that are not Views.
        val views = SequenceUtils.generate(owner.parent, BaseNameUpdateBinding.PARENT)
        for (view in views) {
            if (view !is View) continue
            // an ancestor marked as a pooling container keeps the composition alive
            val isPoolingContainer = view.getTag(R.id.is_pooling_container_tag) as? Boolean
            if (isPoolingContainer != null && isPoolingContainer) return
        }
        // Reached only when no ancestor has a true pooling tag; a missing or false tag counts as
        // not pooling.
        owner.c()
    }

    private fun detach_job(v: View) {
        // Unregisters before cancelling, so this listener acts at most once for the view.
        v.removeOnAttachStateChangeListener(this)
        val target = target as CoroutineJob
        target.cancel(null)
    }
}
