// Stand-in for the crash reporter's report storage (Firebase Crashlytics is not served here).
// Session folders under [sessionsDir] hold the event files; finished reports wait in [reportsDir]
// until they are sent.
package persistence

import java.io.File
import java.io.FilenameFilter
import java.util.concurrent.atomic.AtomicInteger

class ReportPersistence(val sessionsDir: File, val reportsDir: File, val settingsProvider: Any?) {
    val eventCounter = AtomicInteger(0)

    fun getReports(): ArrayList<File> = ArrayList(reportsDir.listFiles()?.sortedBy { it.name } ?: emptyList())

    fun deleteReport(name: String) {
        File(reportsDir, name).delete()
    }

    companion object {
        @JvmStatic
        fun writeText(file: File, text: String) {
            file.parentFile?.mkdirs()
            file.writeText(text)
        }

        @JvmStatic
        fun readText(file: File): String = file.readText()

        @JvmStatic
        fun listFiles(dir: File, filter: FilenameFilter): MutableList<File> =
            dir.listFiles(filter)?.toMutableList() ?: ArrayList()

        @JvmStatic
        fun deleteFile(file: File) {
            file.delete()
        }
    }
}
