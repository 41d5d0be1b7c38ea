/*
 * Converts RoadsideAccount to and from a JSON object with four required keys, handing each value
 * to the Moshi adapter for its type. The adapters are resolved once from the Moshi passed in and
 * reused on every call. fromJson matches each name against the options table and stores the
 * decoded value in a local variable. It builds the account only after endObject, once all four
 * values are present. toJson writes the same four keys in a fixed order.
 */
package com.gm.guardian.data.remote.guardian.model.roadside

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.internal.Util

class RoadsideAccountJsonAdapter(moshi: Moshi) : JsonAdapter<RoadsideAccount>() {
    /**
     * selectName returns the index of a name in this list, and the when branches in fromJson rely
     * on that order, so reordering these names would swap fields.
     */
    private val options: Options = Options.of("partner", "status", "partnerMemberId", "partnerAssetId")

    private val roadsidePartnerAdapter: JsonAdapter<RoadsidePartner> = moshi.adapter(RoadsidePartner::class.java, emptySet(), "partner")

    private val roadsideAccountStatusAdapter: JsonAdapter<RoadsideAccountStatus> = moshi.adapter(RoadsideAccountStatus::class.java, emptySet(), "status")

    /**
     * This one String adapter decodes and writes both partnerMemberId and partnerAssetId.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "partnerMemberId")

    override fun fromJson(reader: JsonReader): RoadsideAccount {
        var partner: RoadsidePartner? = null
        var status: RoadsideAccountStatus? = null
        var partnerMemberId: String? = null
        var partnerAssetId: String? = null
        reader.beginObject()

        while (reader.hasNext()) {
            // A key not in options gives -1 and is skipped together with its value, so extra
            // fields are ignored. A repeated key overwrites the earlier value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A key that is present with a null value fails here with unexpectedNull. A
                // missing key fails later with missingProperty.
                0 -> partner = roadsidePartnerAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "partner",
                    "partner",
                    reader
                )
                1 -> status = roadsideAccountStatusAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "status",
                    "status",
                    reader
                )
                2 -> partnerMemberId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "partnerMemberId",
                    "partnerMemberId",
                    reader
                )
                3 -> partnerAssetId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "partnerAssetId",
                    "partnerAssetId",
                    reader
                )
            }
        }
        reader.endObject()
        // A field that is still null here never appeared as a key. For example, an object holding
        // only partner and status throws missingProperty for partnerMemberId.
        return RoadsideAccount(
            partner = partner ?: throw Util.missingProperty("partner", "partner", reader),
            status = status ?: throw Util.missingProperty("status", "status", reader),
            partnerMemberId = partnerMemberId ?: throw Util.missingProperty(
                "partnerMemberId",
                "partnerMemberId",
                reader
            ),
            partnerAssetId = partnerAssetId ?: throw Util.missingProperty(
                "partnerAssetId",
                "partnerAssetId",
                reader
            )
        )
    }

    override fun toJson(writer: JsonWriter, value_: RoadsideAccount?) {
        value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("partner")
        roadsidePartnerAdapter.toJson(writer, value_.partner)

        writer.name("status")
        roadsideAccountStatusAdapter.toJson(writer, value_.status)

        writer.name("partnerMemberId")
        stringAdapter.toJson(writer, value_.partnerMemberId)

        writer.name("partnerAssetId")
        stringAdapter.toJson(writer, value_.partnerAssetId)

        writer.endObject()
    }

    override fun toString(): String {
        // The capacity of 37 is the exact length of the fixed label that is appended.
        return buildString(37) { append("GeneratedJsonAdapter(RoadsideAccount)") }
    }
}
