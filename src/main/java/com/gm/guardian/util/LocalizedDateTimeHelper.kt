package com.gm.guardian.util

import android.content.Context

/**
 * The locale-aware formatting helper the injectors build (time formatter, locale, app context);
 * the set-location screen and its search results hold it as their distance helper.
 */
class LocalizedDateTimeHelper(val timeFormatter: TimeFormatter, val localeUtil: LocaleUtil, val context: Context)

/** The name the set-location screen gives the helper. */
typealias DistanceUtil = LocalizedDateTimeHelper
