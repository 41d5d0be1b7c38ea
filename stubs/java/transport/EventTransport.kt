// Stand-in for the event transport of the crash reporter (Google's data transport is not served
// here): sends events of one transport.
package transport

interface EventTransport {
    fun transmit(event: TransportEvent, callback: ScheduleCallback)

    fun transmitDefault(event: TransportEvent)
}
