// Stand-in for the crash reporter's report model (Firebase Crashlytics is not served here): the
// signal of an event: name, code and address.
package reportmodel

class EventSignal(val name: String?, val code: String?, val address: Long?)
