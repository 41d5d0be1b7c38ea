// Stand-in for the crash reporter's report files (Firebase Crashlytics is not served here).
// Orders event files newest first, by name (the names carry an increasing counter).
package persistence

import java.io.File

class FileRecencyComparator : Comparator<File> {
    override fun compare(a: File, b: File): Int = b.name.compareTo(a.name)

    companion object {
        @JvmField
        val INSTANCE = FileRecencyComparator()
    }
}
