package report

/** The native crash payload of a crash report. */
class ReportPayload
