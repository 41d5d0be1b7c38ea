/*
 * Reads and writes BootstrapData as a JSON object through Moshi. fromJson matches each name
 * against a fixed options table, hands the value to one of three nested adapters, holds it in a
 * local variable, and builds BootstrapData only after the object has closed. Six VersionDetails
 * fields, minTerms through latestAndroid, are required: a JSON null for one throws while reading,
 * and a missing key throws at construction. The other six fields may be null or absent. toJson
 * writes all twelve names in one fixed order, whatever order the input had.
 */
package com.gm.guardian.data.remote.guardian.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BootstrapDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BootstrapData>() {
  /**
   * selectName returns the position of a name in this list, and that position picks the branch in
   * fromJson; for example, "customerService" is index 7. Reordering the list means renumbering
   * those branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "minTerms", "latestTerms", "minPrivacy", "latestPrivacy", "minAndroid",
      "latestAndroid", "upcomingMinAndroid", "customerService", "minAlexaTerms",
      "minAlexaPrivacy", "latestAlexaTerms", "latestAlexaPrivacy")

  /**
   * One adapter instance serves all six required VersionDetails fields; the trailing string only
   * names the field in Moshi lookup error messages.
   */
  private val versionDetailsAdapter: JsonAdapter<VersionDetails> =
      moshi.adapter(VersionDetails::class.java, emptySet(), "minTerms")

  /**
   * Shared by the five nullable VersionDetails fields, so a JSON null for any of them is read as
   * null rather than rejected.
   */
  private val nullableVersionDetailsAdapter: JsonAdapter<VersionDetails?> =
      moshi.adapter(VersionDetails::class.java, emptySet(), "upcomingMinAndroid")

  private val nullableCustomerServiceAdapter: JsonAdapter<CustomerService?> =
      moshi.adapter(CustomerService::class.java, emptySet(), "customerService")

  override fun toString(): String = buildString(35) {
    append("GeneratedJsonAdapter(").append("BootstrapData").append(')')
  }

  /**
   * Each local starts as null so that, after the loop, a required key that never appeared can be
   * told apart from one that was read. If a key repeats, the later value replaces the earlier one.
   */
  override fun fromJson(reader: JsonReader): BootstrapData {
    var minTerms: VersionDetails? = null
    var latestTerms: VersionDetails? = null
    var minPrivacy: VersionDetails? = null
    var latestPrivacy: VersionDetails? = null
    var minAndroid: VersionDetails? = null
    var latestAndroid: VersionDetails? = null
    var upcomingMinAndroid: VersionDetails? = null
    var customerService: CustomerService? = null
    var minAlexaTerms: VersionDetails? = null
    var minAlexaPrivacy: VersionDetails? = null
    var latestAlexaTerms: VersionDetails? = null
    var latestAlexaPrivacy: VersionDetails? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // The null check here catches an explicit JSON null; an absent key is caught later, when
          // BootstrapData is built.
          minTerms = versionDetailsAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("minTerms", "minTerms", reader)
        }
        1 -> {
          latestTerms = versionDetailsAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("latestTerms", "latestTerms", reader)
        }
        2 -> {
          minPrivacy = versionDetailsAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("minPrivacy", "minPrivacy", reader)
        }
        3 -> {
          latestPrivacy = versionDetailsAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("latestPrivacy", "latestPrivacy", reader)
        }
        4 -> {
          minAndroid = versionDetailsAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("minAndroid", "minAndroid", reader)
        }
        5 -> {
          latestAndroid = versionDetailsAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("latestAndroid", "latestAndroid", reader)
        }
        // Nullable fields take the value as read, so both null and absence leave the local as
        // null.
        6 -> upcomingMinAndroid = nullableVersionDetailsAdapter.fromJson(reader)
        7 -> customerService = nullableCustomerServiceAdapter.fromJson(reader)
        8 -> minAlexaTerms = nullableVersionDetailsAdapter.fromJson(reader)
        9 -> minAlexaPrivacy = nullableVersionDetailsAdapter.fromJson(reader)
        10 -> latestAlexaTerms = nullableVersionDetailsAdapter.fromJson(reader)
        11 -> latestAlexaPrivacy = nullableVersionDetailsAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue also consumes nested objects and arrays, so unknown keys of any shape are
          // passed over.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Any required local still null throws missingProperty; for example, an object holding only
    // "minTerms" fails on latestTerms, the first missing one checked.
    return BootstrapData(
        minTerms = minTerms ?: throw Util.missingProperty("minTerms", "minTerms", reader),
        latestTerms = latestTerms ?: throw Util.missingProperty("latestTerms", "latestTerms", reader),
        minPrivacy = minPrivacy ?: throw Util.missingProperty("minPrivacy", "minPrivacy", reader),
        latestPrivacy = latestPrivacy ?: throw Util.missingProperty("latestPrivacy", "latestPrivacy", reader),
        minAndroid = minAndroid ?: throw Util.missingProperty("minAndroid", "minAndroid", reader),
        latestAndroid = latestAndroid ?: throw Util.missingProperty("latestAndroid", "latestAndroid", reader),
        upcomingMinAndroid = upcomingMinAndroid,
        customerService = customerService,
        minAlexaTerms = minAlexaTerms,
        minAlexaPrivacy = minAlexaPrivacy,
        latestAlexaTerms = latestAlexaTerms,
        latestAlexaPrivacy = latestAlexaPrivacy
    )
  }

  /**
   * Nullable fields go through the nullable adapters; the required ones use the adapter that
   * expects a value.
   */
  override fun toJson(writer: JsonWriter, value_: BootstrapData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("minTerms")
    versionDetailsAdapter.toJson(writer, value_.minTerms)
    writer.name("latestTerms")
    versionDetailsAdapter.toJson(writer, value_.latestTerms)
    writer.name("minPrivacy")
    versionDetailsAdapter.toJson(writer, value_.minPrivacy)
    writer.name("latestPrivacy")
    versionDetailsAdapter.toJson(writer, value_.latestPrivacy)
    writer.name("minAndroid")
    versionDetailsAdapter.toJson(writer, value_.minAndroid)
    writer.name("latestAndroid")
    versionDetailsAdapter.toJson(writer, value_.latestAndroid)
    writer.name("upcomingMinAndroid")
    nullableVersionDetailsAdapter.toJson(writer, value_.upcomingMinAndroid)
    writer.name("customerService")
    nullableCustomerServiceAdapter.toJson(writer, value_.customerService)
    writer.name("minAlexaTerms")
    nullableVersionDetailsAdapter.toJson(writer, value_.minAlexaTerms)
    writer.name("minAlexaPrivacy")
    nullableVersionDetailsAdapter.toJson(writer, value_.minAlexaPrivacy)
    writer.name("latestAlexaTerms")
    nullableVersionDetailsAdapter.toJson(writer, value_.latestAlexaTerms)
    writer.name("latestAlexaPrivacy")
    nullableVersionDetailsAdapter.toJson(writer, value_.latestAlexaPrivacy)
    writer.endObject()
  }
}
