// Stand-in for the event transport of the crash reporter (Google's data transport is not served
// here): told once an event is scheduled
// (error null) or could not be.
package transport

fun interface ScheduleCallback {
    fun onSchedule(error: Exception?)
}
