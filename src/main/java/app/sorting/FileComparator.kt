package app.sorting

import java.io.File

/** Orders files: kind 2 oldest first (by last modification), any other kind by name. */
class FileComparator(val kind: Int) : Comparator<File> {
    override fun compare(a: File, b: File): Int = when (kind) {
        2 -> a.lastModified().compareTo(b.lastModified())
        else -> a.name.compareTo(b.name)
    }
}
