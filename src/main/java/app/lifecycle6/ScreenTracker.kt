package app.lifecycle6

import android.view.View
import android.view.ViewGroup
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

/** The views of each shown screen (activity or fragment), by the screen's class name. */
class ScreenTracker {

    private val screens = ConcurrentHashMap<String, List<WeakReference<View>>>()

    fun registerViews(screenName: String, views: List<View>) {
        screens[screenName] = views.map { WeakReference(it) }
    }

    fun removeScreen(screenName: String) {
        screens.remove(screenName)
    }

    companion object {
        /** [root] and every view below it, parents first. */
        @JvmStatic
        fun collectViews(root: View): List<View> {
            val views = ArrayList<View>()
            val pending = ArrayDeque<View>()
            pending.add(root)
            while (pending.isNotEmpty()) {
                val view = pending.removeFirst()
                views.add(view)
                if (view is ViewGroup) {
                    for (i in 0 until view.childCount) pending.add(view.getChildAt(i))
                }
            }
            return views
        }
    }
}
