/*
 * Converts Member to and from a JSON object with eight keys, using one adapter per value type.
 * fromJson scans keys in any order into locals, skipping unknown keys, and builds the Member after
 * the object closes. Only role and userGuid are required: each must be present and non-null. The
 * other six accept both null and absence, which both end as null. toJson writes all eight keys in
 * declaration order.
 */
package com.gm.guardian.data.remote.guardian.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("unused", "ArrayInDataClass", "EnumEntryName", "RemoveRedundantQualifierName",
    "UnusedImport")
class MemberJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Member>() {
    /**
     * Position in this list is the index selectName returns, so indices 0 to 7 below must follow
     * this exact order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("role", "userGuid", "firstName",
        "lastName", "phone", "imageUrl", "locationSharingStatus", "safetyServicesStatus")

    private val userRoleAdapter: JsonAdapter<UserRole> = moshi.adapter(UserRole::class.java,
        emptySet(), "role")

    /**
     * Used only for userGuid, the one string that may not be null.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "userGuid")

    /**
     * Shared by firstName, lastName, phone and imageUrl, which all accept null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "firstName")

    /**
     * Shared by both status fields, which each accept null.
     */
    private val nullableFeatureStatusAdapter: JsonAdapter<FeatureStatus?> =
        moshi.adapter(FeatureStatus::class.java, emptySet(), "locationSharingStatus")

    override fun toString(): String = buildString(28) {
        append("GeneratedJsonAdapter(").append("Member").append(')')
    }

    override fun fromJson(reader: JsonReader): Member {
        var role: UserRole? = null
        var userGuid: String? = null
        var firstName: String? = null
        var lastName: String? = null
        var phone: String? = null
        var imageUrl: String? = null
        var locationSharingStatus: FeatureStatus? = null
        var safetyServicesStatus: FeatureStatus? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null for role or userGuid fails at once, while absence is reported
                // later at construction.
                0 -> role = userRoleAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("role", "role", reader)
                1 -> userGuid = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("userGuid", "userGuid", reader)
                // For these six optional keys, an explicit null and a missing key give the same
                // result, null.
                2 -> firstName = nullableStringAdapter.fromJson(reader)
                3 -> lastName = nullableStringAdapter.fromJson(reader)
                4 -> phone = nullableStringAdapter.fromJson(reader)
                5 -> imageUrl = nullableStringAdapter.fromJson(reader)
                6 -> locationSharingStatus = nullableFeatureStatusAdapter.fromJson(reader)
                7 -> safetyServicesStatus = nullableFeatureStatusAdapter.fromJson(reader)
                -1 -> {
                    // Unknown keys return -1 and are skipped along with their values, so new
                    // server fields do not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing role or userGuid throws here. If a key appears twice, its last value is used.
        return Member(
            role = role ?: throw Util.missingProperty("role", "role", reader),
            userGuid = userGuid ?: throw Util.missingProperty("userGuid", "userGuid", reader),
            firstName = firstName,
            lastName = lastName,
            phone = phone,
            imageUrl = imageUrl,
            locationSharingStatus = locationSharingStatus,
            safetyServicesStatus = safetyServicesStatus
        )
    }

    /**
     * Writes every key in a fixed order, handing null optional values to their adapter instead of
     * dropping the key here. A null Member itself throws.
     */
    override fun toJson(writer: JsonWriter, value_: Member?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("role")
        userRoleAdapter.toJson(writer, value_.role)
        writer.name("userGuid")
        stringAdapter.toJson(writer, value_.userGuid)
        writer.name("firstName")
        nullableStringAdapter.toJson(writer, value_.firstName)
        writer.name("lastName")
        nullableStringAdapter.toJson(writer, value_.lastName)
        writer.name("phone")
        nullableStringAdapter.toJson(writer, value_.phone)
        writer.name("imageUrl")
        nullableStringAdapter.toJson(writer, value_.imageUrl)
        writer.name("locationSharingStatus")
        nullableFeatureStatusAdapter.toJson(writer, value_.locationSharingStatus)
        writer.name("safetyServicesStatus")
        nullableFeatureStatusAdapter.toJson(writer, value_.safetyServicesStatus)
        writer.endObject()
    }
}
