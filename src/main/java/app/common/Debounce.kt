package app.common

/**
 * A slot for the next pending action of a text field: [target] is what runs next (null while none
 * is pending); [kind] tells the slots apart.
 */
class Debounce(val kind: Int, @JvmField var target: Any?)
