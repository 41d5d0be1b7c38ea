/*
 * A FileFilter whose test is fixed by filterType: an exact file name, a name suffix, or a
 * directory named bg_anr.
 */
package anr

import java.io.File
import java.io.FileFilter

// filterType selects which of the file checks below is applied
internal class SessionFileFilter(
    private val filterType: Int
) : FileFilter {

    override fun accept(pathname: File): Boolean {
        // Any code other than 0 to 5, negatives included, falls to the -bl suffix test.
        return when (filterType) {
            // Code 2 is the only test that also requires the path to be a directory.
            2 -> pathname.isDirectory && pathname.name == "bg_anr"
            3 -> pathname.name.endsWith("-sst")
            4 -> pathname.name.endsWith("-vld")
            5 -> pathname.name.endsWith("-osd")
            1 -> pathname.name == "trace-vld.txt"
            0 -> pathname.name == "trace-bl.txt"
            else -> pathname.name.endsWith("-bl")
        }
    }
}
