package app.tasks5

/**
 * Hands each new audio route to [onRouteChanged] (a repeat of the current route is dropped); the
 * parser's config and state are kept for the receiver that parses the broadcasts.
 */
class ConnectionRouter(private val onRouteChanged: (AudioRoute) -> Unit) {
    var parserConfig: Any? = null
    var parserState: Any? = null

    @Volatile
    var current: AudioRoute? = null
        private set

    fun route(route: AudioRoute) {
        if (route != current) {
            current = route
            onRouteChanged(route)
        }
    }
}
