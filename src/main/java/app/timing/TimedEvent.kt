package app.timing

import androidx.emoji2.text.u_2

/**
 * depth counts nesting levels; each NestedTimedEvent adds one to its source's depth.
 */
abstract class TimedEvent(val kind: Int, val timeCapture: u_2, val isActive: Boolean, val isRoot: Boolean, val depth: Int)
