package screenshot

import android.view.View
import android.view.ViewGroup

// The SDK's floating button: the view shown over the screen and what its screenshot is taken for.
class FloatingButtonController(var target: Any?) {
    constructor() : this(null)

    var view: View? = null

    // Takes the button off the screen.
    fun dismiss() {
        val shown = view ?: return
        (shown.parent as? ViewGroup)?.removeView(shown)
        view = null
    }
}
