package report

/** The pageview a source is asked to reissue a report for, by its [id]. */
class ReportOwner(val id: String)
