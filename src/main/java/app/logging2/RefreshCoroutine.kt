package app.logging2

/**
 * Suspends until sendMemberLocations finishes and does nothing else.
 */
suspend fun Scrutinizer.refresh() {
    sendMemberLocations()
}
