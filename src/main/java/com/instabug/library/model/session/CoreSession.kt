package com.instabug.library.model.session

import annotations.SerializedField

/** A finished session as stored: the fields marked [SerializedField] are what the batch sends. */
open class CoreSession(@JvmField val id: String) {
    @JvmField @SerializedField("started_at") var startedAt: Long = 0L
    @JvmField @SerializedField("duration") var duration: Long = 0L
    @JvmField @SerializedField("os") var os: String? = null
    @JvmField @SerializedField("device") var device: String? = null
    @JvmField @SerializedField("sdk_version") var sdkVersion: String? = null
    @JvmField @SerializedField("app_version") var appVersion: String? = null
    @JvmField @SerializedField("user_email", "email") var userEmail: String? = null
    @JvmField @SerializedField("user_name", "name") var userName: String? = null
    @JvmField @SerializedField("uuid") var uuid: String? = null
    @JvmField var isUsersPageEnabled: Boolean = false
    @JvmField var productionUsage: String? = null
}
