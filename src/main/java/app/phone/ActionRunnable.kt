package app.phone

import app.binding2.FormBinding
import app.review.BaseFragment

/** Work posted to a view's queue, chosen by [kind]. Kind 0 gives the form's name field of [target] (a BaseFragment) the focus. */
class ActionRunnable(private val target: Any?, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> ((target as BaseFragment<*, *>).dataBinding as FormBinding).codeInput.requestFocus()
        }
    }
}
