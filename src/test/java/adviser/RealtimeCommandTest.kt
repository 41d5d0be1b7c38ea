package adviser

import com.gm.guardian.data.remote.realtime.model.VisitState
import com.gm.guardian.model.MessageDataProto
import io.ably.lib.realtime.AblyRealtime
import io.ably.lib.types.ClientOptions
import io.ably.lib.types.Message
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import android.location.LocationManager
import android.util.Base64
import android.os.Looper
import app.home.SignedInFamily
import com.gm.guardian.data.remote.realtime.AblyRealtimeMessenger
import com.gm.guardian.service.LocationUpdateService
import com.gm.guardian.service.PushMessagingService
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RealtimeCommandTest {

    private fun client(id: String) = AblyRealtime(ClientOptions().apply { clientId = id; echoMessages = false })

    private fun command(targets: String?): MessageDataProto.Command {
        val builder = MessageDataProto.Command.newBuilder().setId(12345678)
            .setCommandValue(MessageDataProto.CommandValue.LOCATION_UPDATE)
        if (targets != null) builder.targetGuid = targets
        return builder.build()
    }

    @Test
    fun commandPublishedOnChannelIsAnsweredByTargetedMemberWithPairedResponse() {
        val channelName = "shared-" + System.nanoTime()
        val requester = client("guid-a").channels.get(channelName)
        val member = client("guid-b").channels.get(channelName)
        val bystander = client("guid-c").channels.get(channelName)
        val responses = mutableListOf<MessageDataProto.CommandResponse>()
        requester.subscribe { message ->
            val data = MessageDataProto.MessageData.parseFrom(message.data as ByteArray)
            if (data.hasCommandResponse()) responses.add(data.commandResponse)
        }
        listOf("guid-b" to member, "guid-c" to bystander).forEach { (guid, channel) ->
            channel.subscribe { message ->
                val data = MessageDataProto.MessageData.parseFrom(message.data as ByteArray)
                if (data.hasCommandRequest() && data.commandRequest.isTargetedTo(guid)) {
                    val reply = MessageDataProto.MessageData.newBuilder()
                        .setEvent(MessageDataProto.EventType.COMMAND_RESPONSE).setPublisherId(guid)
                        .setCommandResponse(CommandResponses.buildResponse(data.commandRequest, true)).build()
                    channel.publish(Message(reply.eventValue.toString(), reply.toByteArray()), null)
                }
            }
        }
        val request = MessageDataProto.MessageData.newBuilder()
            .setEvent(MessageDataProto.EventType.COMMAND).setPublisherId("guid-a")
            .setCommandRequest(command(LocationUpdateCommand(listOf("guid-b")).requestId)).build()

        requester.publish(Message(request.eventValue.toString(), request.toByteArray()), null)

        assertEquals(1, responses.size)
        assertEquals(12345678, responses[0].id)
        assertEquals(MessageDataProto.CommandValue.LOCATION_UPDATE, responses[0].commandValue)
        assertTrue(responses[0].isSuccess)
    }

    @Test
    fun pushedLocationCommandStartsLocationServiceAndIsAnsweredOnSharedChannel() {
        val family = SignedInFamily()
        try {
            val shared = family.shareChannel()
            shadowOf(family.application.getSystemService(LocationManager::class.java))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true)
            val request = MessageDataProto.MessageData.newBuilder()
                .setEvent(MessageDataProto.EventType.COMMAND).setPublisherId("g-luis")
                .setCommandRequest(command("g-ana")).build()

            Robolectric.setupService(PushMessagingService::class.java)
                .onMessageReceived(mapOf("cmd" to Base64.encodeToString(request.toByteArray(), Base64.NO_WRAP)))

            // The answer is sent from the realtime scope while the command's own thread starts the
            // service, so the test waits for both.
            val end = System.currentTimeMillis() + 10000
            var answers = emptyList<MessageDataProto.CommandResponse>()
            while ((answers.isEmpty() || shadowOf(family.application).peekNextStartedService() == null)
                && System.currentTimeMillis() < end) {
                Thread.sleep(20)
                answers = AblyRealtime(ClientOptions()).channels.get(shared).history(null).items()
                    .map { MessageDataProto.MessageData.parseFrom(it.data as ByteArray) }
                    .filter { it.hasCommandResponse() }.map { it.commandResponse }
            }
            assertEquals(listOf(12345678), answers.map { it.id })
            assertEquals(LocationUpdateService::class.java.name,
                shadowOf(family.application).nextStartedService.component!!.className)
        } finally {
            family.backend.shutdown()
        }
    }

    /** Push activation unsubscribes the device from a push channel the channel info no longer lists, and forgets it, so a later listing subscribes it again. */
    @Test
    fun aPushChannelNoLongerListedIsUnsubscribedAndForgotten() {
        val family = SignedInFamily()
        try {
            family.shareChannel()
            val messenger = Robolectric.setupService(PushMessagingService::class.java).realtimeMessenger as AblyRealtimeMessenger
            messenger.preferencesHelper.writeStringSet("PUSH_CHANNEL_SUBS", setOf("family-7-push"))
            messenger.connect(family.repository, "g-ana")
            messenger.start()
            shadowOf(Looper.getMainLooper()).idle()

            assertEquals(emptySet<String>(), messenger.preferencesHelper.readStringSet("PUSH_CHANNEL_SUBS"))
        } finally {
            family.backend.shutdown()
        }
    }

    @Test
    fun commandTargetsMatchWildcardAndExactEntriesOnly() {
        assertTrue(command("*").isTargetedTo("x"))
        assertTrue(command("a,b").isTargetedTo("b"))
        assertFalse(command("a, b").isTargetedTo("b"))
        assertFalse(command("   ").isTargetedTo("b"))
        assertFalse(command(null).isTargetedTo(""))
        assertEquals("a,b", LocationUpdateCommand(listOf("a", "b")).requestId)
        assertEquals("", LocationUpdateCommand(emptyList()).requestId)
    }

    @Test
    fun visitStateAndVisitEventNumbersAgree() {
        // The messenger reads VisitState.values()[visitEventValue] back from a received message.
        for (state in VisitState.values()) {
            val data = MessageDataProto.LocationData.newBuilder()
                .setVisitData(MessageDataProto.VisitData.newBuilder().setVisitEvent(state.toVisitEvent())).build()
            val received = MessageDataProto.LocationData.parseFrom(data.toByteArray())
            assertEquals(state, VisitState.values()[received.visitData.visitEventValue])
        }
    }
}
