/*
 * Converts ChatData to and from a JSON object with Moshi, handing each of the four properties to a
 * sub-adapter that is fetched once from the Moshi instance when the adapter is built. fromJson
 * walks the object's keys and matches them against the options table, keeping the last value seen
 * for each key. It builds ChatData only after all four values have arrived non-null. toJson writes
 * the four properties back in declaration order. Both directions reject null: an explicit JSON
 * null or an absent key raises an error, and a null ChatData must be wrapped with nullSafe.
 */
package com.gm.guardian.data.remote.realtime.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ChatDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ChatData>() {
    /**
     * selectName returns a name's index in this table, so this order must match the when branches
     * in fromJson; for example, the key messageStatus yields 2.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("messageGroup", "messageGroupType",
        "messageStatus", "isVisible")

    /**
     * Requested as a parameterized list of ChatMessage, so Moshi resolves an element adapter for
     * ChatMessage and reads each array element through it.
     */
    private val mutableListOfChatMessageAdapter: JsonAdapter<List<ChatMessage>> =
        moshi.adapter(Types.newParameterizedType(MutableList::class.java, ChatMessage::class.java),
            emptySet(), "messageGroup")

    private val messageTypeAdapter: JsonAdapter<MessageType> =
        moshi.adapter(MessageType::class.java, emptySet(), "messageGroupType")

    private val messageDeliveryStatusAdapter: JsonAdapter<MessageDeliveryStatus> =
        moshi.adapter(MessageDeliveryStatus::class.java, emptySet(), "messageStatus")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "isVisible")

    override fun toString(): String = buildString(30) { append("GeneratedJsonAdapter(ChatData)") }

    override fun fromJson(reader: JsonReader): ChatData {
        reader.beginObject()
        var messageGroup: List<ChatMessage>? = null
        var messageGroupType: MessageType? = null
        var messageStatus: MessageDeliveryStatus? = null
        var isVisible: Boolean? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName does not consume an unmatched name, so it is skipped explicitly
                    // before its value; unknown keys are ignored rather than rejected.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    messageGroup = mutableListOfChatMessageAdapter.fromJson(reader)
                    // An explicit JSON null for this non-null property fails here, while a
                    // repeated key simply overwrites the earlier value.
                    if (messageGroup == null) {
                        throw Util.unexpectedNull("messageGroup", "messageGroup", reader)
                    }
                }
                1 -> {
                    messageGroupType = messageTypeAdapter.fromJson(reader)
                    if (messageGroupType == null) {
                        throw Util.unexpectedNull("messageGroupType", "messageGroupType", reader)
                    }
                }
                2 -> {
                    messageStatus = messageDeliveryStatusAdapter.fromJson(reader)
                    if (messageStatus == null) {
                        throw Util.unexpectedNull("messageStatus", "messageStatus", reader)
                    }
                }
                3 -> {
                    isVisible = booleanAdapter.fromJson(reader)
                    if (isVisible == null) {
                        throw Util.unexpectedNull("isVisible", "isVisible", reader)
                    }
                }
            }
        }
        reader.endObject()
        // A key that never appeared leaves its local variable null, which is reported as a missing
        // property rather than given a default.
        if (messageGroup == null) {
            throw Util.missingProperty("messageGroup", "messageGroup", reader)
        }
        if (messageGroupType == null) {
            throw Util.missingProperty("messageGroupType", "messageGroupType", reader)
        }
        if (messageStatus == null) {
            throw Util.missingProperty("messageStatus", "messageStatus", reader)
        }
        if (isVisible == null) {
            throw Util.missingProperty("isVisible", "isVisible", reader)
        }
        return ChatData(messageGroup, messageGroupType, messageStatus, isVisible)
    }

    override fun toJson(writer: JsonWriter, value_: ChatData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("messageGroup")
        mutableListOfChatMessageAdapter.toJson(writer, value_.messageGroup)
        writer.name("messageGroupType")
        messageTypeAdapter.toJson(writer, value_.messageGroupType)
        writer.name("messageStatus")
        messageDeliveryStatusAdapter.toJson(writer, value_.messageStatus)
        writer.name("isVisible")
        booleanAdapter.toJson(writer, value_.isVisible)
        writer.endObject()
    }
}
