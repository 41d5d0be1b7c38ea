// Stand-in for the crash reporter's report model (Firebase Crashlytics is not served here): the log
// lines written before the event.
package reportmodel

class EventLogImpl(override val content: String) : EventLog
