package callback

import android.view.View
import io.heap.core.Heap

/**
 * Stand-in for the analytics SDK's click autocapture (outside code, not served): each instrumented
 * click handler calls onClickEnter(view) first and onClickExit() in its finally block. A click
 * entered while the analytics SDK records is tracked as a "click" event with the view's class and
 * id name.
 */
object ClickCallback {
    @JvmStatic
    fun onClickEnter(view: View?) {
        if (view == null || !Heap.isRecording()) return
        // A generated id has no resource name.
        val idName = runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull()
        Heap.track("click", mapOf("target_class" to view.javaClass.name, "target_id" to idName))
    }

    @JvmStatic
    fun onClickExit() {
    }
}
