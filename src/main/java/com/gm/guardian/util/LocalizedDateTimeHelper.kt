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
) {
    /** As the graph's untyped providers hand the formatter and the locale helper on. */
    constructor(dateTimeUtil: Any?, localeUtil: Any?, context: Context) :
        this(dateTimeUtil as TimeFormatter, localeUtil as LocaleUtil, context)
}

/** The name the set-location screen gives the helper. */
typealias DistanceUtil = LocalizedDateTimeHelper
