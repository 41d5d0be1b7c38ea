/*
 * Converts CallRequest to and from JSON with Moshi, handing each property to a per-type adapter
 * that is resolved once in the constructor. fromJson reads names in any order through the options
 * table and keeps each value in a local. It also records in a bit mask which of the six optional
 * properties appeared. It then builds the object directly when all of them did, or otherwise
 * through Kotlin's synthetic defaults constructor, found by reflection and cached in
 * constructorRef. toJson writes all nine properties in declaration order.
 */
package com.gm.guardian.data.remote.model

import com.gm.guardian.data.local.CallType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CallRequestJsonAdapter(moshi: Moshi) : JsonAdapter<CallRequest>() {

    @Volatile
    private var constructorRef: Constructor<CallRequest>? = null

    /**
     * selectName returns a name's index in this list, or -1 for a name not in it, so this order
     * must match the branches in fromJson.
     */
    private val options = JsonReader.Options.of(
        "type",
        "status",
        "deviceData",
        "adapterData",
        "idempotencyKey",
        "emergencyToken",
        "vehicleType",
        "chatCustomer",
        "chatSessionKey"
    )

    private val callTypeAdapter = moshi.adapter<CallType>(
        CallType::class.java,
        emptySet(),
        "type"
    )

    /**
     * Non-null String adapter, used only for status; a JSON null it yields is rejected in
     * fromJson.
     */
    private val stringAdapter = moshi.adapter<String>(
        String::class.java,
        emptySet(),
        "status"
    )

    private val callDeviceDataAdapter = moshi.adapter<CallDeviceData>(
        CallDeviceData::class.java,
        emptySet(),
        "deviceData"
    )

    private val nullableCallAdapterDataAdapter = moshi.adapter<CallAdapterData?>(
        CallAdapterData::class.java,
        emptySet(),
        "adapterData"
    )

    /**
     * Shared by all four optional String properties: idempotencyKey, emergencyToken, vehicleType
     * and chatSessionKey.
     */
    private val nullableStringAdapter = moshi.adapter<String?>(
        String::class.java,
        emptySet(),
        "idempotencyKey"
    )

    /**
     * javaObjectType gives the boxed Boolean, so a JSON null can come back for chatCustomer.
     */
    private val nullableBooleanAdapter = moshi.adapter<Boolean?>(
        Boolean::class.javaObjectType,
        emptySet(),
        "chatCustomer"
    )

    override fun toString(): String {
        // The capacity 33 is the appended text's length: 21 characters up to the opening
        // parenthesis, 11 for CallRequest and 1 for the closing one.
        return StringBuilder(33).append("GeneratedJsonAdapter(CallRequest)").toString()
    }

    override fun fromJson(reader: JsonReader): CallRequest {

        reader.beginObject()

        // Each set bit marks an optional property that was not read and takes its default.
        var mask = -1
        // Afterwards a required local is null only when its key was absent, because a JSON null
        // read for it throws at once.
        var type: CallType? = null
        var status: String? = null
        var deviceData: CallDeviceData? = null
        var adapterData: CallAdapterData? = null
        var idempotencyKey: String? = null
        var emergencyToken: String? = null
        var vehicleType: String? = null
        var chatCustomer: Boolean? = null
        var chatSessionKey: String? = null

        while (reader.hasNext()) {

            when (
                reader.selectName(options)
            ) {
                -1 -> {
                    // Unknown names are skipped together with their values, so extra JSON fields
                    // are ignored.
                    reader.skipName()
                    reader.skipValue()
                }

                // A repeated key overwrites the earlier value, so the last occurrence wins.
                0 -> {
                    type = callTypeAdapter.fromJson(reader)

                    // A present but null value fails here with unexpectedNull, which differs from
                    // the missingProperty raised later when the key is absent.
                    if (type == null) {
                        throw Util.unexpectedNull(
                            "type",
                            "type",
                            reader
                        )
                    }
                }

                1 -> {
                    status = stringAdapter.fromJson(reader)

                    if (status == null) {
                        throw Util.unexpectedNull(
                            "status",
                            "status",
                            reader
                        )
                    }
                }

                2 -> {
                    deviceData = callDeviceDataAdapter.fromJson(reader)

                    if (deviceData == null) {
                        throw Util.unexpectedNull(
                            "deviceData",
                            "deviceData",
                            reader
                        )
                    }
                }

                3 -> {
                    adapterData = nullableCallAdapterDataAdapter.fromJson(reader)
                    // Bit i stands for constructor parameter i, so adapterData, the fourth
                    // parameter, uses 0x8 (bit 3), and the later fields use 0x10 through 0x100 in
                    // order.
                    mask = mask and 0x8.inv()
                }

                4 -> {
                    idempotencyKey = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x10.inv()
                }

                5 -> {
                    emergencyToken = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x20.inv()
                }

                6 -> {
                    vehicleType = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x40.inv()
                }

                7 -> {
                    chatCustomer = nullableBooleanAdapter.fromJson(reader)
                    // An explicit JSON null also clears bit 0x80, so chatCustomer ends up null
                    // rather than its default false.
                    mask = mask and 0x80.inv()
                }

                8 -> {
                    chatSessionKey = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x100.inv()
                }
            }
        }

        reader.endObject()

        // All optional properties were present, so the primary constructor can be used.
        if (mask == -505) {

            // Clearing all six optional bits leaves -1 minus 0x1F8 (504), which is -505; the
            // required properties still need checking here, since the mask does not track them.
            if (type == null) {
                throw Util.missingProperty(
                    "type",
                    "type",
                    reader
                )
            }

            if (status == null) {
                throw Util.missingProperty(
                    "status",
                    "status",
                    reader
                )
            }

            if (deviceData == null) {
                throw Util.missingProperty(
                    "deviceData",
                    "deviceData",
                    reader
                )
            }

            return CallRequest(
                type = type,
                status = status,
                deviceData = deviceData,
                adapterData = adapterData,
                idempotencyKey = idempotencyKey,
                emergencyToken = emergencyToken,
                vehicleType = vehicleType,
                chatCustomer = chatCustomer,
                chatSessionKey = chatSessionKey
            )
        }

        // Reached when at least one optional key was absent; the constructor takes the nine
        // properties, then the mask as a primitive int, then a marker argument that is passed as
        // null below.
        val localConstructor = this.constructorRef
            ?: CallRequest::class.java.getDeclaredConstructor(
                CallType::class.java,
                String::class.java,
                CallDeviceData::class.java,
                CallAdapterData::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Boolean::class.javaObjectType,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }

        // The constructor is looked up and cached before these checks, so input that lacks type
        // still triggers the reflective lookup before it fails.
        if (type == null) {
            throw Util.missingProperty(
                "type",
                "type",
                reader
            )
        }

        if (status == null) {
            throw Util.missingProperty(
                "status",
                "status",
                reader
            )
        }

        if (deviceData == null) {
            throw Util.missingProperty(
                "deviceData",
                "deviceData",
                reader
            )
        }

        // The synthetic constructor applies the default wherever a parameter's mask bit is still
        // set; bits 0 to 2 stay set, but those parameters have no defaults. For example, with only
        // chatCustomer missing, the mask is -505 + 128 = -377 and chatCustomer becomes false.
        return localConstructor.newInstance(
            type,
            status,
            deviceData,
            adapterData,
            idempotencyKey,
            emergencyToken,
            vehicleType,
            chatCustomer,
            chatSessionKey,
            mask,
            null
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: CallRequest?
    ) {

        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }

        // Every name is written, even when its value is null; for null optional values, the
        // writer's serializeNulls setting decides whether the pair appears in the output.
        writer.beginObject()

        writer.name("type")
        callTypeAdapter.toJson(
            writer,
            value_.type
        )

        writer.name("status")
        stringAdapter.toJson(
            writer,
            value_.status
        )

        writer.name("deviceData")
        callDeviceDataAdapter.toJson(
            writer,
            value_.deviceData
        )

        writer.name("adapterData")
        nullableCallAdapterDataAdapter.toJson(
            writer,
            value_.adapterData
        )

        writer.name("idempotencyKey")
        nullableStringAdapter.toJson(
            writer,
            value_.idempotencyKey
        )

        writer.name("emergencyToken")
        nullableStringAdapter.toJson(
            writer,
            value_.emergencyToken
        )

        writer.name("vehicleType")
        nullableStringAdapter.toJson(
            writer,
            value_.vehicleType
        )

        writer.name("chatCustomer")
        nullableBooleanAdapter.toJson(
            writer,
            value_.chatCustomer
        )

        writer.name("chatSessionKey")
        nullableStringAdapter.toJson(
            writer,
            value_.chatSessionKey
        )

        writer.endObject()
    }
}
