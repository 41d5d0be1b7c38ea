package text

import adapters.TextBindingAdapter

/** A text binding's listener that wants only the new text of each edit. */
interface TextChangedListener : TextBindingAdapter.OnTextChanged {
    fun onTextChanged(charSequence: CharSequence)

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) = onTextChanged(s)
}
