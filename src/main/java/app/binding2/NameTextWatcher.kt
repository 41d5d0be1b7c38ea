/*
 * Copies edits from the first- and last-name inputs back into the bound view model. mFieldId 0
 * selects the first name, and any other value selects the last name.
 */
package app.binding2

import androidx.databinding.InverseBindingListener
import adapters.TextBindingAdapter

class NameTextWatcher(@JvmField val mBinding: NameUpdateBindingImpl, @JvmField val mFieldId: Int) : InverseBindingListener {
    override fun onChange() {
        when (this.mFieldId) {
            0 -> {
                val first = TextBindingAdapter.getTextString(mBinding.firstNameInput)
                val viewModel = mBinding.viewModel
                if (viewModel != null) {
                    // The field is written and save-enabled state re-evaluated only when the text
                    // really differs. A null view model drops the edit.
                    if (viewModel.firstName != first) {
                        viewModel.firstName = first
                        viewModel.updateSaveEnabled()
                    }
                }
            }
            else -> {
                val last = TextBindingAdapter.getTextString(mBinding.lastNameInput)
                val viewModel = mBinding.viewModel
                if (viewModel != null) {
                    if (viewModel.lastName != last) {
                        viewModel.lastName = last
                        viewModel.updateSaveEnabled()
                    }
                }
            }
        }
    }
}
