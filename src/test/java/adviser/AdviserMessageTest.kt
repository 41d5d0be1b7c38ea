package adviser

import app.logging2.AdviserOrigin
import com.gm.guardian.model.MessageDataProto
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AdviserMessageTest {
    private val location = MessageDataProto.LocationData.newBuilder().setLatitude(42.3).setLongitude(-83.0).build()

    @Test
    fun driveEventsPublishTheirLocationWithTheTripEvent() {
        val start: AdviserMessage = DriveStartEvent(location)
        val end: AdviserMessage = DriveEndEvent(location)
        assertEquals(MessageDataProto.TripEvent.START, start.locationData!!.tripEvent)
        assertEquals(MessageDataProto.TripEvent.END, end.locationData!!.tripEvent)
        assertEquals(42.3, end.locationData!!.latitude, 0.0)
        assertEquals(AdviserOrigin.DRIVE_END, end.origin)
        assertNull(DriveUpdateEvent(null).locationData)
    }

    @Test
    fun commandEventsCarryTargetsAndRefreshReason() {
        val pin = MemberPinSelected(listOf("a", "b"))
        assertEquals("a,b", pin.command.requestId)
        assertEquals(MessageDataProto.CommandValue.LOCATION_UPDATE, pin.command.commandValue)
        assertEquals(RefreshReason.AutomaticRefresh, pin.refreshReason)
        assertNull(ManualRefreshRequested(listOf("a")).refreshReason)
        val logout = LogoutEvent(MessageDataProto.LogoutReason.GROUP_DISSOLVED_ON_MERGE, listOf("x", "y"))
        assertEquals(MessageDataProto.CommandValue.LOGOUT, logout.command.commandValue)
        assertEquals("x,y", logout.command.requestId)
        assertEquals(11, logout.logoutReason!!.number)
    }

    @Test
    fun responsesPairWithTheirCommandAndMessagesGetDistinctIds() {
        val command = MessageDataProto.Command.newBuilder().setId(42)
            .setCommandValue(MessageDataProto.CommandValue.HOLD).build()
        val response: AdviserMessage = AdviserCommandResponse(null, location, command, false)
        assertEquals(42, response.commandResponse!!.id)
        assertEquals(MessageDataProto.CommandValue.HOLD, response.commandResponse!!.commandValue)
        assertEquals(false, response.commandResponse!!.isSuccess)
        assertTrue(response.requiresAck)
        assertNotEquals(LocationUpdateEvent(location).messageId, LocationUpdateEvent(location).messageId)
    }
}
