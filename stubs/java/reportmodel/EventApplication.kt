// Stand-in for the crash reporter's report model (Firebase Crashlytics is not served here): the
// application part of an event.
package reportmodel

interface EventApplication
