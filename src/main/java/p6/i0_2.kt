package p6

/** The chat input's text transform (kind 1): a message does not start with blanks or empty lines. */
class i0_2(private val kind: Int) : (String) -> String {
    override fun invoke(text: String): String = text.trimStart()
}
