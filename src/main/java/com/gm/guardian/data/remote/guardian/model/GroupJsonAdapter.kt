package com.gm.guardian.data.remote.guardian.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

/** The adapter Moshi's code generation gives [Group] (@JsonClass(generateAdapter = true)). */
internal class GroupJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Group>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "members")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")

  private val listOfMemberAdapter: JsonAdapter<List<Member>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Member::class.java), emptySet(), "members")

  public override fun toString(): String = "GeneratedJsonAdapter(Group)"

  public override fun fromJson(reader: JsonReader): Group {
    var id: Long? = null
    var name: String? = null
    var members: List<Member>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = longAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)
        1 -> name = stringAdapter.fromJson(reader) ?: throw unexpectedNull("name", "name", reader)
        2 -> members = listOfMemberAdapter.fromJson(reader) ?: throw unexpectedNull("members", "members", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Group(
        id = id ?: throw missingProperty("id", "id", reader),
        name = name ?: throw missingProperty("name", "name", reader),
        members = members ?: throw missingProperty("members", "members", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: Group?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value_.id)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("members")
    listOfMemberAdapter.toJson(writer, value_.members)
    writer.endObject()
  }
}
