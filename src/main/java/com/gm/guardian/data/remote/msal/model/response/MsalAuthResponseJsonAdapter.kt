/*
 * Converts MsalAuthResponse to and from JSON objects with Moshi's streaming reader and writer.
 * fromJson walks the object's keys once, matching each key against the options list by index and
 * holding values in local nullables, then builds the response after endObject. toJson writes the
 * three fields in a fixed order. Both delegate adapters come from the Moshi instance passed in, so
 * string handling follows whatever String adapter that instance holds.
 */
package com.gm.guardian.data.remote.msal.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class MsalAuthResponseJsonAdapter(moshi: Moshi) : JsonAdapter<MsalAuthResponse>() {
   /**
    * The when branches in fromJson match on the index order here, so reordering these names would
    * route values to the wrong fields.
    */
   private val options: Options = Options.of("accessToken", "idToken", "expiresOn")

   private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "accessToken")

   private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "idToken")

   override fun fromJson(reader: JsonReader): MsalAuthResponse {
      var accessToken: String? = null
      var idToken: String? = null
      var expiresOn: String? = null
      reader.beginObject()
      while (reader.hasNext()) {
         // selectName returns the index of a known key, or -1 for any key not in options.
         when (reader.selectName(options)) {
            0 -> accessToken = stringAdapter.fromJson(reader)
                ?: throw unexpectedNull("accessToken", "accessToken", reader)
            // An explicit JSON null for idToken is kept as null rather than rejected.
            1 -> idToken = nullableStringAdapter.fromJson(reader)
            2 -> expiresOn = stringAdapter.fromJson(reader)
                ?: throw unexpectedNull("expiresOn", "expiresOn", reader)
            -1 -> {
               // Unknown name, skip it.
               reader.skipName()
               reader.skipValue()
            }
         }
      }
      reader.endObject()
      // Keys may arrive in any order, and a repeated key overwrites the earlier value. An absent
      // required key throws here, while an explicit null already threw inside the loop. A missing
      // idToken yields null.
      return MsalAuthResponse(
         accessToken = accessToken ?: throw missingProperty("accessToken", "accessToken", reader),
         idToken = idToken,
         expiresOn = expiresOn ?: throw missingProperty("expiresOn", "expiresOn", reader)
      )
   }

   override fun toJson(writer: JsonWriter, value_: MsalAuthResponse?) {
      if (value_ == null) {
         throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("accessToken")
      stringAdapter.toJson(writer, value_.accessToken)
      writer.name("idToken")
      // A null idToken goes through the nullable adapter, so the writer's serializeNulls setting
      // decides whether it is written as null or left out.
      nullableStringAdapter.toJson(writer, value_.idToken)
      writer.name("expiresOn")
      stringAdapter.toJson(writer, value_.expiresOn)
      writer.endObject()
   }

   /**
    * 38 is the exact length of the result (21 + 16 + 1 characters), so the builder never grows.
    */
   override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("MsalAuthResponse").append(')')
   }
}
