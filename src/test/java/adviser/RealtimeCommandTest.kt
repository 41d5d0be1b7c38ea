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
