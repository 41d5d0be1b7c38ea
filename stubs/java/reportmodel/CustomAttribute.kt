// Stand-in for the crash reporter's report model (Firebase Crashlytics is not served here): a key
// and value the app set on the crash reporter.
package reportmodel

class CustomAttribute(val key: String, val value: String)
