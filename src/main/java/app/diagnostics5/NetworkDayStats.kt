package app.diagnostics5

import java.util.Date

/** The network requests of one day: the day and how many requests succeeded and failed. */
data class NetworkDayStats(val date: Date = Date(), val successCount: Int = 0, val failCount: Int = 0)
