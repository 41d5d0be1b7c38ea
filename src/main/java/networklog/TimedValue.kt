package networklog

import androidx.emoji2.text.u_2

/**
 * Holds a value together with its capture time.
 */
class TimedValue<T>(@JvmField val value: T, @JvmField val timeCapture: u_2)
