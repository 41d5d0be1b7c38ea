/*
 * Converts Version to and from JSON with Moshi, using one delegate adapter per field type.
 * fromJson reads keys in any order, matches them through options, skips unknown ones and gathers
 * values in local variables. The fields type, localizations, product and country must be present
 * and non-null, while the other seven accept null or absence. The result comes from one direct
 * constructor call, with no default-argument path. toJson writes all eleven fields in the order of
 * options.
 */
package com.gm.guardian.data.remote.guardian.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class VersionJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Version>() {

  /**
   * Indices 0 to 10 here are the branch numbers in fromJson's when, so this list and those
   * branches must change together.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "createdDate",
      "lastModifiedDate", "type", "code", "name", "promoted", "requiredDate", "localizations",
      "product", "country")

  /**
   * This single nullable Long adapter is shared by id, code and requiredDate, both when reading
   * and when writing.
   */
  private val nullableLongAdapter: JsonAdapter<Long?> =
      moshi.adapter(Long::class.javaObjectType, emptySet(), "id")

  /**
   * This adapter is shared by createdDate, lastModifiedDate and name. The two dates stay as raw
   * strings and are not parsed, unlike requiredDate, which is a Long.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "createdDate")

  private val versionTypeAdapter: JsonAdapter<VersionType> = moshi.adapter(VersionType::class.java,
      emptySet(), "type")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "promoted")

  /**
   * Types.newParameterizedType keeps the element type, so Moshi resolves an adapter for the
   * VersionLocalization items instead of treating the value as a raw List.
   */
  private val listOfVersionLocalizationAdapter: JsonAdapter<List<VersionLocalization>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, VersionLocalization::class.java),
      emptySet(), "localizations")

  private val productTypeAdapter: JsonAdapter<ProductType> = moshi.adapter(ProductType::class.java,
      emptySet(), "product")

  private val countryTypeAdapter: JsonAdapter<CountryType> = moshi.adapter(CountryType::class.java,
      emptySet(), "country")

  override fun toString(): String = buildString(29) {
    append("GeneratedJsonAdapter(").append("Version").append(')')
  }

  override fun fromJson(reader: JsonReader): Version {
    // Every local variable starts null; for the four required fields, a null after the loop means
    // the key never appeared.
    var id: Long? = null
    var createdDate: String? = null
    var lastModifiedDate: String? = null
    var type: VersionType? = null
    var code: Long? = null
    var name: String? = null
    // A JSON null and an absent key both leave promoted null here, unlike explicit in
    // VersionDetailsJsonAdapter, which rejects null.
    var promoted: Boolean? = null
    var requiredDate: Long? = null
    var localizations: List<VersionLocalization>? = null
    var product: ProductType? = null
    var country: CountryType? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> id = nullableLongAdapter.fromJson(reader)
        1 -> createdDate = nullableStringAdapter.fromJson(reader)
        2 -> lastModifiedDate = nullableStringAdapter.fromJson(reader)
        // A JSON null for type throws here with the reader's path, before and apart from the
        // missing-key check after the loop.
        3 -> {
          type = versionTypeAdapter.fromJson(reader)
          if (type == null) {
            throw Util.unexpectedNull("type", "type", reader)
          }
        }
        4 -> code = nullableLongAdapter.fromJson(reader)
        5 -> name = nullableStringAdapter.fromJson(reader)
        6 -> promoted = nullableBooleanAdapter.fromJson(reader)
        7 -> requiredDate = nullableLongAdapter.fromJson(reader)
        8 -> {
          localizations = listOfVersionLocalizationAdapter.fromJson(reader)
          if (localizations == null) {
            throw Util.unexpectedNull("localizations", "localizations", reader)
          }
        }
        9 -> {
          product = productTypeAdapter.fromJson(reader)
          if (product == null) {
            throw Util.unexpectedNull("product", "product", reader)
          }
        }
        10 -> {
          country = countryTypeAdapter.fromJson(reader)
          if (country == null) {
            throw Util.unexpectedNull("country", "country", reader)
          }
        }
      }
    }
    reader.endObject()
    // Elvis throws turn an absent required key into missingProperty, checked in argument order.
    // For example, an object holding only type and product fails on localizations, because that is
    // the first missing key reached.
    return Version(
        id = id,
        createdDate = createdDate,
        lastModifiedDate = lastModifiedDate,
        type = type ?: throw Util.missingProperty("type", "type", reader),
        code = code,
        name = name,
        promoted = promoted,
        requiredDate = requiredDate,
        localizations = localizations ?: throw Util.missingProperty("localizations",
        "localizations", reader),
        product = product ?: throw Util.missingProperty("product", "product", reader),
        country = country ?: throw Util.missingProperty("country", "country", reader)
    )
  }

  /**
   * Keys are written in the same order as options, nullable fields included. Whether a null value
   * appears in the output depends on the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value_: Version?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableLongAdapter.toJson(writer, value_.id)
    writer.name("createdDate")
    nullableStringAdapter.toJson(writer, value_.createdDate)
    writer.name("lastModifiedDate")
    nullableStringAdapter.toJson(writer, value_.lastModifiedDate)
    writer.name("type")
    versionTypeAdapter.toJson(writer, value_.type)
    writer.name("code")
    nullableLongAdapter.toJson(writer, value_.code)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("promoted")
    nullableBooleanAdapter.toJson(writer, value_.promoted)
    writer.name("requiredDate")
    nullableLongAdapter.toJson(writer, value_.requiredDate)
    writer.name("localizations")
    listOfVersionLocalizationAdapter.toJson(writer, value_.localizations)
    writer.name("product")
    productTypeAdapter.toJson(writer, value_.product)
    writer.name("country")
    countryTypeAdapter.toJson(writer, value_.country)
    writer.endObject()
  }
}
