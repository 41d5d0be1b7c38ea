package app.home

import android.content.Context
import app.brilaro.CoverageArea

/**
 * Stores whether the device is in the coverage area where AccountState.isInCoverageArea reads it
 * when the widget data has no value for the user.
 */
fun saveCoverageArea(context: Context, area: CoverageArea) {
    context.getSharedPreferences("APP_COVERAGE_AREA", Context.MODE_PRIVATE).edit()
        .putBoolean("APP_COVERAGE_AREA", area == CoverageArea.IN_COVERAGE_AREA)
        .apply()
}
