package com.gm.guardian.util

import com.gm.guardian.data.local.PreferencesHelper
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class IntervalSettings @Inject constructor(
    val preferencesHelper: PreferencesHelper
) {

    companion object {
        /**
         * 24 hours converted to milliseconds gives 86,400,000.
         */
        val dayInMillis: Long = TimeUnit.MILLISECONDS.convert(24L, TimeUnit.HOURS)
    }
}
