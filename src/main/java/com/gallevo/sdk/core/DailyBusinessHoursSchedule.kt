package com.gallevo.sdk.core

// Represents a daily business hours schedule.
// [shiftName] the name of the shift.
// [shiftId] the id of the shift.
// [dailyScheduleDict] the daily schedule dictionary.
// [timezone] the daily schedule timezone.
data class DailyBusinessHoursSchedule(
    val shiftName: String?,
    val shiftId: String,
    val dailyScheduleDict: HashMap<String, ArrayList<ShiftInterval>>,
    val timezone: String
)
