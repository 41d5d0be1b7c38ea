/*
 * Routes key events through a chain of KeyInputModifier parents and registers itself with a focus
 * target. On each scope update m unregisters from the old focus target before registering with the
 * new one, and finds its parent by the same key that getKey returns.
 */
package ui.input

import android.view.KeyEvent
import m1.p0_2
import app.scope.api.g_2
import app.scope.api.h_2
import o1.e1_2
import o1.j0_2
import w0.m_2

class KeyInputModifier(
    val onPreviewKeyEvent: ((KeyEventWrapper) -> Boolean)?,
    val onKeyEvent: ((KeyEventWrapper) -> Boolean)?
) : n1.c_2, n1.f_2, p0_2 {

    var focusTarget: m_2? = null
    var parent: KeyInputModifier? = null
    var layoutCoordinates: j0_2? = null

    /**
     * Preview runs child first: for child B under parent A, B's callback runs, then A's; a null or
     * false result passes the event on.
     */
    fun dispatchPreviewKeyEvent(keyEvent: KeyEvent): Boolean {
        if (onPreviewKeyEvent?.invoke(KeyEventWrapper(keyEvent)) == true) {
            return true
        }
        return parent?.dispatchPreviewKeyEvent(keyEvent) ?: false
    }

    /**
     * Ordinary events run parent first, the reverse of preview, so A's callback sees the event
     * before B's.
     */
    fun dispatchKeyEvent(keyEvent: KeyEvent): Boolean {
        if (parent?.dispatchKeyEvent(keyEvent) == true) {
            return true
        }
        return onKeyEvent?.invoke(KeyEventWrapper(keyEvent)) ?: false
    }

    override fun getKey(): h_2 {
        return h1.f_2.a
    }

    override fun getValue(): Any {
        return this
    }

    override fun m(scope: g_2) {
        focusTarget?.p?.m(this)
        focusTarget = scope.c(w0.q_2.a) as m_2?
        focusTarget?.p?.c(this)
        parent = scope.c(h1.f_2.a) as KeyInputModifier?
    }

    override fun y(coordinates: e1_2) {
        layoutCoordinates = coordinates.g
    }
}
