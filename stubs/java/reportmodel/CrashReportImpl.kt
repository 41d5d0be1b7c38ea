// Stand-in for the crash reporter's report model (Firebase Crashlytics is not served here): a stored
// report: its Java session or native payload (either may be missing).
package reportmodel

class CrashReportImpl(val javaSession: Any?, val nativePayload: Any?)
