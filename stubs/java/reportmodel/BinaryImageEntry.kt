// Stand-in for the crash reporter's report model (Firebase Crashlytics is not served here): a loaded
// binary of the event's execution.
package reportmodel

open class BinaryImageEntry
