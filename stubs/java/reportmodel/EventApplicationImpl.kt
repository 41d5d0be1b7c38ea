// Stand-in for the crash reporter's report model (Firebase Crashlytics is not served here): the
// application part of an event: execution, custom attributes, background flag and orientation.
package reportmodel

class EventApplicationImpl(
    val execution: Any?,
    val customAttributes: ImmutableEntries?,
    val background: Boolean?,
    val uiOrientation: Int?
) : EventApplication
