/*
 * Holds a user's profile as a data class, with a JSON adapter generated for it and the PROFILE key
 * passed to its Retainable parent.
 */
package com.gm.guardian.data.remote.guardian.model

import com.gm.guardian.data.cache.Retainable
import com.gm.guardian.data.cache.RetainableKey
import com.squareup.moshi.JsonClass

/**
 * Fields with defaults, such as role = MEMBER and the device strings set to "", may be missing
 * from JSON. The other fields must be present even when their type is nullable.
 */
@JsonClass(generateAdapter = true)
data class UserProfile(
    val guid: String,
    val firstName: String,
    val lastName: String,
    var role: UserRole = UserRole.MEMBER,
    val email: String?,
    val emailVerified: Boolean,
    var imageUrl: String?,
    var phone: String?,
    var phoneVerified: Boolean,
    var deviceOnboarded: Boolean,
    var notificationVerified: Boolean,
    val currentDeviceId: String?,
    var locationSharingStatus: FeatureStatus?,
    var safetyServicesStatus:FeatureStatus?,
    var deviceOs: String? = "",
    var deviceVersion: String? = "",
    var deviceMake: String? = "",
    var deviceModel: String? = "",
    var appVersion: String? = "",
    var countryCode: String? = "",
    var accountNumber: String? = null

) : Retainable(RetainableKey.PROFILE)
