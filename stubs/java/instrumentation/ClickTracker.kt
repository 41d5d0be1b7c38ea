package instrumentation

import android.content.DialogInterface

/**
 * Stand-in for the Heap analytics SDK's click capture (Heap is not served): the calls its
 * instrumentation left in dialog click handlers record nothing, as with tracking off.
 */
object ClickTracker {
    @JvmStatic
    fun onDialogClick(dialog: DialogInterface, which: Int) {}
}
