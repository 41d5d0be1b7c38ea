package com.gm.guardian.util

import java.util.Locale

/**
 * True where distances show in feet and miles rather than metres: the device's region is the
 * United States (the app's other countries, Canada and Mexico, are metric).
 */
fun isSpecialCountry(): Boolean = Locale.getDefault().country == "US"
