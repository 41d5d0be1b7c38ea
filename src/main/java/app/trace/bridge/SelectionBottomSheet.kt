/*
 * Shows a titled bottom-sheet dialog that lists items, marks those equal to selectedValue as
 * chosen, and scrolls to the first of them. onCreate injects resources before any view is built.
 * onCreateView inflates the layout, binds the title and close button, and gives the RecyclerView a
 * DefaultBridge adapter filled with Choice wrappers.
 */
package app.trace.bridge

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.background2.SwitchClickListener
import app.choice.Choice
import base.BaseDialogFragment
import app.dispatch3.CallbackDispatcher
import views.TextViewUtils
import com.gm.guardian.util.ActivityInjector
import com.onstar.guardian.R

/**
 * Items are compared to selectedValue with ==, so a null selectedValue marks every null item as
 * selected.
 */
class SelectionBottomSheet(val title: String, val selectedValue: Any?, val items: List<Any?>, val listener: (Any?) -> Unit) : BaseDialogFragment() {

    companion object {
        const val DEFAULT_SELECTION = 0
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // Runs after super.onCreate, when the fragment is attached, so requireContext() returns a
        // context here.
        ActivityInjector.injectResources(requireContext(), resources)
    }

    override fun onCreateView(inflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?): View? {
        super.onCreateView(inflater, viewGroup, bundle)
        // Inflates with the fragment's own layout inflater, not the one passed in
        val inflate = layoutInflater.inflate(R.layout.dialog_bottom_sheet, viewGroup, false)
        inflate?.let {
            it.findViewById<TextView>(R.id.bottom_sheet_title)?.let { titleView ->
                TextViewUtils.bindText(titleView, title)
            }
            it.findViewById<ImageButton>(R.id.exit_button)?.setOnClickListener(SwitchClickListener(this, 3))
        }

        // This local name shadows the constructor's listener, so the adapter below is built with
        // the dispatcher and not with the lambda.
        val listener = CallbackDispatcher(this, 14)

        DefaultBridge(listener).apply {

            // Each item is wrapped with a flag that is set when it equals selectedValue, so every
            // duplicate of the selected value is flagged.
            this.items = this@SelectionBottomSheet.items.map { spinner ->
                if (spinner == selectedValue) {
                    Choice(spinner, true)
                } else {
                    Choice(spinner, false)
                }
            }
            notifyDataSetChanged()
        }.also { selectionBottomSelection ->

            inflate.requireViewById<RecyclerView>(R.id.bottom_sheet_recycler_view).apply {
                layoutManager = LinearLayoutManager(requireContext()).apply {
                    // indexOf returns the first matching position, so with duplicates the list
                    // scrolls to the earliest one; a selectedValue absent from items gives -1.
                    scrollToPosition(items.indexOf(selectedValue))
                }
                adapter = selectionBottomSelection
            }

        }

        return inflate
    }
}
