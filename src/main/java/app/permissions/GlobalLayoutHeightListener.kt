/*
 * Records a row's measured height in the adapter's per-group state once layout gives the row a
 * nonzero size, then publishes every group's height pair through the view model. Mode 0 writes the
 * child height into the second slot, and any other mode writes the header height into the first.
 * The listener unregisters itself after that single write.
 */
package app.permissions

import android.view.View
import android.view.ViewTreeObserver

class GlobalLayoutHeightListener(
    private val view: View,
    private val adapter: PermissionListAdapter,
    private val groupPosition: Int,
    private val mode: Int
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        when (mode) {
            CHILD_MODE -> {
                // Layout passes with zero height are ignored and the listener stays attached, so
                // it runs again on the next pass.
                if (view.measuredHeight > 0) {
                    view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    // Requires an entry in states for groupPosition, otherwise the non-null
                    // assertion throws.
                    adapter.states[groupPosition]?.height =
                        adapter.states[groupPosition]?.height?.copy(second = view.measuredHeight)!!
                    // Publishes a fresh map from group key to its (header, child) height pair, for
                    // example {2 to (120, 300)} once both rows of group 2 are measured.
                    adapter.viewModel.navigationEvent.value =
                        adapter.states.map { it.key to it.value.height }.toMap() as MutableMap<Int, Pair<Int, Int>>
                }
            }

            else -> {
                if (view.measuredHeight > 0) {
                    view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    adapter.states[groupPosition]?.height =
                        adapter.states[groupPosition]?.height?.copy(first = view.measuredHeight)!!
                    adapter.viewModel.navigationEvent.value =
                        adapter.states.map { it.key to it.value.height }.toMap() as MutableMap<Int, Pair<Int, Int>>
                }
            }
        }
    }

    companion object {
        // Child rows store their height as the second value, headers as the first.
        private const val CHILD_MODE = 0
    }
}
