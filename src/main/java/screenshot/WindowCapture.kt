package screenshot

import android.view.View
import android.view.WindowManager

/** One window of an activity to capture: its root view, layout params and position on screen. */
class WindowCapture(
    @JvmField val rootView: View,
    @JvmField val layoutParams: WindowManager.LayoutParams,
    @JvmField val left: Int,
    @JvmField val top: Int
)
