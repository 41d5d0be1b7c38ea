/*
 * Request body wrapping one optional address, read and written as JSON by Moshi and passed between
 * Android components as a Parcelable.
 */
package com.gm.guardian.data.remote.guardian.model

import android.os.Parcelable

import com.squareup.moshi.JsonClass

import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class AddressRequest(
    val address: Address? = null
) : Parcelable
