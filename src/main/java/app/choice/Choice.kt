/*
 * Pairs one choice value with whether it is the current selection.
 */
package app.choice

data class Choice<T : Any?> (
    val value: T,
    val isSelected: Boolean
)
