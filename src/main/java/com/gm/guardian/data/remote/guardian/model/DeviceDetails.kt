/*
 * Describes the device and app build, and compares them with the matching fields of a UserProfile.
 */
package com.gm.guardian.data.remote.guardian.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DeviceDetails(
    val deviceOs: String? = "ANDROID",
    val deviceVersion: String?,
    val deviceMake: String?,
    val deviceModel: String?,
    val appVersion: String?
) {

  /**
   * Uses data-class equality, so a difference in any one of the five fields returns true.
   */
  fun hasChanged(userProfile: UserProfile): Boolean = this != DeviceDetails(
      deviceOs = userProfile.deviceOs,
      deviceVersion = userProfile.deviceVersion,
      deviceMake = userProfile.deviceMake, deviceModel = userProfile.deviceModel,
      appVersion = userProfile.appVersion
  )
}
