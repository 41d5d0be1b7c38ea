package app.home

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import android.view.ViewTreeObserver.OnDrawListener as c_2
import androidx.compose.runtime.MutableState

class GlobalLayoutListener  : ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Set only by the constructor: 0 tracks the keyboard in a MutableState, 1 removes a draw
     * listener.
     */
    private val kind: Int
    private val target: Any
    private val view: View

    constructor(drawListener: c_2, view: View) {
        kind = 1
        target = drawListener
        this.view = view
    }

    constructor(view: View, keyboardState: MutableState<OpenCloseState>) {
        kind = 0
        target = keyboardState
        this.view = view
    }

    override fun onGlobalLayout() {
        when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val keyboardState = target as MutableState<OpenCloseState>
                val r = Rect()
                view.getWindowVisibleDisplayFrame(r)
                val screenHeight = view.getRootView().getHeight()

                // r.bottom is the position above soft keypad or device button.
                // if keypad is shown, the r.bottom is smaller than that before.
                val keypadHeight = screenHeight - r.bottom

                // Example: screenHeight 2000 and r.bottom 1600 give 400, above the 300 threshold,
                // so Opened.
                if (keypadHeight > screenHeight * 0.15) { // 0.15 ratio is perhaps enough to determine keypad height.
                    keyboardState.value = OpenCloseState.Opened
                } else {
                    keyboardState.value = OpenCloseState.Closed
                }
            }
            1 -> {
                val drawListener = target as c_2
                // Runs on every layout pass; this listener itself stays registered.
                view.viewTreeObserver.removeOnDrawListener(drawListener)
            }
        }
    }
}
