/*
 * Accepts only files whose name differs from the owner's fileName.
 */
package crash.store

import java.io.File
import java.io.FileFilter

class NameExcludeFilter(
    val owner: CrashReportManager,
    val kind: Int
) : FileFilter {

    /**
     * Every kind applies the same name test.
     */
    override fun accept(file: File): Boolean = when (kind) {
        0 -> (file.name != owner.fileName)
        1 -> (file.name != owner.fileName)
        else -> file.name != owner.fileName
    }
}
