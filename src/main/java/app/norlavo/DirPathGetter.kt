/*
 * Function object that maps a session directory to its logs copy file.
 */
package app.norlavo

import java.io.File

internal object DirPathGetter : (SessionDirectory) -> File {

    override fun invoke(dir: SessionDirectory): File = dir.logsCopyFile()
}
