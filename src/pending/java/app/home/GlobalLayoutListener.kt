package app.home

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import com.google.firebase.perf.util.c_2
import app.sorting.i1_2

class GlobalLayoutListener  : ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Set only by the constructor: 0 tracks the keyboard through an i1_2, 1 removes a c_2 draw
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

    constructor(view: View, keyboardState: i1_2) {
        kind = 0
        target = keyboardState
        this.view = view
    }

    override fun onGlobalLayout() {
        when (kind) {
            0 -> {
                val keyboardState = target as i1_2
                val r = Rect()
                view.getWindowVisibleDisplayFrame(r)
                val screenHeight = view.getRootView().getHeight()

                // r.bottom is the position above soft keypad or device button.
                // if keypad is shown, the r.bottom is smaller than that before.
                val keypadHeight = screenHeight - r.bottom

                // Example: screenHeight 2000 and r.bottom 1600 give 400, above the 300 threshold,
                // so Opened.
                if (keypadHeight > screenHeight * 0.15) { // 0.15 ratio is perhaps enough to determine keypad height.
                    keyboardState.setValue(OpenCloseState.Opened)
                } else {
                    keyboardState.setValue(OpenCloseState.Closed)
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
