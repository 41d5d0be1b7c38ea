/*
 * Reads and writes MsalGetAccountResponse as a JSON object with two required string fields through
 * Moshi's streaming API. fromJson collects values by key index into local nullables and builds the
 * response only after the object closes, so key order does not matter. toJson emits username and
 * then identifier. One String adapter from the supplied Moshi instance serves both fields.
 */
package com.gm.guardian.data.remote.msal.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class MsalGetAccountResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<MsalGetAccountResponse>() {
   /**
    * Positions 0 and 1 correspond to the when branches in fromJson.
    */
   private val options: Options = Options.of("username", "identifier")

   /**
    * One adapter serves both fields because both are non-null Strings.
    */
   private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "username")

   override fun fromJson(reader: JsonReader): MsalGetAccountResponse {
      var username: String? = null
      var identifier: String? = null
      reader.beginObject()
      while (reader.hasNext()) {
         // For input {"username":"a","extra":1}, username takes branch 0 and extra takes -1 and is
         // skipped. Construction then fails because identifier never arrived.
         when (reader.selectName(options)) {
            0 -> username = stringAdapter.fromJson(reader)
                ?: throw unexpectedNull("username", "username", reader)
            1 -> identifier = stringAdapter.fromJson(reader)
                ?: throw unexpectedNull("identifier", "identifier", reader)
            -1 -> {
               // Unknown name, skip it.
               reader.skipName()
               reader.skipValue()
            }
         }
      }
      reader.endObject()
      // Missing keys are caught here, after the whole object is read. Explicit nulls were already
      // rejected inside the loop.
      return MsalGetAccountResponse(
         username = username ?: throw missingProperty("username", "username", reader),
         identifier = identifier ?: throw missingProperty("identifier", "identifier", reader)
      )
   }

   override fun toJson(writer: JsonWriter, value_: MsalGetAccountResponse?) {
      if (value_ == null) {
         throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("username")
      stringAdapter.toJson(writer, value_.username)
      writer.name("identifier")
      stringAdapter.toJson(writer, value_.identifier)
      writer.endObject()
   }

   /**
    * 44 is the exact length of the result (21 + 22 + 1 characters), so the builder never grows.
    */
   override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("MsalGetAccountResponse").append(')')
   }
}
