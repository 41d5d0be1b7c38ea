package surveys

/** A survey question and the user's answer to it. */
class Question(@JvmField val id: Long, @JvmField val title: String?) {
    @JvmField
    var answer: String? = null

    @JvmField
    var answeredAt: Long = 0L
}
