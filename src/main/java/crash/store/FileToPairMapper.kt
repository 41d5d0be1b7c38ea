/*
 * Pairs a file with CrashReportManager.pairedFile's result, possibly null.
 */
package crash.store

import java.io.File

object FileToPairMapper : (File) -> Pair<File, File?> {

    override fun invoke(it: File): Pair<File, File?> = it to CrashReportManager.pairedFile(it)
}
