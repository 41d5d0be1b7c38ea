// Stand-in for the crash reporter's settings (Firebase Crashlytics is not served here).
// The session data settings hold how many events a session keeps on disk.
package config

class Settings(val sessionData: SessionData) {
    class SessionData(val maxEvents: Int)
}
