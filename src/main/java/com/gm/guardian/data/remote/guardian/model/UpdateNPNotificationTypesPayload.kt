/*
 * Carries an enabled flag and a list of contact mechanism patches; the annotation asks Moshi for
 * its adapter.
 */
package com.gm.guardian.data.remote.guardian.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UpdateNPNotificationTypesPayload(
    val enabled: Boolean,
    val patchContactMechanisms: List<PatchContactMechanisms>,
)
