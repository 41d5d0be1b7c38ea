package app.tokens

/** The SDK's token mapping: whether it is on, and the mapped token ("" when none). */
object TokenMapping {
    @JvmField var enabled: Boolean = false
    @JvmField var token: String = ""
}
