/*
 * Moshi-parsed group with its members that passes RetainableKey.GROUP to Retainable; data-class
 * equality compares only id, name and members.
 */
package com.gm.guardian.data.remote.guardian.model

import com.gm.guardian.data.cache.Retainable
import com.gm.guardian.data.cache.RetainableKey
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Group(
    val id: Long,
    val name: String,
    val members: List<Member>
) : Retainable(RetainableKey.GROUP)
