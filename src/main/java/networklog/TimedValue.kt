package networklog

import androidx.emoji2.text.TimeCapture

/**
 * Holds a value together with its capture time.
 */
class TimedValue<T>(@JvmField val value: T, @JvmField val timeCapture: TimeCapture)
