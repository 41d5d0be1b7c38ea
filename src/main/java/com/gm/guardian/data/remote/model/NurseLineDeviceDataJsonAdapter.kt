/*
 * Converts NurseLineDeviceData to and from a JSON object with 24 named keys, using Moshi's
 * streaming reader and writer. fromJson matches each key to its index in options and passes the
 * value to one of six per-type adapters, which are obtained from the Moshi instance at
 * construction. Each value is held in a local variable until the object closes. Required values
 * are then checked, and the object is built with the ordinary constructor, or with a reflected
 * default-argument constructor cached in constructorRef when rttEnabled was absent. toJson writes
 * all 24 keys back in the same fixed order.
 */
package com.gm.guardian.data.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.DEFAULT_CONSTRUCTOR_MARKER
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull
import java.lang.reflect.Constructor

class NurseLineDeviceDataJsonAdapter(moshi: Moshi) : JsonAdapter<NurseLineDeviceData>() {
    /**
     * Order matters here: selectName returns a name's position in this list, and the when branches
     * in fromJson are numbered to match, so inserting or moving a name shifts every later branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "audioSource",
        "latitude",
        "longitude",
        "heading",
        "speed",
        "accuracy",
        "battery",
        "activity",
        "altitude",
        "timestamp",
        "wifiSSID",
        "wifiSignalStrength",
        "networkType",
        "rttEnabled",
        "wifiConnected",
        "lowPowerMode",
        "carrierName",
        "cellSignalStrength",
        "cellularCallActive",
        "osType",
        "osVersion",
        "appVersion",
        "deviceMake",
        "deviceModel"
    )

    /**
     * The property name passed last does not tie this adapter to audioSource; the same instance
     * also reads and writes activity, wifiSSID, networkType, osType, osVersion and appVersion.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(
        String::class.java,
        emptySet(), "audioSource"
    )

    /**
     * The boxed Double type lets JSON null read as null; this one instance serves all nine
     * optional numeric properties.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter<Double?>(
        Double::class.javaObjectType,
        emptySet(), "latitude"
    )

    /**
     * Long::class.java is the primitive long, which matches the primitive parameter named for
     * timestamp in the reflected constructor lookup.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(
        Long::class.java,
        emptySet(), "timestamp"
    )

    /**
     * Boxed Boolean, shared by rttEnabled, lowPowerMode and cellularCallActive, which may all be
     * null.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter<Boolean?>(
        Boolean::class.javaObjectType,
        emptySet(), "rttEnabled"
    )

    /**
     * Boolean::class.java is the primitive boolean, used only for wifiConnected, which must not be
     * null.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(
        Boolean::class.java,
        emptySet(), "wifiConnected"
    )

    /**
     * Same String type as stringAdapter, but its results are assigned without a null check; it is
     * used for carrierName, deviceMake and deviceModel.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(
        String::class.java,
        emptySet(), "carrierName"
    )

    @Volatile
    private var constructorRef: Constructor<NurseLineDeviceData>? = null

    /**
     * The capacity 41 is exact: "GeneratedJsonAdapter(" has 21 characters, the class name 19, and
     * the closing parenthesis 1.
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(")
        append("NurseLineDeviceData")
        append(')')
    }

    override fun fromJson(reader: JsonReader): NurseLineDeviceData {
        reader.beginObject()
        // Holds one bit per constructor parameter, all set at the start. Only bit 13 (0x2000, the
        // fourteenth parameter, rttEnabled) is ever cleared, and a bit that is still set tells the
        // default-argument constructor to use that parameter's declared default.
        var mask0 = -1
        // A null local means the key has not been read yet; a repeated key overwrites the earlier
        // value.
        var audioSource: String? = null
        var latitude: Double? = null
        var longitude: Double? = null
        var heading: Double? = null
        var speed: Double? = null
        var accuracy: Double? = null
        var battery: Double? = null
        var activity: String? = null
        var altitude: Double? = null
        var timestamp: Long? = null
        var wifiSSID: String? = null
        var wifiSignalStrength: Double? = null
        var networkType: String? = null
        var rttEnabled: Boolean? = null
        var wifiConnected: Boolean? = null
        var lowPowerMode: Boolean? = null
        var carrierName: String? = null
        var cellSignalStrength: Double? = null
        var cellularCallActive: Boolean? = null
        var osType: String? = null
        var osVersion: String? = null
        var appVersion: String? = null
        var deviceMake: String? = null
        var deviceModel: String? = null

        // Consumes key/value pairs until the object closes, accepting keys in any order.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName returned -1 without consuming the name, so both the name and its
                    // value must be skipped to keep the reader aligned; unknown keys are ignored.
                    reader.skipName()
                    reader.skipValue()
                }

                // Required property: an explicit JSON null throws unexpectedNull here, while a key
                // that never appears is caught later by missingProperty.
                0 -> audioSource = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "audioSource",
                    "audioSource",
                    reader
                )

                // Optional property: a JSON null and an absent key both leave the local null. The
                // same holds for every nullable branch except rttEnabled.
                1 -> latitude = nullableDoubleAdapter.fromJson(reader)

                2 -> longitude = nullableDoubleAdapter.fromJson(reader)

                3 -> heading = nullableDoubleAdapter.fromJson(reader)

                4 -> speed = nullableDoubleAdapter.fromJson(reader)

                5 -> accuracy = nullableDoubleAdapter.fromJson(reader)

                6 -> battery = nullableDoubleAdapter.fromJson(reader)

                7 -> activity =
                    stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "activity",
                        "activity",
                        reader
                    )

                8 -> altitude = nullableDoubleAdapter.fromJson(reader)

                9 -> timestamp =
                    longAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "timestamp",
                        "timestamp",
                        reader
                    )

                10 -> wifiSSID =
                    stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "wifiSSID",
                        "wifiSSID",
                        reader
                    )

                11 -> wifiSignalStrength = nullableDoubleAdapter.fromJson(reader)

                12 -> networkType =
                    stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "networkType",
                        "networkType",
                        reader
                    )

                // rttEnabled is the only property whose presence is tracked; reading it, even as
                // null, clears bit 13 so the read value replaces the declared default.
                13 -> {
                    rttEnabled = nullableBooleanAdapter.fromJson(reader)
                    // $mask is inverted, so use and-not
                    mask0 = mask0 and 0x2000.inv()
                }

                14 -> wifiConnected =
                    booleanAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "wifiConnected",
                        "wifiConnected",
                        reader
                    )

                15 -> lowPowerMode = nullableBooleanAdapter.fromJson(reader)

                16 -> carrierName = nullableStringAdapter.fromJson(reader)

                17 -> cellSignalStrength = nullableDoubleAdapter.fromJson(reader)

                18 -> cellularCallActive = nullableBooleanAdapter.fromJson(reader)

                19 -> osType = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "osType",
                    "osType",
                    reader
                )

                20 -> osVersion =
                    stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "osVersion",
                        "osVersion",
                        reader
                    )

                21 -> appVersion =
                    stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "appVersion",
                        "appVersion",
                        reader
                    )

                22 -> deviceMake = nullableStringAdapter.fromJson(reader)

                23 -> deviceModel = nullableStringAdapter.fromJson(reader)
            }
        }
        // Required-property checks run only after this point, so an absent required key is
        // reported once the whole object has been consumed.
        reader.endObject()

        // -0x2001 is -1 with only bit 13 cleared (0xFFFFDFFF), meaning rttEnabled was present. For
        // example, input containing "rttEnabled": null takes this branch and passes null, while
        // the same input without that key leaves mask0 at -1 and takes the reflective branch.
        if (mask0 == -0x2001) {
            // Every argument is supplied directly; any required local that is still null throws
            // missingProperty, naming its key.
            return NurseLineDeviceData(
                audioSource = audioSource ?: throw missingProperty(
                    "audioSource",
                    "audioSource",
                    reader
                ),
                latitude = latitude,
                longitude = longitude,
                heading = heading,
                speed = speed,
                accuracy = accuracy,
                battery = battery,
                activity = activity ?: throw missingProperty("activity", "activity", reader),
                altitude = altitude,
                timestamp = timestamp ?: throw missingProperty("timestamp", "timestamp", reader),
                wifiSSID = wifiSSID ?: throw missingProperty("wifiSSID", "wifiSSID", reader),
                wifiSignalStrength = wifiSignalStrength,
                networkType = networkType ?: throw missingProperty(
                    "networkType",
                    "networkType",
                    reader
                ),
                rttEnabled = rttEnabled,
                wifiConnected = wifiConnected ?: throw missingProperty(
                    "wifiConnected",
                    "wifiConnected",
                    reader
                ),
                lowPowerMode = lowPowerMode,
                carrierName = carrierName,
                cellSignalStrength = cellSignalStrength,
                cellularCallActive = cellularCallActive,
                osType = osType ?: throw missingProperty("osType", "osType", reader),
                osVersion = osVersion ?: throw missingProperty("osVersion", "osVersion", reader),
                appVersion = appVersion ?: throw missingProperty(
                    "appVersion",
                    "appVersion",
                    reader
                ),
                deviceMake = deviceMake,
                deviceModel = deviceModel
            )
        } else {
            // Looks up Kotlin's synthetic default-argument constructor: the declared parameters,
            // then the Int mask and the marker type. The primitive types for timestamp and
            // wifiConnected must match the declaration, or getDeclaredConstructor throws
            // NoSuchMethodException.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<NurseLineDeviceData> =
                this.constructorRef ?: NurseLineDeviceData::class.java.getDeclaredConstructor(
                    String::class.java, // audioSource
                    Double::class.javaObjectType, // latitude
                    Double::class.javaObjectType, // longitude
                    Double::class.javaObjectType, // heading
                    Double::class.javaObjectType, // speed
                    Double::class.javaObjectType, // accuracy
                    Double::class.javaObjectType, // battery
                    String::class.java, // activity
                    Double::class.javaObjectType, // altitude
                    Long::class.javaPrimitiveType, // timestamp
                    String::class.java, // wifiSSID
                    Double::class.javaObjectType, // wifiSignalStrength
                    String::class.java, // networkType
                    Boolean::class.javaObjectType, // rttEnabled
                    Boolean::class.javaPrimitiveType, // wifiConnected
                    Boolean::class.javaObjectType, // lowPowerMode
                    String::class.java, // carrierName
                    Double::class.javaObjectType, // cellSignalStrength
                    Boolean::class.javaObjectType, // cellularCallActive
                    String::class.java, // osType
                    String::class.java, // osVersion
                    String::class.java, // appVersion
                    String::class.java, // deviceMake
                    String::class.java, // deviceModel
                    Int::class.javaPrimitiveType, // mask0
                    DEFAULT_CONSTRUCTOR_MARKER // constructor marker
                )
                    .also { this.constructorRef = it }

            // Applies the same required checks as the direct path; mask0 is passed as the mask,
            // and null fills the marker parameter.
            return localConstructor.newInstance(
                audioSource ?: throw missingProperty("audioSource", "audioSource", reader),
                latitude,
                longitude,
                heading,
                speed,
                accuracy,
                battery,
                activity ?: throw missingProperty("activity", "activity", reader),
                altitude,
                timestamp ?: throw missingProperty("timestamp", "timestamp", reader),
                wifiSSID ?: throw missingProperty("wifiSSID", "wifiSSID", reader),
                wifiSignalStrength,
                networkType ?: throw missingProperty("networkType", "networkType", reader),
                rttEnabled,
                wifiConnected ?: throw missingProperty("wifiConnected", "wifiConnected", reader),
                lowPowerMode,
                carrierName,
                cellSignalStrength,
                cellularCallActive,
                osType ?: throw missingProperty("osType", "osType", reader),
                osVersion ?: throw missingProperty("osVersion", "osVersion", reader),
                appVersion ?: throw missingProperty("appVersion", "appVersion", reader),
                deviceMake,
                deviceModel,
                mask0,
                null
            )
        }
    }

    /**
     * Writes every property in the same order as options, whether or not its value is null.
     */
    override fun toJson(writer: JsonWriter, value_: NurseLineDeviceData?) {
        // This adapter never emits a top-level null itself; a nullable NurseLineDeviceData must go
        // through a nullSafe() wrapper.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("audioSource")
        stringAdapter.toJson(writer, value_.audioSource)
        writer.name("latitude")
        // Null values go through the boxed adapters; whether a null property still writes its key
        // depends on the writer's serializeNulls setting.
        nullableDoubleAdapter.toJson(writer, value_.latitude)
        writer.name("longitude")
        nullableDoubleAdapter.toJson(writer, value_.longitude)
        writer.name("heading")
        nullableDoubleAdapter.toJson(writer, value_.heading)
        writer.name("speed")
        nullableDoubleAdapter.toJson(writer, value_.speed)
        writer.name("accuracy")
        nullableDoubleAdapter.toJson(writer, value_.accuracy)
        writer.name("battery")
        nullableDoubleAdapter.toJson(writer, value_.battery)
        writer.name("activity")
        stringAdapter.toJson(writer, value_.activity)
        writer.name("altitude")
        nullableDoubleAdapter.toJson(writer, value_.altitude)
        writer.name("timestamp")
        // timestamp is a non-null Long, so this always writes a number.
        longAdapter.toJson(writer, value_.timestamp)
        writer.name("wifiSSID")
        stringAdapter.toJson(writer, value_.wifiSSID)
        writer.name("wifiSignalStrength")
        nullableDoubleAdapter.toJson(writer, value_.wifiSignalStrength)
        writer.name("networkType")
        stringAdapter.toJson(writer, value_.networkType)
        writer.name("rttEnabled")
        nullableBooleanAdapter.toJson(writer, value_.rttEnabled)
        writer.name("wifiConnected")
        booleanAdapter.toJson(writer, value_.wifiConnected)
        writer.name("lowPowerMode")
        nullableBooleanAdapter.toJson(writer, value_.lowPowerMode)
        writer.name("carrierName")
        nullableStringAdapter.toJson(writer, value_.carrierName)
        writer.name("cellSignalStrength")
        nullableDoubleAdapter.toJson(writer, value_.cellSignalStrength)
        writer.name("cellularCallActive")
        nullableBooleanAdapter.toJson(writer, value_.cellularCallActive)
        writer.name("osType")
        stringAdapter.toJson(writer, value_.osType)
        writer.name("osVersion")
        stringAdapter.toJson(writer, value_.osVersion)
        writer.name("appVersion")
        stringAdapter.toJson(writer, value_.appVersion)
        writer.name("deviceMake")
        nullableStringAdapter.toJson(writer, value_.deviceMake)
        writer.name("deviceModel")
        nullableStringAdapter.toJson(writer, value_.deviceModel)
        writer.endObject()
    }
}
