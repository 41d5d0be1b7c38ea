/*
 * Function object that maps a session directory to its screenshots copy file.
 */
package app.norlavo

import java.io.File

internal object DirFilesGetter : (SessionDirectory) -> File {

    override fun invoke(dir: SessionDirectory): File = dir.screenshotsCopyFile()
}
