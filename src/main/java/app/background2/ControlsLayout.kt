package app.background2

import android.view.View

/**
 * A control bar with an overflow: showMore swaps the basic controls for the extra ones, showLess
 * swaps them back (SwitchClickListener kinds 0 and 2).
 */
class ControlsLayout(val basicControls: View, val extraControls: View) {
    fun showMore() {
        basicControls.visibility = View.GONE
        extraControls.visibility = View.VISIBLE
    }

    fun showLess() {
        extraControls.visibility = View.GONE
        basicControls.visibility = View.VISIBLE
    }
}
