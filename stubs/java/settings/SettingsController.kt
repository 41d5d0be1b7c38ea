// Stand-in for the crash reporter's settings controller (Firebase Crashlytics is not served here).
// It holds the settings in force; a change applies to the next read.
package settings

import config.Settings
import java.util.concurrent.atomic.AtomicReference

class SettingsController(initial: Settings = Settings(Settings.SessionData(8))) {
    val settingsRef: AtomicReference<Settings> = AtomicReference(initial)
}
