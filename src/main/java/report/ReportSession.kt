package report

/** The session part of a crash report. */
class ReportSession
