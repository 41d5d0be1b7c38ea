/*
 * Describes a version record with its localized entries; only type, localizations, product and
 * country are non-null, and every other field may be absent.
 */
package com.gm.guardian.data.remote.guardian.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Version(
    val id: Long?,
    val createdDate: String?,
    val lastModifiedDate: String?,
    val type: VersionType,
    val code: Long?,
    val name: String?,
    val promoted: Boolean?,
    val requiredDate: Long?,
    val localizations: List<VersionLocalization>,
    val product: ProductType,
    val country: CountryType
) {
}
