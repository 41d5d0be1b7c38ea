/*
 * Converts RoadsideServiceInfo to and from JSON objects with Moshi. fromJson reads keys in any
 * order into local variables. It uses a bit mask to track whether etaMinutes and usageType were
 * present. It then calls the constructor directly, or, when either was absent, calls the synthetic
 * defaults constructor found by reflection and cached in constructorRef. toJson writes all ten
 * properties in a fixed order, and each property is delegated to a per-type adapter built once
 * from the Moshi instance.
 */
package com.gm.guardian.data.remote.guardian.model.roadside

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull
import java.lang.reflect.Constructor

class RoadsideServiceInfoJsonAdapter(moshi: Moshi) : JsonAdapter<RoadsideServiceInfo>() {
  /**
   * Key order here defines the indices that selectName returns, so it must match the branches in
   * fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("allowed", "cost", "costCurrency",
      "etaMinutes", "type", "usageType", "used", "digitalServiceAllowed", "claimsLimitReached",
      "experience")

  /**
   * One instance serves both allowed and used, as nullableStringAdapter serves both costCurrency
   * and etaMinutes.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> =
      moshi.adapter(Int::class.javaObjectType, emptySet(), "allowed")

  private val nullableDoubleAdapter: JsonAdapter<Double?> =
      moshi.adapter(Double::class.javaObjectType, emptySet(), "cost")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "costCurrency")

  private val roadsideServiceTypeAdapter: JsonAdapter<RoadsideServiceType> =
      moshi.adapter(RoadsideServiceType::class.java, emptySet(), "type")

  private val nullableRoadsideServiceUsageTypeAdapter:
      JsonAdapter<RoadsideServiceUsageType?> =
      moshi.adapter(RoadsideServiceUsageType::class.java, emptySet(), "usageType")

  /**
   * Non-nullable, so a JSON null for either boolean field is rejected in fromJson rather than
   * stored.
   */
  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.java, emptySet(), "digitalServiceAllowed")

  private val nullableRoadsideExperienceAdapter: JsonAdapter<RoadsideExperience?> =
      moshi.adapter(RoadsideExperience::class.java, emptySet(), "experience")

  /**
   * Caches the reflective defaults constructor after its first lookup; concurrent first calls may
   * each look it up, and any of the results works.
   */
  @Volatile
  private var constructorRef: Constructor<RoadsideServiceInfo>? = null

  override fun toString(): String = "GeneratedJsonAdapter(RoadsideServiceInfo)"

  public override fun fromJson(reader: JsonReader): RoadsideServiceInfo {
    // Starts with all 32 bits set (-1); a set bit tells the synthetic constructor to use that
    // parameter's default, and each present defaulted key clears its bit.
    var mask0: Int = 0x0000_0000.inv()
    reader.beginObject()
    var allowed: Int? = null
    var cost: Double? = null
    var costCurrency: String? = null
    var etaMinutes: String? = null
    var type: RoadsideServiceType? = null
    var usageType: RoadsideServiceUsageType? = null
    var used: Int? = null
    var digitalServiceAllowed: Boolean? = null
    var claimsLimitReached: Boolean? = null
    var experience: RoadsideExperience? = null
    // A repeated key overwrites the earlier value, so the last occurrence wins.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> allowed = nullableIntAdapter.fromJson(reader)
        1 -> cost = nullableDoubleAdapter.fromJson(reader)
        2 -> costCurrency = nullableStringAdapter.fromJson(reader)
        3 -> {
          // Bit 3 is cleared even when the value is JSON null, so an explicit null is kept as null
          // rather than replaced by the default.
          etaMinutes = nullableStringAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 3).inv()
          mask0 = mask0 and 0xFFFF_FFF7.toInt()
        }
        4 -> {
          // A present but null type fails here with unexpectedNull; an absent type fails later
          // with missingProperty.
          type = roadsideServiceTypeAdapter.fromJson(reader) ?: throw unexpectedNull("type",
              "type", reader)
        }
        5 -> {
          usageType = nullableRoadsideServiceUsageTypeAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 5).inv()
          mask0 = mask0 and 0xFFFF_FFDF.toInt()
        }
        6 -> used = nullableIntAdapter.fromJson(reader)
        7 -> digitalServiceAllowed = booleanAdapter.fromJson(reader) ?: throw unexpectedNull(
            "digitalServiceAllowed", "digitalServiceAllowed", reader)
        8 -> claimsLimitReached = booleanAdapter.fromJson(reader) ?: throw unexpectedNull(
            "claimsLimitReached", "claimsLimitReached", reader)
        9 -> experience = nullableRoadsideExperienceAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    // Example: with both etaMinutes and usageType present, bits 3 and 5 are cleared, giving
    // 0xFFFF_FFD7, and the direct call runs. If usageType is missing, mask0 stays 0xFFFF_FFF7, and
    // the reflective path lets the constructor supply its default.
    return if (mask0 == 0xFFFF_FFD7.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      RoadsideServiceInfo(
          allowed = allowed,
          cost = cost,
          costCurrency = costCurrency,
          etaMinutes = etaMinutes,
          type = type ?: throw missingProperty("type", "type", reader),
          usageType = usageType,
          used = used,
          digitalServiceAllowed = digitalServiceAllowed ?: throw missingProperty("digitalServiceAllowed", "digitalServiceAllowed", reader),
          claimsLimitReached = claimsLimitReached ?: throw missingProperty("claimsLimitReached", "claimsLimitReached", reader),
          experience = experience
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor (includes default mask arguments)
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<RoadsideServiceInfo> =
          this.constructorRef ?: RoadsideServiceInfo::class.java.getDeclaredConstructor(
              Int::class.javaObjectType,
              Double::class.javaObjectType,
              String::class.java,
              String::class.java,
              RoadsideServiceType::class.java,
              RoadsideServiceUsageType::class.java,
              Int::class.javaObjectType,
              Boolean::class.javaPrimitiveType,
              Boolean::class.javaPrimitiveType,
              RoadsideExperience::class.java,
              Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it
          }
      // Arguments follow the constructor order, then mask0, then null for the
      // DefaultConstructorMarker slot; the booleans were looked up as primitive boolean, so the
      // boxed values are unboxed by the reflective call.
      localConstructor.newInstance(
          allowed,
          cost,
          costCurrency,
          etaMinutes,
          type ?: throw missingProperty("type", "type", reader),
          usageType,
          used,
          digitalServiceAllowed ?: throw missingProperty("digitalServiceAllowed", "digitalServiceAllowed", reader),
          claimsLimitReached ?: throw missingProperty("claimsLimitReached", "claimsLimitReached", reader),
          experience,
          mask0,
          null
        )
    }
  }

  /**
   * Writes each key in the same order as the options list; null properties are emitted or dropped
   * according to the writer's serializeNulls setting.
   */
  public override fun toJson(writer: JsonWriter, value_: RoadsideServiceInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("allowed")
    nullableIntAdapter.toJson(writer, value_.allowed)

    writer.name("cost")
    nullableDoubleAdapter.toJson(writer, value_.cost)

    writer.name("costCurrency")
    nullableStringAdapter.toJson(writer, value_.costCurrency)

    writer.name("etaMinutes")
    nullableStringAdapter.toJson(writer, value_.etaMinutes)

    writer.name("type")
    roadsideServiceTypeAdapter.toJson(writer, value_.type)

    writer.name("usageType")
    nullableRoadsideServiceUsageTypeAdapter.toJson(writer, value_.usageType)

    writer.name("used")
    nullableIntAdapter.toJson(writer, value_.used)

    writer.name("digitalServiceAllowed")
    booleanAdapter.toJson(writer, value_.digitalServiceAllowed)

    writer.name("claimsLimitReached")
    booleanAdapter.toJson(writer, value_.claimsLimitReached)

    writer.name("experience")
    nullableRoadsideExperienceAdapter.toJson(writer, value_.experience)

    writer.endObject()
  }
}
