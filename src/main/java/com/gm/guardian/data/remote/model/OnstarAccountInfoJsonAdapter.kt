/*
 * Converts OnstarAccountInfo to and from a JSON object with the keys country_code and account_no,
 * both required non-null strings. fromJson reads each value with one shared string adapter into a
 * local and builds the object only after endObject. toJson writes both keys in a fixed order.
 */
package com.gm.guardian.data.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.internal.Util

class OnstarAccountInfoJsonAdapter(moshi: Moshi) : JsonAdapter<OnstarAccountInfo>() {

    private val options: Options = Options.of(
        "country_code", "account_no"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "countryCode")

    /**
     * The capacity 39 is exactly the length of "GeneratedJsonAdapter(OnstarAccountInfo)", which is
     * 21 + 17 + 1 characters.
     */
    override fun toString(): String = buildString(39) {
            append("GeneratedJsonAdapter(").append("OnstarAccountInfo").append(')')
        }

    override fun fromJson(reader: JsonReader): OnstarAccountInfo {
        var countryCode: String? = null
        var accountNumber: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns 0 for country_code, 1 for account_no and -1 for any other key. A
            // repeated key overwrites the earlier value.
            when (reader.selectName(this.options)) {
                0 -> countryCode = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("countryCode", "country_code", reader)
                1 -> accountNumber = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("accountNumber", "account_no", reader)
                -1 -> {
                    // Unknown keys are skipped together with their values, not rejected.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appeared leaves its local null, and this is reported as a missing
        // property rather than an unexpected null.
        return OnstarAccountInfo(
            countryCode = countryCode ?: throw Util.missingProperty("countryCode", "country_code", reader),
            accountNumber = accountNumber ?: throw Util.missingProperty("accountNumber", "account_no", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: OnstarAccountInfo?) {
        // Null values are refused here, so writing null needs the nullSafe wrapper.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        return writer.run {
            beginObject()
            this.name("country_code")
            this@OnstarAccountInfoJsonAdapter.stringAdapter.toJson(this, value_.countryCode)
            this.name("account_no")
            this@OnstarAccountInfoJsonAdapter.stringAdapter.toJson(this, value_.accountNumber)
            endObject()
        }
    }
}
