package yz

import android.content.Context
import java.io.File

/** Builds terminations. */
object TerminationFactory {
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun a(context: Context?, time: Long, sessionName: String, state: Any?, stateFile: File?): Termination = Termination(time, sessionName, state, stateFile)
}
