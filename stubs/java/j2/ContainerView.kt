// Stand-in for a Compose internal that app.ui4.DisposeAction disposes (the library keeps it to its
// own module; the code names it so): only the members the disposal calls.
package j2

import android.content.Context
import android.view.WindowManager
import android.widget.FrameLayout

/** A view shown in its own window (a popup): [detach] lets go of its content before it is removed. */
open class ContainerView(context: Context) : FrameLayout(context) {
    @JvmField val windowManager: WindowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager

    open fun detach() {
        removeAllViews()
    }
}
