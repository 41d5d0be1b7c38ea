/*
 * Names the four tire positions for a roadside tire change, each tied to two Android string
 * resources.
 */
package com.gm.guardian.data.remote.guardian.model.roadside

import androidx.annotation.StringRes
import com.onstar.guardian.R

/**
 * stringRes holds the position's plain label and multiLineStringRes its multiline label, both as
 * resource IDs.
 */
enum class RoadsideTirePosition(
    @StringRes val stringRes: Int,
    @StringRes val multiLineStringRes: Int
) {
    BACK_LEFT(
        R.string.roadside_tireChange_backLeft,
        R.string.roadside_tireChange_backLeftMultiline
    ),
    BACK_RIGHT(
        R.string.roadside_tireChange_backRight,
        R.string.roadside_tireChange_backRightMultiline
    ),
    FRONT_LEFT(
        R.string.roadside_tireChange_frontLeft,
        R.string.roadside_tireChange_frontLeftMultiline
    ),
    FRONT_RIGHT(
        R.string.roadside_tireChange_frontRight,
        R.string.roadside_tireChange_frontRightMultiline
    )
}
