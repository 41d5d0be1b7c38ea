/*
 * Converts BrilaRoData to and from a JSON object with a single memberDataList field, handing the
 * list itself to a Moshi list adapter.
 */
package com.gm.guardian.data.local

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class BrilaRoDataJsonAdapter(moshi: Moshi) : JsonAdapter<BrilaRoData>() {
    /**
     * selectName returns 0 for this name and -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("memberDataList")

    private val listOfGroupMemberWidgetDisplayDataAdapter: JsonAdapter<List<GroupMemberWidgetDisplayData>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, GroupMemberWidgetDisplayData::class.java),
            emptySet(),
            "memberDataList"
        )

    override fun toString(): String =
        buildString(38) { append("GeneratedJsonAdapter(BrilaRoData)") }

    override fun fromJson(reader: JsonReader): BrilaRoData {
        reader.beginObject()
        var memberDataList: List<GroupMemberWidgetDisplayData>? = null
        while (reader.hasNext()) {
            // Other keys are skipped, so extra fields in stored JSON do not cause a failure.
            when (reader.selectName(options)) {
                // An explicit JSON null for the list is rejected, not turned into an empty list.
                0 -> memberDataList = listOfGroupMemberWidgetDisplayDataAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("memberDataList", "memberDataList", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An object with no memberDataList key fails here after the whole object has been read.
        return BrilaRoData(
            memberDataList ?: throw Util.missingProperty("memberDataList", "memberDataList", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: BrilaRoData?) {
        if (value_ == null) {
            // Null input is refused; nullSafe() is needed to write a null BrilaRoData.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("memberDataList")
        listOfGroupMemberWidgetDisplayDataAdapter.toJson(writer, value_.memberDataList)
        writer.endObject()
    }
}
