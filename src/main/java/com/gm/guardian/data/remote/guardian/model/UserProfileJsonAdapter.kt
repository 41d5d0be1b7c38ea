/*
 * Converts UserProfile objects to and from JSON objects through Moshi, matching keys by their
 * position in a fixed name table and handing each value to a per-type adapter obtained once from
 * the Moshi instance. fromJson gathers fields into locals and records in a bit mask which
 * constructor parameters with defaults were present. It then builds the profile with the primary
 * constructor, or through a reflectively found and cached constructor that applies Kotlin defaults
 * for the absent ones. toJson writes every property back under the same key names in the same
 * order.
 */
package com.gm.guardian.data.remote.guardian.model

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Keeps no per-call state apart from the cached constructor, so one instance can serve repeated
 * parses.
 */
internal class UserProfileJsonAdapter (moshi: Moshi): JsonAdapter<UserProfile>() {

    /**
     * The position of each name here is the branch number matched in fromJson, so reordering or
     * inserting names means renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("guid", "firstName", "lastName", "role", "email", "emailVerified", "imageUrl", "phone", "phoneVerified", "deviceOnboarded", "notificationVerified", "currentDeviceId", "locationSharingStatus", "safetyServicesStatus", "deviceOs", "deviceVersion", "deviceMake", "deviceModel", "appVersion", "countryCode", "accountNumber")
    /**
     * Non-null string adapter shared by guid, firstName and lastName; the nullable fields use
     * nullableStringAdapter instead.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "guid")
    private val userRoleAdapter: JsonAdapter<UserRole> = moshi.adapter(UserRole::class.java, emptySet(), "role")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "email")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "emailVerified")
    /**
     * One adapter serves both locationSharingStatus and safetyServicesStatus, and each may be
     * null.
     */
    private val nullableFeatureStatusAdapter: JsonAdapter<FeatureStatus?> = moshi.adapter(FeatureStatus::class.java, emptySet(), "locationSharingStatus")

    /**
     * Filled lazily by the first parse that needs the defaults constructor; volatile so other
     * threads see the stored reference, and a race only repeats the same reflective lookup.
     */
    @Volatile
    private var constructorRef: Constructor<UserProfile>? = null

    override fun fromJson(reader: JsonReader): UserProfile  {
        reader.beginObject()
        // Starts with every bit set, meaning absent; a bit is cleared only when the matching
        // defaulted parameter is read from the JSON.
        var mask = -1
        // A null local means the key was not seen yet, or for nullable fields that it was seen
        // with a JSON null.
        var guid: String? = null
        var firstName: String? = null
        var lastName: String? = null
        var role: UserRole? = null
        var email: String? = null
        var emailVerified: Boolean? = null
        var imageUrl: String? = null
        var phone: String? = null
        var phoneVerified: Boolean? = null
        var deviceOnboarded: Boolean? = null
        var notificationVerified: Boolean? = null
        var currentDeviceId: String? = null
        var locationSharingStatus: FeatureStatus? = null
        var safetyServicesStatus: FeatureStatus? = null
        var deviceOs: String? = null
        var deviceVersion: String? = null
        var deviceMake: String? = null
        var deviceModel: String? = null
        var appVersion: String? = null
        var countryCode: String? = null
        var accountNumber: String? = null
        while (reader.hasNext()) {
            // selectName returns the index of the key in options, or -1 for a key not in the
            // table.
            when (reader.selectName(options)) {
                -1 -> {
                    // Both the name and its whole value must be skipped, or the reader would be
                    // left inside the unknown value.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for a required string fails at once; if the key appears twice,
                    // the later value wins.
                    guid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("guid", "guid", reader)
                }
                1 -> {
                    firstName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("firstName", "firstName", reader)
                }
                2 -> {
                    lastName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lastName", "lastName", reader)
                }
                3 -> {
                    role = userRoleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("role", "role", reader)
                    // Bit 3 matches role's zero-based position in the constructor's parameter
                    // list.
                    mask = mask and 0x00000008.inv()
                }
                4 -> {
                    // No mask bit is tracked here, so an absent email and an explicit null both
                    // reach the constructor as null.
                    email = nullableStringAdapter.fromJson(reader)
                }
                5 -> {
                    emailVerified = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("emailVerified", "emailVerified", reader)
                }
                6 -> {
                    imageUrl = nullableStringAdapter.fromJson(reader)
                }
                7 -> {
                    phone = nullableStringAdapter.fromJson(reader)
                }
                8 -> {
                    phoneVerified = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("phoneVerified", "phoneVerified", reader)
                }
                9 -> {
                    deviceOnboarded = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceOnboarded", "deviceOnboarded", reader)
                }
                10 -> {
                    notificationVerified = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("notificationVerified", "notificationVerified", reader)
                }
                11 -> {
                    currentDeviceId = nullableStringAdapter.fromJson(reader)
                }
                12 -> {
                    locationSharingStatus =  nullableFeatureStatusAdapter.fromJson(reader)
                }
                13 -> {
                    safetyServicesStatus = nullableFeatureStatusAdapter.fromJson(reader)
                }
                14 -> {
                    deviceOs = nullableStringAdapter.fromJson(reader)
                    // Bits 14 through 20 follow the parameter positions of deviceOs through
                    // accountNumber; here the bit is cleared even when the value read is null.
                    mask = mask and 0x00004000.inv()
                }
                15 -> {
                    deviceVersion = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x00008000.inv()
                }
                16 -> {
                    deviceMake = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x00010000.inv()
                }
                17 -> {
                    deviceModel = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x00020000.inv()
                }
                18 -> {
                    appVersion = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x00040000.inv()
                }
                19 -> {
                    countryCode = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x00080000.inv()
                }
                20 -> {
                    accountNumber = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x00100000.inv()
                }
            }
        }
        // The mask test that follows asks for bits 3 and 14 to 20 all cleared, since 0x001FC008 is
        // exactly those bits, meaning role and all seven device and account fields were present.
        reader.endObject()
        // All defaulted properties were present: use the primary constructor
        if (mask == 0x001FC008.inv()) {
            // The cast of role cannot fail here, because bit 3 is cleared only after a non-null
            // role has been stored.
            return UserProfile(
                guid = guid ?: throw Util.missingProperty("guid", "guid", reader),
                firstName = firstName ?: throw Util.missingProperty("firstName", "firstName", reader),
                lastName = lastName ?: throw Util.missingProperty("lastName", "lastName", reader),
                role = role as UserRole,
                email = email,
                emailVerified = emailVerified ?: throw Util.missingProperty("emailVerified", "emailVerified", reader),
                imageUrl = imageUrl,
                phone = phone,
                phoneVerified = phoneVerified ?: throw Util.missingProperty("phoneVerified", "phoneVerified", reader),
                deviceOnboarded = deviceOnboarded ?: throw Util.missingProperty("deviceOnboarded", "deviceOnboarded", reader),
                notificationVerified = notificationVerified ?: throw Util.missingProperty("notificationVerified", "notificationVerified", reader),
                currentDeviceId = currentDeviceId,
                locationSharingStatus = locationSharingStatus,
                safetyServicesStatus = safetyServicesStatus,
                deviceOs = deviceOs,
                deviceVersion = deviceVersion,
                deviceMake = deviceMake,
                deviceModel = deviceModel,
                appVersion = appVersion,
                countryCode = countryCode,
                accountNumber = accountNumber,
            )
        }
        // Otherwise use the synthetic defaults constructor with the presence mask
        var constructorRef = this.constructorRef
        // Looked up at most once per adapter instance under normal use, so the reflection cost is
        // paid only by the first parse that lacks a defaulted key.
        if (constructorRef == null) {
            // The 21 property types in declaration order, then the Int mask and the
            // default-constructor marker; this list must stay in step with UserProfile's
            // parameters.
            constructorRef = UserProfile::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, String::class.java,
                    UserRole::class.java, String::class.java, Boolean::class.javaPrimitiveType,
                    String::class.java, String::class.java, Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
                    String::class.java, FeatureStatus::class.java,
                    FeatureStatus::class.java, String::class.java,
                    String::class.java, String::class.java, String::class.java,
                    String::class.java, String::class.java, String::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            this.constructorRef = constructorRef
        }
        // Example: JSON holding only the required keys, role and deviceOs leaves mask as -1 with
        // 0x4008 cleared, so bits 15 to 20 remain set and deviceVersion through accountNumber get
        // their defaults. Missing required fields still throw before the call, and the trailing
        // null fills the marker slot.
        return constructorRef.newInstance(
                guid ?: throw Util.missingProperty("guid", "guid", reader),
                firstName ?: throw Util.missingProperty("firstName", "firstName", reader),
                lastName ?: throw Util.missingProperty("lastName", "lastName", reader),
                role, email,
                emailVerified ?: throw Util.missingProperty("emailVerified", "emailVerified", reader),
                imageUrl, phone,
                phoneVerified ?: throw Util.missingProperty("phoneVerified", "phoneVerified", reader),
                deviceOnboarded ?: throw Util.missingProperty("deviceOnboarded", "deviceOnboarded", reader),
                notificationVerified ?: throw Util.missingProperty("notificationVerified", "notificationVerified", reader),
                currentDeviceId, locationSharingStatus, safetyServicesStatus, deviceOs,
                deviceVersion, deviceMake, deviceModel, appVersion, countryCode, accountNumber, mask, null)
    }

    /**
     * Writes all 21 keys in the same order as options, pairing each property with the adapter used
     * to read it.
     */
    override fun toJson(writer: JsonWriter, value: UserProfile?) {
        // Only non-null profiles are accepted; a nullable UserProfile has to go through a nullSafe
        // wrapper.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("guid")
        // Required strings go through the non-null adapter, which matches their non-null reading
        // in fromJson.
        stringAdapter.toJson(writer, value.guid)
        writer.name("firstName")
        stringAdapter.toJson(writer, value.firstName)
        writer.name("lastName")
        stringAdapter.toJson(writer, value.lastName)
        writer.name("role")
        userRoleAdapter.toJson(writer, value.role)
        writer.name("email")
        // Null values are passed to the nullable adapter, and the JsonWriter's null-serialization
        // setting decides whether such a key appears in the output.
        nullableStringAdapter.toJson(writer, value.email)
        writer.name("emailVerified")
        booleanAdapter.toJson(writer, value.emailVerified)
        writer.name("imageUrl")
        nullableStringAdapter.toJson(writer, value.imageUrl)
        writer.name("phone")
        nullableStringAdapter.toJson(writer, value.phone)
        writer.name("phoneVerified")
        booleanAdapter.toJson(writer, value.phoneVerified)
        writer.name("deviceOnboarded")
        booleanAdapter.toJson(writer, value.deviceOnboarded)
        writer.name("notificationVerified")
        booleanAdapter.toJson(writer, value.notificationVerified)
        writer.name("currentDeviceId")
        nullableStringAdapter.toJson(writer, value.currentDeviceId)
        writer.name("locationSharingStatus")
        // Enum values are written by the same FeatureStatus adapter that parsed them, so the JSON
        // form round-trips.
        nullableFeatureStatusAdapter.toJson(writer, value.locationSharingStatus)
        writer.name("safetyServicesStatus")
        nullableFeatureStatusAdapter.toJson(writer, value.safetyServicesStatus)
        writer.name("deviceOs")
        nullableStringAdapter.toJson(writer, value.deviceOs)
        writer.name("deviceVersion")
        nullableStringAdapter.toJson(writer, value.deviceVersion)
        writer.name("deviceMake")
        nullableStringAdapter.toJson(writer, value.deviceMake)
        writer.name("deviceModel")
        nullableStringAdapter.toJson(writer, value.deviceModel)
        writer.name("appVersion")
        nullableStringAdapter.toJson(writer, value.appVersion)
        writer.name("countryCode")
        nullableStringAdapter.toJson(writer, value.countryCode)
        writer.name("accountNumber")
        nullableStringAdapter.toJson(writer, value.accountNumber)
        writer.endObject()
    }

    /**
     * The capacity of 33 is the exact length of "GeneratedJsonAdapter(UserProfile)".
     */
    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("UserProfile").append(')')
    }
}
