package app.timeline

import java.util.concurrent.TimeUnit

/** An event on the session timeline, stamped with the wall-clock time in microseconds. */
abstract class TimelineEvent(val timeMicros: Long = TimeUnit.MILLISECONDS.toMicros(System.currentTimeMillis()))
