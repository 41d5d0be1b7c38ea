/*
 * Converts CountryCode to and from a JSON object with one recognized key, countryCode, and passes
 * the string value to a String adapter taken from Moshi. Unknown keys are skipped. Reading throws
 * when the key is missing or its value is null, so a parsed CountryCode always has a non-null
 * code.
 */
package com.gm.guardian.ui.country

import com.microsoft.identity.common.internal.commands.a_2
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CountryCodeJsonAdapter(moshi: Moshi) : JsonAdapter<CountryCode>() {

    private val options: JsonReader.Options = JsonReader.Options.of("countryCode")
    private val countryCodeAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(), "countryCode"
    )

    override fun fromJson(reader: JsonReader): CountryCode {
        reader.beginObject()

        var countryCode: String? = null

        while (reader.hasNext()) {
            // selectName gives 0 when the name matches the countryCode option and -1 for any other
            // name, whose value is then skipped unread.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // If the key appears more than once, each match overwrites countryCode, so the
                // last value is kept.
                0 -> countryCode = countryCodeAdapter.fromJson(
                    reader
                ) ?: throw Util.unexpectedNull("countryCode", "countryCode", reader)
            }
        }

        // endObject runs only after hasNext is false, so the whole object is consumed before the
        // missing-key check below.
        reader.endObject()
        return CountryCode(
            countryCode ?: throw Util.missingProperty("countryCode", "countryCode", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: CountryCode?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("countryCode")
        countryCodeAdapter.toJson(writer, value.countryCode)
        writer.endObject()
    }

    override fun toString(): String {
        return a_2.i(33, "GeneratedJsonAdapter(CountryCode)", "toString(...)")
    }
}
