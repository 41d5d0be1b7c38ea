// Stand-in for the crash reporter's report model (Firebase Crashlytics is not served here): the
// identity of the app a report comes from.
package reportmodel

class ApplicationInfo(
    val identifier: String?,
    val version: String?,
    val displayVersion: String?,
    val installationId: String?
)
