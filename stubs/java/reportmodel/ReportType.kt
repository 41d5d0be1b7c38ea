// Stand-in for the crash reporter's report model (Firebase Crashlytics is not served here): what a
// stored report holds.
package reportmodel

enum class ReportType { JAVA, NATIVE, INCOMPLETE }
