// Stand-in for the event transport of the crash reporter (Google's data transport is not served
// here): how soon an event is sent.
package transport

enum class TransportPriority { DEFAULT, VERY_LOW, HIGHEST }
