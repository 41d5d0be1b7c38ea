package app.binding2

import adapters.TextBindingAdapter
import androidx.databinding.InverseBindingListener

/**
 * The enter-email screen's two-way text binding: each edit of the email field is written back to
 * the view model's email, whose setter validates it. Without a view model the edit is dropped.
 */
class TextInputHandler(
    @JvmField val binding: EnterEmailBinding,
    @JvmField val sourceId: Int
) : InverseBindingListener {
    override fun onChange() {
        val value = TextBindingAdapter.getTextString(binding.emailInput)
        binding.viewModel?.email = value
    }
}
