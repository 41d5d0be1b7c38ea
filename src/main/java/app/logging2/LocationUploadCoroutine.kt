package app.logging2

suspend fun Scrutinizer.uploadLocation() {
    val location = locationProvider.lastLocation()
    // With no last location, both coordinates are sent as empty strings.
    val longitude = location?.longitude?.toString() ?: ""
    val latitude = location?.latitude?.toString() ?: ""
    val guid = userDataManager.userProfile?.guid

    // Extras order is guid, time, latitude, longitude. join waits until the event is sent.
    sendEvent(
        AdviserOrigin.FAMILY_CURRENT_LOC,
        details = listOf(guid, System.currentTimeMillis().toString(), latitude, longitude)
    ).join()
}
