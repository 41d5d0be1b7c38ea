/*
 * Wraps an Android KeyEvent in a data class whose toString names the wrapped event.
 */
package ui.input

import android.view.KeyEvent

data class KeyEventWrapper constructor(
        val nativeKeyEvent: KeyEvent
) {
    override fun toString(): String {
        return "KeyEvent(nativeKeyEvent=$nativeKeyEvent)"
    }
}
