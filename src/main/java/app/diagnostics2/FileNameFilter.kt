package app.diagnostics2

import java.io.File
import java.io.FilenameFilter

/** Accepts the files whose names contain [part] (kind 1) or start with it (any other kind). */
class FileNameFilter(private val part: String, val kind: Int) : FilenameFilter {
    override fun accept(dir: File, name: String): Boolean = if (kind == 1) name.contains(part) else name.startsWith(part)
}
