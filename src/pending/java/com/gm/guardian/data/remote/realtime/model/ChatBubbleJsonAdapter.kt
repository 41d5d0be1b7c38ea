package com.gm.guardian.data.remote.realtime.model

import com.gm.guardian.model.MessageDataProto

import q00.i0_2
import q00.n_2
import q00.q_2
import q00.s_2
import q00.y_2

import s00.f_2

class ChatBubbleJsonAdapter(
    moshi: i0_2,
) : n_2<ChatBubble>() {
    /**
     * The order of these names fixes the indexes 0 to 3 matched in fromJson, so reordering means
     * renumbering the branches.
     */
    private val options: q_2 = q_2.a("messageData",
        "messageGroupType", "messageStatus", "isVisible")

    private val chatMessageAdapter: n_2<MessageDataProto.ChatMessage> =
            moshi.c(MessageDataProto.ChatMessage::class.java, emptySet(), "messageData")

    private val messageTypeAdapter: n_2<MessageType> =
            moshi.c(MessageType::class.java, emptySet(), "messageGroupType")

    private val messageDeliveryStatusAdapter: n_2<MessageDeliveryStatus> =
            moshi.c(MessageDeliveryStatus::class.java, emptySet(), "messageStatus")

    /**
     * The primitive boolean type is looked up, as isVisible is non-null.
     */
    private val booleanAdapter: n_2<Boolean> =
            moshi.c(Boolean::class.javaPrimitiveType, emptySet(), "isVisible")

    /**
     * Capacity 32 is 21 for the prefix, 10 for the class name and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("ChatBubble").append(')')
    }

    override fun fromJson(reader: s_2): ChatBubble {
        var messageData: MessageDataProto.ChatMessage? = null
        var messageGroupType: MessageType? = null
        var messageStatus: MessageDeliveryStatus? = null
        var isVisible: Boolean? = null
        reader.b()
        // A repeated name overwrites its earlier value, so the last one wins.
        while (reader.f()) {
            when (reader.S(options)) {
                // Unknown name: skip it and its value.
                -1 -> {
                  reader.W()
                  reader.a0()
                }

                // A present name with a null value throws here, before later names are read.
                0 -> messageData = chatMessageAdapter.fromJson(reader) ?: throw
                        f_2.l("messageData",
                            "messageData",
                            reader)

                1 -> messageGroupType = messageTypeAdapter.fromJson(reader) ?: throw
                        f_2.l("messageGroupType",
                            "messageGroupType",
                            reader)

                2 -> messageStatus = messageDeliveryStatusAdapter.fromJson(reader)
                        ?: throw f_2.l("messageStatus",
                            "messageStatus",
                            reader)

                3 -> isVisible = booleanAdapter.fromJson(reader) ?: throw
                        f_2.l("isVisible",
                            "isVisible",
                            reader)
            }
        }
        reader.d()
        // Any of the four names never seen leaves its variable null and throws here.
        return ChatBubble(
            messageData = messageData ?: throw f_2.g("messageData",
                "messageData",
                reader),
            messageGroupType = messageGroupType ?: throw f_2.g("messageGroupType",
                "messageGroupType",
                reader),
            messageStatus = messageStatus ?: throw f_2.g("messageStatus",
                "messageStatus",
                reader),
            isVisible = isVisible ?: throw f_2.g("isVisible",
                "isVisible",
                reader)
        )
    }

    override fun toJson(writer: y_2, value_: ChatBubble?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable " +
                    "values.")
        }
        // Fields are always written in the same order as the option names.
        writer.b()
        writer.g("messageData")
        chatMessageAdapter.toJson(writer, value_.messageData)
        writer.g("messageGroupType")
        messageTypeAdapter.toJson(writer, value_.messageGroupType)
        writer.g("messageStatus")
        messageDeliveryStatusAdapter.toJson(writer, value_.messageStatus)
        writer.g("isVisible")
        booleanAdapter.toJson(writer, value_.isVisible)
        writer.e()
    }
}
