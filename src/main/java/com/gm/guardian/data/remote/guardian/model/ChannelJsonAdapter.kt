/*
 * Converts Channel objects to and from JSON objects. fromJson matches each key against the
 * six-entry options table. It reads the four string lists and the numeric id as required values
 * and members as optional, and builds a Channel only if all five required keys appeared. toJson
 * writes the six keys back in the same order. One listOfStringAdapter serves all four list
 * properties.
 */
package com.gm.guardian.data.remote.guardian.model

import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.internal.Util

class ChannelJsonAdapter(moshi: Moshi) : JsonAdapter<Channel>() {
    /**
     * The index of each name is what selectName returns and what the when branches in fromJson are
     * numbered by. Unknown keys return -1.
     */
    private val options: Options = Options.of("push", "id", "publish", "publishHistory", "history", "members")

    /**
     * Built with a runtime parameterized type because List::class.java alone loses the String
     * element type. The "push" argument only labels Moshi's error messages, even though the
     * adapter also serves publish, publishHistory and history.
     */
    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
            "push")

    /**
     * Looked up with the primitive long class rather than the boxed one, which fits id being
     * required.
     */
    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.java, emptySet(),
            "id")

    /**
     * Elements go to whatever MemberChannelInfo adapter Moshi resolves. This adapter's result may
     * be null, and fromJson applies no check to it.
     */
    private val nullableListOfMemberChannelInfoAdapter: JsonAdapter<List<MemberChannelInfo>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, MemberChannelInfo::class.java), emptySet(),
            "members")

    override fun toString(): String = buildString(29) { append("GeneratedJsonAdapter(Channel)") }

    /**
     * An empty list is a valid value for each required list key; only null or absence fails. A
     * repeated key keeps the last value read.
     */
    override fun fromJson(reader: JsonReader): Channel {
        reader.beginObject()
        var push: List<String>? = null
        var id: Long? = null
        var publish: List<String>? = null
        var publishHistory: List<String>? = null
        var history: List<String>? = null
        var members: List<MemberChannelInfo>? = null
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Consumes an unrecognised key and its whole value so that the next hasNext
                    // and selectName calls see the following key.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    push = this.listOfStringAdapter.fromJson(reader)
                    if (push == null) {
                        throw Util.unexpectedNull("push",
                            "push", reader)
                    }
                }
                1 -> {
                    id = this.longAdapter.fromJson(reader)
                    if (id == null) {
                        throw Util.unexpectedNull("id",
                            "id", reader)
                    }
                }
                2 -> {
                    publish = this.listOfStringAdapter.fromJson(reader)
                    if (publish == null) {
                        throw Util.unexpectedNull("publish",
                            "publish", reader)
                    }
                }
                3 -> {
                    publishHistory = this.listOfStringAdapter.fromJson(reader)
                    if (publishHistory == null) {
                        throw Util.unexpectedNull("publishHistory",
                            "publishHistory", reader)
                    }
                }
                4 -> {
                    history = this.listOfStringAdapter.fromJson(reader)
                    if (history == null) {
                        throw Util.unexpectedNull("history",
                            "history", reader)
                    }
                }
                // members has no null check, so a JSON null and a missing key both give null.
                5 -> members = this.nullableListOfMemberChannelInfoAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // Checks run in this order and report only the first gap. For example,
        // {"id":5,"push":[],"publish":[],"publishHistory":[],"history":[]} passes and gives
        // members null. Dropping both "push" and "id" reports push alone.
        return when {
            push == null -> throw Util.missingProperty("push",
                "push", reader)
            id == null -> throw Util.missingProperty("id",
                "id", reader)
            publish == null -> throw Util.missingProperty("publish",
                "publish", reader)
            publishHistory == null -> throw Util.missingProperty("publishHistory",
                "publishHistory", reader)
            history == null -> throw Util.missingProperty("history",
                "history", reader)
            else -> Channel(
                push = push,
                id = id.toLong(),
                publish = publish,
                publishHistory = publishHistory,
                history = history,
                members = members
            )
        }
    }

    /**
     * Writes all six keys in options order and rejects a null Channel, so nullSafe() is needed for
     * JSON null. When members is null, JsonWriter omits that key unless serializeNulls is enabled
     * on the writer.
     */
    override fun toJson(writer: JsonWriter, value_: Channel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("push")
            this.listOfStringAdapter.toJson(writer, value_.push)
            writer.name("id")
            this.longAdapter.toJson(writer, value_.id)
            writer.name("publish")
            this.listOfStringAdapter.toJson(writer, value_.publish)
            writer.name("publishHistory")
            this.listOfStringAdapter.toJson(writer, value_.publishHistory)
            writer.name("history")
            this.listOfStringAdapter.toJson(writer, value_.history)
            writer.name("members")
            this.nullableListOfMemberChannelInfoAdapter.toJson(writer, value_.members)
            writer.endObject()
        }
    }
}
