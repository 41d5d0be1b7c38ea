/*
 * Takes visibility-check requests from FragmentVisibilityTracker and runs them on the main looper.
 * Each request cancels the pending check and reposts it, and the check copies DEFAULT's visible
 * set into pendingFragments. toComponentDataList turns a set into a list sorted by tag, then hash.
 * It zeroes the hash of tagged entries, or of every entry once state is CONFIG_CHANGE_COMPLETED.
 */
package app.visibility2

import android.os.Handler
import android.os.Looper
import app.tracking.ConfigChangeListener

class VisibleFragmentNotifier : EligibilityFailure, ConfigChangeListener {
    val handler = Handler(Looper.getMainLooper())
    var pendingFragments = LinkedHashSet<ComponentData>()
    var state: ChatBubbleChannel = ChatBubbleChannel.NO_CONFIG_CHANGE_DETECTED

    fun toComponentDataList(source:Set<ComponentData>):List<ComponentData>{
        val data = ArrayList<ComponentData>(source.size)
        for (item in source) {
            val cleaned:ComponentData
            if (state == ChatBubbleChannel.CONFIG_CHANGE_COMPLETED) {
                cleaned = ComponentData.copyWithoutHash(item)
            } else if (item.tag != null) {
                cleaned = ComponentData.copyWithoutHash(item)
            } else {
                cleaned = item
            }
            data.add(cleaned)
        }
        // Null tags sort before non-null tags under compareBy, so untagged entries come first.
        return data.sortedWith(compareBy<ComponentData>({ it.tag }, { it.fragmentHash }))
    }


    private val pendingCheck = Runnable {
        pendingFragments = LinkedHashSet(FragmentVisibilityTracker.DEFAULT.visibleSet)
    }

    // Debounces visibility checks: only the last request within 100 ms runs.
    fun scheduleVisibilityCheck(visibleFragments: LinkedHashSet<ComponentData>) {
        handler.removeCallbacks(pendingCheck)
        handler.postDelayed(pendingCheck, 100)
    }

    companion object {
        val instance = VisibleFragmentNotifier()
    }
}
