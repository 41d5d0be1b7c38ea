// Stand-in for the event transport of the crash reporter (Google's data transport is not served
// here): an event to send and its priority.
package transport

class TransportEvent(val payload: Any?, val priority: TransportPriority)
