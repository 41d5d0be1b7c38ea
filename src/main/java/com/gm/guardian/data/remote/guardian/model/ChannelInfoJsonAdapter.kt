/*
 * Converts ChannelInfo objects to and from JSON objects. fromJson walks the object's keys once and
 * matches each key against the options table. It sends each value to one of seven value adapters
 * built in the constructor, then checks that every required property arrived before it builds the
 * result. toJson writes all fifteen keys back in the same order as that table. Reading throws on a
 * missing or null required property, and writing throws on a null ChannelInfo.
 */
package com.gm.guardian.data.remote.guardian.model

import io.ably.lib.rest.Auth
import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.internal.Util

class ChannelInfoJsonAdapter(moshi: Moshi) : JsonAdapter<ChannelInfo>() {
    /**
     * The position of each name here is the number selectName returns for it, so the when branches
     * in fromJson depend on this order. Inserting or reordering a name means renumbering those
     * branches to match. Keys not in this list make selectName return -1.
     */
    private val options: Options = Options.of(
        "encryptionKey", "tokenDetails", "memberRefresh", "driveUpdate", "callUpdate",
        "batteryAlert", "channels", "manualMemberRefreshDuration", "manualMemberRefreshMinAge",
        "manualMemberRefreshReset", "locationUpdateDuration", "locationUpdateInterval",
        "chatChannel", "historySearchDepth", "selectedMemberRefresh"
    )

    /**
     * Moshi's String adapter reads JSON null as null, so this adapter and nullableStringAdapter
     * are looked up the same way. The explicit checks in fromJson, not the adapter, keep
     * encryptionKey non-null. The last argument only names the property in Moshi's error messages.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(),
            "encryptionKey")

    /**
     * Reads and writes the Ably Auth.TokenDetails value through whatever adapter the Moshi
     * instance resolves for that class.
     */
    private val tokenDetailsAdapter: JsonAdapter<Auth.TokenDetails> =
        moshi.adapter(Auth.TokenDetails::class.java, emptySet(),
            "tokenDetails")

    /**
     * Looked up with the primitive int class, unlike the boxed lookup in nullableIntAdapter. It is
     * shared by memberRefresh, driveUpdate, callUpdate, batteryAlert and selectedMemberRefresh.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(),
            "memberRefresh")

    /**
     * The List<Channel> type is built at runtime because a Class object cannot carry the element
     * type. Each element goes to whatever Channel adapter Moshi resolves.
     */
    private val listOfChannelAdapter: JsonAdapter<List<Channel>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, Channel::class.java), emptySet(),
            "channels"
        )

    /**
     * Looked up with the boxed Long class so that a JSON null reads as null. It is shared by the
     * four Long? properties.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> =
        moshi.adapter(Long::class.javaObjectType, emptySet(),
            "manualMemberRefreshDuration")

    /**
     * Looked up with the boxed Integer class so that JSON null is accepted. It is shared by
     * locationUpdateInterval and historySearchDepth.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(),
            "locationUpdateInterval")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(),
            "chatChannel")

    /**
     * The initial capacity of 33 equals the length of the appended text, so the builder never has
     * to grow.
     */
    override fun toString(): String = buildString(33) { append("GeneratedJsonAdapter(ChannelInfo)") }

    /**
     * Key order in the input does not matter, and a key that appears twice keeps the last value
     * read. A required key that is present with value null fails at once through unexpectedNull. A
     * required key that never appears fails only after the whole object has been read.
     */
    override fun fromJson(reader: JsonReader): ChannelInfo {
        reader.beginObject()
        // Every local starts as null, so the checks after the loop can tell which properties never
        // appeared.
        var encryptionKey: String? = null
        var tokenDetails: Auth.TokenDetails? = null
        var memberRefresh: Int? = null
        var driveUpdate: Int? = null
        var callUpdate: Int? = null
        var batteryAlert: Int? = null
        var channels: List<Channel>? = null
        var manualMemberRefreshDuration: Long? = null
        var manualMemberRefreshMinAge: Long? = null
        var manualMemberRefreshReset: Long? = null
        var locationUpdateDuration: Long? = null
        var locationUpdateInterval: Int? = null
        var chatChannel: String? = null
        var historySearchDepth: Int? = null
        var selectedMemberRefresh: Int? = null
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    encryptionKey = this.stringAdapter.fromJson(reader)
                    if (encryptionKey == null) {
                        throw Util.unexpectedNull("encryptionKey",
                            "encryptionKey", reader)
                    }
                }
                1 -> {
                    tokenDetails = this.tokenDetailsAdapter.fromJson(reader)
                    if (tokenDetails == null) {
                        throw Util.unexpectedNull("tokenDetails",
                            "tokenDetails", reader)
                    }
                }
                2 -> {
                    memberRefresh = this.intAdapter.fromJson(reader)
                    if (memberRefresh == null) {
                        throw Util.unexpectedNull("memberRefresh",
                            "memberRefresh", reader)
                    }
                }
                3 -> {
                    driveUpdate = this.intAdapter.fromJson(reader)
                    if (driveUpdate == null) {
                        throw Util.unexpectedNull("driveUpdate",
                            "driveUpdate", reader)
                    }
                }
                4 -> {
                    callUpdate = this.intAdapter.fromJson(reader)
                    if (callUpdate == null) {
                        throw Util.unexpectedNull("callUpdate",
                            "callUpdate", reader)
                    }
                }
                5 -> {
                    batteryAlert = this.intAdapter.fromJson(reader)
                    if (batteryAlert == null) {
                        throw Util.unexpectedNull("batteryAlert",
                            "batteryAlert", reader)
                    }
                }
                6 -> {
                    channels = this.listOfChannelAdapter.fromJson(reader)
                    if (channels == null) {
                        throw Util.unexpectedNull("channels",
                            "channels", reader)
                    }
                }
                // These four optional Long properties have no null check. An absent key and a JSON
                // null both leave the local null, and that null passes straight into ChannelInfo.
                7 -> manualMemberRefreshDuration = this.nullableLongAdapter.fromJson(reader)
                8 -> manualMemberRefreshMinAge = this.nullableLongAdapter.fromJson(reader)
                9 -> manualMemberRefreshReset = this.nullableLongAdapter.fromJson(reader)
                10 -> locationUpdateDuration = this.nullableLongAdapter.fromJson(reader)
                11 -> locationUpdateInterval = this.nullableIntAdapter.fromJson(reader)
                12 -> chatChannel = this.nullableStringAdapter.fromJson(reader)
                13 -> historySearchDepth = this.nullableIntAdapter.fromJson(reader)
                // Although selectedMemberRefresh comes last in options, after the optional
                // properties, it is required and gets the same null check as the first seven.
                14 -> {
                    selectedMemberRefresh = this.intAdapter.fromJson(reader)
                    if (selectedMemberRefresh == null) throw Util.unexpectedNull("selectedMemberRefresh",
                        "selectedMemberRefresh", reader)
                }
            }
        }
        // The closing brace must be consumed before validation so that the reader is left past
        // this object.
        reader.endObject()
        // Required properties are checked in this fixed order, and only the first missing one is
        // reported. For example, an object holding only "tokenDetails" and "channels" fails on
        // encryptionKey, even though memberRefresh and the others are also absent. The ?.toLong()
        // and ?.toInt() calls below keep null as null and leave numbers unchanged.
        when {
            encryptionKey == null -> throw Util.missingProperty("encryptionKey",
                "encryptionKey", reader)
            tokenDetails == null -> throw Util.missingProperty("tokenDetails",
                "tokenDetails", reader)
            memberRefresh == null -> throw Util.missingProperty("memberRefresh",
                "memberRefresh", reader)
            driveUpdate == null -> throw Util.missingProperty("driveUpdate",
                "driveUpdate", reader)
            callUpdate == null -> throw Util.missingProperty("callUpdate",
                "callUpdate", reader)
            batteryAlert == null -> throw Util.missingProperty("batteryAlert",
                "batteryAlert", reader)
            channels == null -> throw Util.missingProperty("channels",
                "channels", reader)
            selectedMemberRefresh == null -> throw Util.missingProperty("selectedMemberRefresh",
                "selectedMemberRefresh", reader)
            else -> return ChannelInfo(
                encryptionKey = encryptionKey,
                tokenDetails = tokenDetails,
                memberRefresh = memberRefresh,
                driveUpdate = driveUpdate,
                callUpdate = callUpdate,
                batteryAlert = batteryAlert,
                channels = channels,
                manualMemberRefreshDuration = manualMemberRefreshDuration?.toLong(),
                manualMemberRefreshMinAge = manualMemberRefreshMinAge?.toLong(),
                manualMemberRefreshReset = manualMemberRefreshReset?.toLong(),
                locationUpdateDuration = locationUpdateDuration?.toLong(),
                locationUpdateInterval = locationUpdateInterval?.toInt(),
                chatChannel = chatChannel,
                historySearchDepth = historySearchDepth?.toInt(),
                selectedMemberRefresh = selectedMemberRefresh
            )
        }
    }

    /**
     * A null ChannelInfo is rejected, so callers that need a JSON null must wrap this adapter with
     * nullSafe(). For a null optional property, a name is written followed by a null value. Unless
     * serializeNulls is enabled on the writer, JsonWriter then drops that key entirely.
     */
    override fun toJson(writer: JsonWriter, value_: ChannelInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("encryptionKey")
            this.stringAdapter.toJson(writer, value_.encryptionKey)
            writer.name("tokenDetails")
            this.tokenDetailsAdapter.toJson(writer, value_.tokenDetails)
            writer.name("memberRefresh")
            this.intAdapter.toJson(writer, value_.memberRefresh)
            writer.name("driveUpdate")
            this.intAdapter.toJson(writer, value_.driveUpdate)
            writer.name("callUpdate")
            this.intAdapter.toJson(writer, value_.callUpdate)
            writer.name("batteryAlert")
            this.intAdapter.toJson(writer, value_.batteryAlert)
            writer.name("channels")
            // Each Channel in the list is written by the Channel adapter that Moshi resolves,
            // which can be ChannelJsonAdapter.
            this.listOfChannelAdapter.toJson(writer, value_.channels)
            writer.name("manualMemberRefreshDuration")
            this.nullableLongAdapter.toJson(writer, value_.manualMemberRefreshDuration)
            writer.name("manualMemberRefreshMinAge")
            this.nullableLongAdapter.toJson(writer, value_.manualMemberRefreshMinAge)
            writer.name("manualMemberRefreshReset")
            this.nullableLongAdapter.toJson(writer, value_.manualMemberRefreshReset)
            writer.name("locationUpdateDuration")
            this.nullableLongAdapter.toJson(writer, value_.locationUpdateDuration)
            writer.name("locationUpdateInterval")
            this.nullableIntAdapter.toJson(writer, value_.locationUpdateInterval)
            writer.name("chatChannel")
            this.nullableStringAdapter.toJson(writer, value_.chatChannel)
            writer.name("historySearchDepth")
            this.nullableIntAdapter.toJson(writer, value_.historySearchDepth)
            writer.name("selectedMemberRefresh")
            this.intAdapter.toJson(writer, value_.selectedMemberRefresh)
            writer.endObject()
        }
    }
}
