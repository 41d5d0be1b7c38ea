/*
 * Logs the name of each session file it is called with; the second value of the pair is ignored.
 */
package anr

import app.util.AppUtils
import java.io.File

private object SessionProcessingLogger : (Pair<File, Any>) -> Unit {
    override fun invoke(value: Pair<File, Any>) {
        AppUtils.logVerbose("ANRs-V2 -> Processing session ${value.first.name}")
    }
}
