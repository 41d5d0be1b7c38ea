package com.gm.guardian.data.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class OfferCodesSubmissionJsonAdapter(moshi: Moshi) : JsonAdapter<OfferCodesSubmission>() {
    private val options: JsonReader.Options = JsonReader.Options.of("offeringCodes", "consent")

    private val listOfStringAdapter: JsonAdapter<List<String>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "offeringCodes")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "consent")

    override fun toString(): String = "GeneratedJsonAdapter(OfferCodesSubmission)"

    override fun fromJson(`reader`: JsonReader): OfferCodesSubmission {
        var offeringCodes: List<String>? = null
        var consent: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> offeringCodes = listOfStringAdapter.fromJson(reader)
                    ?: throw JsonDataException("offeringCodes was null at ${reader.path}")
                1 -> consent = booleanAdapter.fromJson(reader)
                    ?: throw JsonDataException("consent was null at ${reader.path}")
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return OfferCodesSubmission(
                offeringCodes = offeringCodes ?: throw JsonDataException("Required offeringCodes missing at ${reader.path}"),
                consent = consent ?: throw JsonDataException("Required consent missing at ${reader.path}")
                )
    }

    override fun toJson(writer: JsonWriter, value_: OfferCodesSubmission?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("offeringCodes")
        listOfStringAdapter.toJson(writer, value_.offeringCodes)
        writer.name("consent")
        booleanAdapter.toJson(writer, value_.consent)
        writer.endObject()
    }
}
