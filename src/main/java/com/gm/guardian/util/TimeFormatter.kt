/*
 * Formats instants for display as clock times, locale-dependent short dates and coarse "ago"
 * strings, and checks the current time against hour windows and offsets. Every reading of the
 * current moment comes from System.currentTimeMillis. The static formatTime helpers share the
 * single companion timeFormat, which each call re-zones before formatting, while formatDate builds
 * a fresh formatter per call.
 */
package com.gm.guardian.util

import android.content.Context
import android.text.format.DateUtils
import com.onstar.guardian.R
import androidx.core.os.ConfigurationCompat as LocaleListHelper
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import kotlin.time.Duration.Companion.days
import kotlin.time.Duration.Companion.hours
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.minutes

class TimeFormatter(@JvmField val clock: Clock) {

    fun formatCurrentTime(): String {
        // Example: 14:05 in the device zone gives "2:05 pm".
        return formatTime(System.currentTimeMillis(), TimeZone.getDefault())
    }

    /**
     * Time elapsed since the provided time. This method returns one of the following kind of strings:
     * 1) Just now - if less than a minute elapsed
     * 2) X minute(s) ago - if less than an hour elapsed
     * 3) X hours ago - if less than a day elapsed
     * 4) X day(s) ago - if more than a day elapsed
     *
     * @param timeInSeconds past point in time, in epoch seconds.
     * @return formatted string to display
     */
    fun formatRelativeTime(appContext: Context, timeInSeconds: Long): String {
        val curTimeMillis = System.currentTimeMillis()
        val timeInMillis = TimeUnit.SECONDS.toMillis(timeInSeconds)
        // A time in the future gives a negative difference, which is clamped to zero and so reads
        // as just now.
        val timeDiff = (curTimeMillis - timeInMillis).coerceAtLeast(0L).milliseconds
        return when {
            timeDiff < 1.minutes -> appContext.getString(R.string.memberdetails_sheet_justNow)
            timeDiff < 1.hours -> DateUtils.getRelativeTimeSpanString(timeInMillis, curTimeMillis, DateUtils.MINUTE_IN_MILLIS, DateUtils.FORMAT_ABBREV_RELATIVE).toString()
            // The resolution argument rounds the span to whole hours, so 90 minutes ago lands here
            // and is reported as one hour, not as minutes.
            timeDiff < 1.days -> DateUtils.getRelativeTimeSpanString(timeInMillis, curTimeMillis, DateUtils.HOUR_IN_MILLIS, DateUtils.FORMAT_ABBREV_RELATIVE).toString()
            else -> DateUtils.getRelativeTimeSpanString(timeInMillis, curTimeMillis, DateUtils.DAY_IN_MILLIS, DateUtils.FORMAT_ABBREV_RELATIVE).toString()
        }
    }

    fun currentTimeSeconds(): Long {
        return TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())
    }

    fun getCalendarHoursAgo(timeZone: TimeZone?, hours: Int): Calendar {
        val calendar = Calendar.getInstance(timeZone)
        val timeInMillis = System.currentTimeMillis()
        calendar.time = Date(timeInMillis)
        // Calendar.add carries across day boundaries, so going 3 hours back from 01:00 gives 22:00
        // of the previous day.
        calendar.add(Calendar.HOUR, -hours)
        return calendar
    }

    fun isWithinHourRange(timeZone: TimeZone?, startHour: Int, endHour: Int): Boolean {
        val startTimeCalendar = Calendar.getInstance(timeZone)
        var time = System.currentTimeMillis()
        startTimeCalendar.time = Date(time)
        val startRangeCalendar = Calendar.getInstance(timeZone)
        time = System.currentTimeMillis()
        startRangeCalendar.time = Date(time)
        // Range start is today's startHour:00:00.000 in the given zone; the end below is built the
        // same way from endHour.
        startRangeCalendar[Calendar.HOUR_OF_DAY] = startHour
        startRangeCalendar[Calendar.MINUTE] = 0
        startRangeCalendar[Calendar.SECOND] = 0
        startRangeCalendar[Calendar.MILLISECOND] = 0
        val endRangeCalendar = Calendar.getInstance(timeZone)
        time = System.currentTimeMillis()
        endRangeCalendar.time = Date(time)
        endRangeCalendar[Calendar.HOUR_OF_DAY] = endHour
        endRangeCalendar[Calendar.MINUTE] = 0
        endRangeCalendar[Calendar.SECOND] = 0
        endRangeCalendar[Calendar.MILLISECOND] = 0
        // Both comparisons are strict: with 9 and 17, 12:30 is inside but exactly 09:00 or 17:00
        // is not. If endHour is not later than startHour, as with 22 to 6, no moment passes both
        // checks and the result is false.
        return startTimeCalendar.time.after(startRangeCalendar.time) && startTimeCalendar.time.before(endRangeCalendar.time)
    }

    companion object {
        @JvmField
        val timeFormat = SimpleDateFormat("h:mm a", Locale.US)
        @JvmField
        val spanishMexicoLocale = Locale("es", "MX")

        @JvmStatic
        fun formatTime(timeInMillis: Long, timeZone: TimeZone): String {
            val date = Date(timeInMillis)
            // The zone is set on the shared formatter on each call, so it keeps the last caller's
            // zone until the next call.
            timeFormat.timeZone = timeZone
            return timeFormat.format(date).replace("AM", "am").replace("PM", "pm")
        }

        @JvmStatic
        fun formatDate(context: Context, timeInMillis: Long, timeZone: TimeZone): String {
            val listMessage = arrayOf("en-us", "en-ca", "es-us", "es-mx", "fr-ca")
            mutableListOf(*listMessage)

            val allLanguagesWithDateFormats: List<Locale> = listOf(
                 Locale.CANADA,
                 Locale.CANADA_FRENCH,
                 spanishMexicoLocale) //Canada French, Canada, Mexico

            var dateFormat: DateFormat
            val date = Date(timeInMillis)
            // Only the first configured locale is considered.
            val locale: Locale = LocaleListHelper.getLocales(context.resources.configuration).get(0)!!

            // Matching uses Locale equality, so language and country must both match: es_MX gets
            // day-first d/M/yy, while plain es or en_US gets M/d/yy; day 5 of month 3 prints
            // 5/3/yy versus 3/5/yy.
            dateFormat = if (allLanguagesWithDateFormats.contains(locale)) SimpleDateFormat("d/M/yy", locale) else SimpleDateFormat("M/d/yy", locale)
            dateFormat.timeZone = timeZone

            return dateFormat.format(date)
        }

        @JvmStatic
        fun formatTimeInDefaultZone(formatter: TimeFormatter, timeInMillis: Long): String {
            return formatTime(timeInMillis, TimeZone.getDefault())
        }

        @JvmStatic
        fun formatTimeFromSeconds(formatter: TimeFormatter, seconds: Long): String {
            // Converts epoch seconds to milliseconds for the shared formatTime path.
            val timeInMillis = seconds * 1000
            return formatTime(timeInMillis, TimeZone.getDefault())
        }
    }
}
