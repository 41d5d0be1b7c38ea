/*
 * Holds an event's kind, captured time, active and root flags, and nesting depth.
 */
package app.timing

import androidx.emoji2.text.TimeCapture

abstract class TimedEvent(val kind: Int, val timeCapture: TimeCapture, val isActive: Boolean, val isRoot: Boolean, val depth: Int)
