// Stand-in for the crash reporter's report files (Firebase Crashlytics is not served here).
// Accepts the event files of a session folder ("event0000000001", "event0000000002_" ...).
package persistence

import java.io.File
import java.io.FilenameFilter

class EventFileFilter : FilenameFilter {
    override fun accept(dir: File, name: String): Boolean = name.startsWith("event")

    companion object {
        @JvmField
        val INSTANCE = EventFileFilter()
    }
}
