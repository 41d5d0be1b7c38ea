/*
 * Converts the password reset verify request to and from a JSON object with three required string
 * keys. fromJson reads the names in any order into nullable locals, then builds the request once
 * the object closes. toJson always writes the keys in the order medium, token, username.
 */
package com.gm.guardian.data.remote.guardian.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PasswordResetVerifyReqJsonAdapter(moshi: Moshi) : JsonAdapter<PasswordResetVerifyReq>() {

  /**
   * The option indexes 0, 1 and 2 match the when branches below, so the names here and the branch
   * numbers must change together.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("medium", "token", "username")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "medium")

  override fun toString(): String = "GeneratedJsonAdapter(PasswordResetVerifyReq)"

  override fun fromJson(reader: JsonReader): PasswordResetVerifyReq {
    var medium: String? = null
    var token: String? = null
    var username: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A key that is present with a JSON null fails here with unexpectedNull. A key that
          // never appears fails later with missingProperty. For example,
          // {"medium":"sms","token":"1"} gets through the loop and then throws for username.
          medium = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("medium", "medium", reader)
        }
        1 -> {
          token = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("token", "token", reader)
        }
        2 -> {
          username = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("username", "username", reader)
        }
        -1 -> {
          // Unknown names and their values, including nested objects, are skipped whole.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return PasswordResetVerifyReq(
      medium = medium ?: throw Util.missingProperty("medium", "medium", reader),
      token = token ?: throw Util.missingProperty("token", "token", reader),
      username = username ?: throw Util.missingProperty("username", "username", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: PasswordResetVerifyReq?) {
    if (value == null) {
      // A null value is rejected here, so nullable values can only be written through a nullSafe()
      // wrapper.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("medium")
    stringAdapter.toJson(writer, value.medium)
    writer.name("token")
    stringAdapter.toJson(writer, value.token)
    writer.name("username")
    stringAdapter.toJson(writer, value.username)
    writer.endObject()
  }
}
