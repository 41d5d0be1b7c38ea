// Stand-in for the crash reporter's report model (Firebase Crashlytics is not served here): the log
// part of an event.
package reportmodel

interface EventLog {
    val content: String
}
