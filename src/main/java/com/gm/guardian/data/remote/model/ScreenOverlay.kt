/*
 * Groups an overlay header, description, button text, image number, visibility flag and
 * OverlayType.
 */
package com.gm.guardian.data.remote.model

import com.gm.guardian.data.local.OverlayType

data class ScreenOverlay(
    val header: String,
    val description: String,
    val image: Int,
    val btnText: String,
    val visibility: Boolean,
    val overlayType: OverlayType
)
