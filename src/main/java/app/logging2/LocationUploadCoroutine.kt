package app.logging2

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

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

/** The block SyncCoroutine launches to send this device's location. */
class LocationUploadCoroutine(private val owner: Scrutinizer) : suspend (CoroutineScope) -> Unit {
    /** The form the compiled launch code makes it in; a null continuation stands for a fresh block. */
    constructor(owner: Scrutinizer, completion: Continuation<*>?) : this(owner)

    override suspend fun invoke(scope: CoroutineScope) = owner.uploadLocation()
}
