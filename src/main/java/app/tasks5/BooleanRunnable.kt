package app.tasks5

import app.util.KeyboardTarget

/** Tells [target] a yes/no answer on the thread it is posted to (kind 4: whether the keyboard shows). */
class BooleanRunnable(private val target: Any?, private val value: Boolean, private val kind: Int) : Runnable {
    override fun run() {
        (target as? KeyboardTarget)?.onKeyboardVisibilityChanged(value)
    }
}
