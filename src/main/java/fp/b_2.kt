package fp

/** A report draft; [attachments] are the files it carries. */
class b_2 {
    @JvmField var attachments: List<Any?> = emptyList()
}
