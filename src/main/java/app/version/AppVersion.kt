/*
 * Holds an app version code paired with an optional version name.
 */
package app.version

data class AppVersion(val versionCode: Long, val versionName: String?)
