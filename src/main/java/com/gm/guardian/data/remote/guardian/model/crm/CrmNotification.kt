/*
 * Holds a notification's id, title, body and optional campaign id, parcelable and mapped to JSON.
 */
package com.gm.guardian.data.remote.guardian.model.crm

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class CrmNotification(
  val id: Long,
  val title: String,
  val body: String,
  val campaignId: Long?
) : Parcelable
