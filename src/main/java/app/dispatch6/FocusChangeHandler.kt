/*
 * Focus listener for three targets chosen by kind: 0 is the set-location fragment's search input,
 * 1 a text input sheet, and any other value a text input dialog. The target is cast to the type
 * its kind implies, so a mismatched pair throws ClassCastException on the first focus change.
 */
package app.dispatch6

import android.app.Activity
import android.view.View
import com.gm.guardian.ui.savedLocations.setLocation.SetLocationFragment
import mp.TextInputDialog
import mp.TextInputSheet
import uy.showKeyboard

class FocusChangeHandler(val target: Any, val kind: Int) : View.OnFocusChangeListener {

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        when (kind) {
            0 -> {
                val fragment = target as SetLocationFragment
                /*clear the predictions so they are not listed in the recycler view*/
                val searchResultsAdapter = fragment.searchResultsAdapter
                // Runs on both gaining and losing focus, so the prediction list is emptied
                // whenever the search field's focus changes.
                searchResultsAdapter.predictions.clear()
                searchResultsAdapter.notifyDataSetChanged()

                /*set current screen to searching*/
                if (hasFocus) {
                    fragment.viewModel.screenState.setValue(LocationState.SEARCHING)
                } else {
                    /*close keyboard*/
                    fragment.hideSoftKeyboard()
                }
            }
            1 -> {
                val inputSheet = target as TextInputSheet
                if (hasFocus) {
                    showKeyboard(inputSheet.host.context as Activity)
                }
            }
            else -> {
                val inputDialog = target as TextInputDialog
                if (hasFocus) {
                    showKeyboard(inputDialog.host.context as Activity)
                }
            }
        }
    }
}
