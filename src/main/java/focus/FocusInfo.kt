package focus

/** A focus change: whether the element now has focus, and whether it or a child does. */
data class FocusInfo(val isFocused: Boolean, val hasFocus: Boolean = isFocused)
