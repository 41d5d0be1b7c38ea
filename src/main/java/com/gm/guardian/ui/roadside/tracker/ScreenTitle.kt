/*
 * Pairs each tracker screen title with the string resource it displays.
 */
package com.gm.guardian.ui.roadside.tracker

import androidx.annotation.StringRes
import com.onstar.guardian.R

enum class ScreenTitle(@StringRes val titleRes: Int) {
    REQUEST_SUBMITTED(R.string.nav_label_requestSubmitted),
    RESCUE_STATUS(R.string.nav_label_rescueStatus),
}
