// Stand-in for the crash reporter's report model (Firebase Crashlytics is not served here): the device
// part of an event.
package reportmodel

class EventDevice(
    val batteryLevel: Double?,
    val batteryVelocity: Int?,
    val proximityOn: Boolean?,
    val orientation: Int?,
    val ramUsed: Long?,
    val diskUsed: Long?
)
