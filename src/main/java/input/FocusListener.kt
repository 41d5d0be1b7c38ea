package input

import focus.FocusInfo

/** Told when an input element's focus changes. */
fun interface FocusListener {
    fun onFocusChanged(focus: FocusInfo)
}
