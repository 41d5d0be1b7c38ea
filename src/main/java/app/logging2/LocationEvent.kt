/*
 * Turns one AdviserMessage into a location log record. The constructor chooses the event type from
 * the message origin and fills the extras, payload and channel lists that go with it.
 * Location-write origins, command responses and sharing changes call populatePayload, which sets
 * the init, success and fail states to the LOC_WRITE values and appends the channel and
 * coordinates. Tap and refresh origins only record a request id, and any other origin leaves every
 * state UNKNOWN and every list empty.
 */
package app.logging2

import adviser.AdviserMessage
import adviser.PrivacyChangeEvent
import adviser.ServiceCommandEvent
import com.gm.guardian.model.MessageDataProto

class LocationEvent(
    channel: String,
    appEvent: AdviserMessage,
    messageData: MessageDataProto.MessageData
) {
    val channel: String
    var eventType: AdviserOrigin
    var initState: AdviserOrigin
    var successState: AdviserOrigin
    var failState: AdviserOrigin
    val appEvent: AdviserMessage

    val extras = ArrayList<String>()
    val payloadValues = ArrayList<String>()
    val successChannels = ArrayList<String>()
    val failureChannels = ArrayList<String>()

    init {
        this.channel = channel
        eventType = AdviserOrigin.UNKNOWN
        initState = AdviserOrigin.UNKNOWN
        successState = AdviserOrigin.UNKNOWN
        failState = AdviserOrigin.UNKNOWN
        this.appEvent = appEvent
        // COMMAND_RESPONSE fills the payload but leaves eventType UNKNOWN, unlike every other
        // origin handled here.
        when (appEvent.origin) {
            in listOf(
                AdviserOrigin.HOME_WRITE_LOC,
                AdviserOrigin.DRIVE_START,
                AdviserOrigin.DRIVE_END,
                AdviserOrigin.SIGNIFICANT_LOC_CHANGE,
                AdviserOrigin.VISIT_LOC_CHANGE) -> {
                eventType = appEvent.origin
                populatePayload()
            }
            in listOf(
                AdviserOrigin.PIN_TAP,
                AdviserOrigin.MANUAL_REFRESH) -> {
                eventType = appEvent.origin
                // PIN_TAP and MANUAL_REFRESH messages must be ServiceCommandEvent instances, or
                // this cast throws ClassCastException from the constructor.
                val commandEvent = appEvent as ServiceCommandEvent
                // Only the text before the first comma is kept, so a request id "a1,b2" adds "a1",
                // and an id with no comma is added whole.
                extras.add(commandEvent.command.requestId.split(",")[0])
            }
            AdviserOrigin.COMMAND_RESPONSE -> {
                populatePayload()
            }
            AdviserOrigin.LOC_SHARING_CHANGED -> {
                eventType = appEvent.origin
                val privacyChangeEvent = appEvent as PrivacyChangeEvent
                // Privacy on is recorded as sharing "INACTIVE" and privacy off as "ACTIVE". This
                // extra goes in before the payload values.
                extras.add(if (privacyChangeEvent.isPrivacyOn) "INACTIVE" else "ACTIVE")
                populatePayload()
            }
            else -> {

            }
        }
    }

    /**
     * Appends to the lists and does not clear them, so each call adds another channel, latitude
     * and longitude triple.
     */
    fun populatePayload() {
        initState = AdviserOrigin.LOC_WRITE_INIT
        successState = AdviserOrigin.LOC_WRITE_SUCCESS
        failState = AdviserOrigin.LOC_WRITE_FAIL
        val event = appEvent
        val locationData = event.locationData
        payloadValues.add(channel)
        // With no location data the safe call yields null, and null.toString() is the string
        // "null", so the payload holds "null" rather than an empty value.
        payloadValues.add(locationData?.latitude.toString())
        payloadValues.add(locationData?.longitude.toString())
        successChannels.add(channel)
        failureChannels.add(channel)
    }
}
