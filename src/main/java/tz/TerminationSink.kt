package tz

import android.content.Context
import yz.b_2

/** Where detected terminations go. */
fun interface TerminationSink {
    fun g(context: Context, termination: b_2)
}
