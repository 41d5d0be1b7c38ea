/*
 * Routes a row click to one of two adapter actions chosen by kind. For kind 0 it applies the
 * tapped item to the binding's command unless that item is already selected, then dismisses the
 * dialog. For any other kind it passes the tapped location item to the adapter's selection
 * callback. Each action runs between ClickCallback.onClickEnter and onClickExit, and the exit call
 * sits in a finally block so it runs even if the action throws.
 */
package app.background2

import adapters.RecyclerViewAdapter
import android.view.View
import callback.ClickCallback
import savedlocations.LocationTypeAdapter
import views.TextViewUtils

/**
 * Click handler for an adapter row at [index]; [kind] selects the adapter's action.
 */
class IndexedClickListener(val viewHolder: RecyclerViewAdapter, val index: Int, val kind: Int) :
    View.OnClickListener {
    override fun onClick(view: View) {
        val adapter = viewHolder
        val padding = index
        // kind must match the runtime type of viewHolder, because a mismatch throws
        // ClassCastException at the cast.
        when (kind) {
            0 -> {
                val binding = adapter as BaseTitleBinding
                ClickCallback.onClickEnter(view)
                try {
                    val model = binding.command
                    // Tapping the row that is already selected skips the transformation but still
                    // closes the dialog.
                    if (padding != binding.selectedIndex) {
                        SettingsPanel.applyTransformation(model, binding.items[padding])
                    }
                    model.dialog.dismiss()
                } finally {
                    ClickCallback.onClickExit()
                }
            }
            else -> {
                val locationAdapter = adapter as LocationTypeAdapter
                TextViewUtils.onViewClicked(view)
                ClickCallback.onClickEnter(view)
                try {
                    locationAdapter.onItemSelected.invoke(locationAdapter.items[padding])
                } finally {
                    ClickCallback.onClickExit()
                }
            }
        }
    }
}
