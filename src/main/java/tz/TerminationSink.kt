package tz

import android.content.Context
import yz.Termination

/** Where detected terminations go. */
fun interface TerminationSink {
    fun g(context: Context, termination: Termination)
}
