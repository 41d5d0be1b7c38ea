package report

/**
 * An analytics source as events name it: its [name], its [version] and any extra [properties]
 * sent with what it reports.
 */
class ReportSource(val name: String, val version: String, val properties: Map<String, String>)
