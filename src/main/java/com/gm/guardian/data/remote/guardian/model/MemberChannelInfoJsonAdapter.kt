/*
 * Reads and writes MemberChannelInfo as a JSON object with two string keys, guid and push, through
 * one shared non-null string adapter. fromJson collects both values while scanning keys in any
 * order, then builds the object only after the closing brace. toJson writes guid then push.
 */
package com.gm.guardian.data.remote.guardian.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("unused", "ArrayInDataClass", "EnumEntryName", "RemoveRedundantQualifierName",
    "UnusedImport")
class MemberChannelInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MemberChannelInfo>() {
    /**
     * Index order here drives the when branches below: guid is 0 and push is 1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("guid", "push")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "guid")

    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("MemberChannelInfo").append(')')
    }

    override fun fromJson(reader: JsonReader): MemberChannelInfo {
        var guid: String? = null
        var push: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for guid fails at once; a repeated key simply overwrites
                // the earlier value, so the last one wins.
                0 -> guid = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("guid", "guid", reader)
                1 -> push = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("push", "push", reader)
                -1 -> {
                    // Keys not in options come back as -1 and are skipped together with their
                    // values, so extra server fields are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key absent from the object is reported here, after the whole object is read, as
        // missing rather than as null.
        return MemberChannelInfo(
            guid = guid ?: throw Util.missingProperty("guid", "guid", reader),
            push = push ?: throw Util.missingProperty("push", "push", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: MemberChannelInfo?) {
        // A null value is rejected, so callers that need to write null must use the nullSafe
        // wrapper.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("guid")
        stringAdapter.toJson(writer, value_.guid)
        writer.name("push")
        stringAdapter.toJson(writer, value_.push)
        writer.endObject()
    }
}
