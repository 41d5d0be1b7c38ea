// Stand-in for the crash reporter's report sender (Firebase Crashlytics is not served here): the
// transport its reports go through.
package sender

import transport.EventTransport

class ReportSender(val transport: EventTransport)
