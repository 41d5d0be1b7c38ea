// Stand-in for the crash reporter's report model (Firebase Crashlytics is not served here): an exception
// of an event: type, reason, frames, its cause and how many causes were dropped.
package reportmodel

class ExceptionInfo(
    val type: String?,
    val reason: String?,
    val frames: ImmutableEntries?,
    val causedBy: ExceptionCause?,
    val overflowCount: Int?
) : ExceptionCause
