// Stand-in for the crash reporter's report model (Firebase Crashlytics is not served here): the cause
// of an exception entry.
package reportmodel

interface ExceptionCause
