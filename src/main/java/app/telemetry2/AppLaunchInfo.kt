/*
 * An immutable record of one app launch: its name and launch id, optional source and target names,
 * start and end times in milliseconds, and a foreground flag.
 */
package app.telemetry2

class AppLaunchInfo(
    name: String,
    appLaunchId: String,
    sourceName:String?,
    targetName: String?,
    startTimeMillis: Long,
    endTimeMillis: Long,
    foreGround: Boolean
) {
    val name: String
    val startTimeMillis: Long
    val endTimeMillis: Long
    val appLaunchId: String
    val sourceName:String?
    val targetName: String?
    val foreground: Boolean

    init {
        this.name = name
        this.startTimeMillis = startTimeMillis
        this.endTimeMillis = endTimeMillis
        this.appLaunchId = appLaunchId
        this.sourceName = sourceName
        this.targetName = targetName
        // The constructor parameter foreGround is stored in the differently cased property
        // foreground.
        this.foreground = foreGround
    }
}
