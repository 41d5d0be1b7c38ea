package reports

/** The texts the app sets for the report screens' fields, by key ([data]). */
class ReportFieldsStore(val kind: Int) {
    val data: MutableMap<Any?, Any?> = LinkedHashMap()
}
