/*
 * Converts ChatBubble to and from a JSON object with four keys. fromJson walks the object once and
 * sends each recognized key, by its index in options, to a per-field adapter; unknown keys are
 * skipped. It builds the bubble after endObject, and only when all four values were seen. toJson
 * emits the keys in the same order as the options table. The nested message, both enums and the
 * Boolean each use an adapter looked up from the given Moshi, so how they serialize depends on
 * what that Moshi instance provides.
 */
package com.gm.guardian.data.remote.realtime.model

import com.gm.guardian.model.MessageDataProto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ChatBubbleJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ChatBubble>() {
    /**
     * Positions 0 to 3 here are the branch numbers in fromJson's when, so reordering either side
     * mixes up fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("messageData",
        "messageGroupType", "messageStatus", "isVisible")

    /**
     * The protobuf message is handled by whatever adapter the Moshi instance supplies for that
     * type.
     */
    private val chatMessageAdapter: JsonAdapter<MessageDataProto.ChatMessage> =
            moshi.adapter(MessageDataProto.ChatMessage::class.java, emptySet(), "messageData")

    private val messageTypeAdapter: JsonAdapter<MessageType> =
            moshi.adapter(MessageType::class.java, emptySet(), "messageGroupType")

    private val messageDeliveryStatusAdapter: JsonAdapter<MessageDeliveryStatus> =
            moshi.adapter(MessageDeliveryStatus::class.java, emptySet(), "messageStatus")

    private val booleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter(Boolean::class.java, emptySet(), "isVisible")

    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("ChatBubble").append(')')
    }

    /**
     * Each local starts as null, so a key that never appeared can be told apart from one that was
     * read.
     */
    override fun fromJson(reader: JsonReader): ChatBubble {
        var messageData: MessageDataProto.ChatMessage? = null
        var messageGroupType: MessageType? = null
        var messageStatus: MessageDeliveryStatus? = null
        var isVisible: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Unknown name: skip it and its value.
                -1 -> {
                  reader.skipName()
                  reader.skipValue()
                }

                // A present key with a JSON null value throws unexpectedNull at once, naming the
                // field and the reader's path.
                0 -> messageData = chatMessageAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("messageData",
                            "messageData",
                            reader)

                1 -> messageGroupType = messageTypeAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("messageGroupType",
                            "messageGroupType",
                            reader)

                2 -> messageStatus = messageDeliveryStatusAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("messageStatus",
                            "messageStatus",
                            reader)

                3 -> isVisible = booleanAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("isVisible",
                            "isVisible",
                            reader)
            }
        }
        reader.endObject()
        // Any key never read leaves its local null and throws missingProperty. For example, an
        // object lacking isVisible fails even when the other three fields parse.
        return ChatBubble(
            messageData = messageData ?: throw Util.missingProperty("messageData",
                "messageData",
                reader),
            messageGroupType = messageGroupType ?: throw Util.missingProperty("messageGroupType",
                "messageGroupType",
                reader),
            messageStatus = messageStatus ?: throw Util.missingProperty("messageStatus",
                "messageStatus",
                reader),
            isVisible = isVisible ?: throw Util.missingProperty("isVisible",
                "isVisible",
                reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ChatBubble?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable " +
                    "values.")
        }
        // Every field is written and none is skipped, since ChatBubble has no nullable properties.
        writer.beginObject()
        writer.name("messageData")
        chatMessageAdapter.toJson(writer, value_.messageData)
        writer.name("messageGroupType")
        messageTypeAdapter.toJson(writer, value_.messageGroupType)
        writer.name("messageStatus")
        messageDeliveryStatusAdapter.toJson(writer, value_.messageStatus)
        writer.name("isVisible")
        booleanAdapter.toJson(writer, value_.isVisible)
        writer.endObject()
    }
}
