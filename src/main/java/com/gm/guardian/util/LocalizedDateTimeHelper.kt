package com.gm.guardian.util

import android.content.Context

/**
 * The times and distances the map screens show in the user's locale: the graph builds it from the
 * time formatter, the locale helper and the app context, and the screens hand it on.
 */
class LocalizedDateTimeHelper(
    val dateTimeUtil: TimeFormatter,
    val localeUtil: LocaleUtil,
    val context: Context
)

/** The name the set-location screen gives the helper. */
typealias DistanceUtil = LocalizedDateTimeHelper
