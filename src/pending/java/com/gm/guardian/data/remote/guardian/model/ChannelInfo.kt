package com.gm.guardian.data.remote.guardian.model

import com.gm.guardian.data.cache.Retainable
import com.gm.guardian.data.cache.RetainableKey
import com.squareup.moshi.JsonClass
import io.ably.lib.rest.Auth

/**
 * Moshi's generated adapter rejects JSON missing any non-null property; the nullable fields may be
 * absent and become null.
 */
@JsonClass(generateAdapter = true)
data class ChannelInfo(
    val encryptionKey: String,
    val tokenDetails: Auth.TokenDetails,
    val memberRefresh: Int,
    val driveUpdate: Int,
    val callUpdate: Int,
    val batteryAlert: Int,
    val channels: List<Channel>,
    val manualMemberRefreshDuration: Long?,
    val manualMemberRefreshMinAge: Long?,
    val manualMemberRefreshReset: Long?,
    val locationUpdateDuration: Long?,
    val locationUpdateInterval: Int?,
    val chatChannel: String?,
    val historySearchDepth: Int?,
    val selectedMemberRefresh: Int,
) : Retainable(RetainableKey.CHANNELS)
