/*
 * Converts AlertAction to and from JSON with Moshi, using one sub-adapter per field type. fromJson
 * gathers the fields into local nullables in whatever order the keys arrive, then builds the
 * object after the closing brace is read. Only type is required; every other field defaults to
 * null when it is absent. toJson writes all seven fields in declaration order through the same
 * sub-adapters.
 */
package com.gm.guardian.data.remote.guardian.model.crm

import com.gm.guardian.data.local.CallType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AlertActionJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AlertAction>() {
    /**
     * Names are matched by position: selectName returns the index in this list, and that index
     * must line up with the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "crmAlertId",
        "type",
        "callType",
        "phoneNumber",
        "contactName",
        "url",
        "screen",
    )

    /**
     * javaObjectType picks the boxed Long, so a JSON null is read as null instead of being
     * rejected.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> =
        moshi.adapter(Long::class.javaObjectType, emptySet(), "crmAlertId")
    private val actionTypeAdapter: JsonAdapter<ActionType> =
        moshi.adapter(ActionType::class.java, emptySet(), "type")
    private val nullableCallTypeAdapter: JsonAdapter<CallType?> =
        moshi.adapter(CallType::class.java, emptySet(), "callType")
    /**
     * This one String adapter is shared by phoneNumber, contactName and url.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "phoneNumber")
    private val nullableScreenEnumAdapter: JsonAdapter<ScreenEnum?> =
        moshi.adapter(ScreenEnum::class.java, emptySet(), "screen")

    override fun fromJson(reader: JsonReader): AlertAction {
        var crmAlertId: Long? = null
        var type: ActionType? = null
        var callType: CallType? = null
        var phoneNumber: String? = null
        var contactName: String? = null
        var url: String? = null
        var screen: ScreenEnum? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> crmAlertId = nullableLongAdapter.fromJson(reader)
                // A type key that is present but null fails at once. If a key appears twice, its
                // last value wins: type LOGOUT followed by REMIND_LATER yields REMIND_LATER.
                1 -> type = actionTypeAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("type", "type", reader)
                2 -> callType = nullableCallTypeAdapter.fromJson(reader)
                3 -> phoneNumber = nullableStringAdapter.fromJson(reader)
                4 -> contactName = nullableStringAdapter.fromJson(reader)
                5 -> url = nullableStringAdapter.fromJson(reader)
                6 -> screen = nullableScreenEnumAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name: skip it together with its value
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // type can still be null here only if its key never appeared, and that case is reported as
        // a missing property rather than an unexpected null.
        return AlertAction(
            crmAlertId = crmAlertId,
            type = type ?: throw Util.missingProperty("type", "type", reader),
            callType = callType,
            phoneNumber = phoneNumber,
            contactName = contactName,
            url = url,
            screen = screen
        )
    }

    override fun toJson(writer: JsonWriter, value: AlertAction?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        // Every name is written even when its value is null; whether those nulls reach the output
        // depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("crmAlertId")
        nullableLongAdapter.toJson(writer, value.crmAlertId)

        writer.name("type")
        actionTypeAdapter.toJson(writer, value.type)

        writer.name("callType")
        nullableCallTypeAdapter.toJson(writer, value.callType)

        writer.name("phoneNumber")
        nullableStringAdapter.toJson(writer, value.phoneNumber)

        writer.name("contactName")
        nullableStringAdapter.toJson(writer, value.contactName)

        writer.name("url")
        nullableStringAdapter.toJson(writer, value.url)

        writer.name("screen")
        nullableScreenEnumAdapter.toJson(writer, value.screen)

        writer.endObject()
    }

    /**
     * The capacity 33 is exactly the length of the returned text.
     */
    override fun toString(): String = buildString(33) { append("GeneratedJsonAdapter(AlertAction)") }
}
