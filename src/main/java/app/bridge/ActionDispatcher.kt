package app.bridge

import java.lang.ref.WeakReference

/**
 * Work tied to a UI target that may go away before it runs, such as the activity a screenshot is
 * taken of: the target is held weakly (null when none was given).
 */
class ActionDispatcher(target: Any?) {
    val target: WeakReference<*>? = target?.let { WeakReference(it) }
}
