/*
 * Handles item selections for three kinds of target. Each case runs between fb.a_2.k(view) and
 * fb.a_2.l(), with the second call in a finally block so it runs even when the case throws.
 * Clearing the selection does nothing.
 */
package app.widget

import android.view.View
import android.widget.AdapterView
import androidx.appcompat.widget.ListPopupWindow
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.SelectionAccess
import com.gm.guardian.data.local.GuardianAdobeEvents
import com.gm.guardian.ui.address.AddressEntryFragment

/**
 * type picks the target class: 0 needs a ListPopupWindow, 1 a SearchView, any other value an
 * AddressEntryFragment. A mismatch throws ClassCastException.
 */
class ItemSelectionListener(val target: Any, val type: Int) : AdapterView.OnItemSelectedListener {

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        when (type) {
            0 -> {
                fb.a_2.k(view)
                try {
                    // INVALID_POSITION skips the call, but the k and l calls still run.
                    if (position != AdapterView.INVALID_POSITION) {
                        SelectionAccess.showListSelection(target as ListPopupWindow)
                    }
                } finally {
                    fb.a_2.l()
                }
            }
            1 -> {
                fb.a_2.k(view)
                try {
                    SelectionAccess.onItemSelected(target as SearchView, position)
                } finally {
                    fb.a_2.l()
                }
            }
            else -> {
                // Unlike the other cases, this call runs before fb.a_2.k.
                views.TextViewUtils.onItemSelected(parent, view)
                fb.a_2.k(view)
                try {
                    // Position 0 is not a real state entry
                    if (position != 0) {
                        (target as AddressEntryFragment).logAdobeAction(GuardianAdobeEvents.OG_YOUR_ADDRESS_TAP_STATE_ACTION_ADOBE)
                        val viewModel = target.viewModel
                        // A null parent or adapter gives the text "null", which is not blank.
                        val value = parent?.adapter?.getItem(position).toString()
                        // Reselecting the state already stored changes nothing and skips
                        // validation.
                        if (viewModel.state != value) {
                            viewModel.state = value
                            // A blank or whitespace-only value sets isCityError to true before
                            // validateInput runs.
                            val valid = value.trim().isNotEmpty()
                            viewModel.isCityError.set(!valid)
                            viewModel.validateInput()
                        }
                    }
                } finally {
                    fb.a_2.l()
                }
            }
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {}
}
