// Stand-in for the crash reporter's report model (Firebase Crashlytics is not served here): the
// execution part of an event: threads, exception, signal and binary images.
package reportmodel

class EventExecution(val threads: Any?, val exception: Any?, val signal: Any?, val binaries: Any?)
