// Stand-in for the feature-flag SDK's internals (LaunchDarkly is not served here): how its loggers are
// named: the base tag and whether each component gets its own tag suffix.
package support

class LogSettings(val perComponentTags: Boolean, val minLevel: Int, val baseTag: String = "LaunchDarklySdk") {
    fun tagFor(component: String): String = if (perComponentTags) "$baseTag:$component" else baseTag
}
