package fp

/** A report draft; [attachments] are the files it carries. */
class ReportDraft {
    @JvmField var attachments: List<Any?> = emptyList()
}
