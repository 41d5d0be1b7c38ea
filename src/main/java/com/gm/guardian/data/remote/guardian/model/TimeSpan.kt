/*
 * Lists three span units, DAY, MONTH and YEAR, in that ordinal order.
 */
package com.gm.guardian.data.remote.guardian.model

enum class TimeSpan {
    DAY, MONTH, YEAR
}
