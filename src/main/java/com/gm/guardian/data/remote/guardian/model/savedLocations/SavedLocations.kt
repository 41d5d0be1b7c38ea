/*
 * Holds the list of saved locations for JSON and stores it as a Retainable under the
 * SAVED_LOCATIONS key.
 */
package com.gm.guardian.data.remote.guardian.model.savedLocations

import com.gm.guardian.data.cache.Retainable
import com.gm.guardian.data.cache.RetainableKey
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SavedLocations(
    val savedLocations: List<SavedLocation>
) : Retainable(RetainableKey.SAVED_LOCATIONS)
