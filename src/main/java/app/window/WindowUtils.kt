package app.window

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.WindowManager

/** The root views of the windows an activity shows (its own window, its dialogs and pop-ups). */
object WindowUtils {
    /**
     * The activity's window roots that [filter] keeps, from the window manager's list (bottom first);
     * the activity's own decor view alone where that list can't be read.
     */
    @JvmStatic
    fun findRoots(activity: Activity, filter: (WindowAnchor) -> Boolean): List<WindowAnchor> {
        val roots = runCatching { globalRoots() }.getOrNull()
            ?.filter { (view, _) -> view.context === activity || view === activity.window.decorView }
            ?.takeIf { it.isNotEmpty() }
            ?: listOf(activity.window.decorView to activity.window.attributes)
        return roots.map { (view, params) ->
            val location = IntArray(2)
            view.getLocationOnScreen(location)
            WindowAnchor(view, Rect(location[0], location[1], location[0] + view.width, location[1] + view.height), params)
        }.filter(filter)
    }

    @Suppress("UNCHECKED_CAST", "PrivateApi")
    private fun globalRoots(): List<Pair<View, WindowManager.LayoutParams>> {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val instance = global.getMethod("getInstance").invoke(null)
        val views = global.getDeclaredField("mViews").apply { isAccessible = true }.get(instance) as List<View>
        val params = global.getDeclaredField("mParams").apply { isAccessible = true }.get(instance) as List<WindowManager.LayoutParams>
        return views.zip(params)
    }
}
