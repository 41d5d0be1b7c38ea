package lorsarix.model

/** A fatal-hang report: its id (the server's once sent) and its upload status (2 = sent). */
class LorsaRixReport(@JvmField var id: String? = null) {
    @JvmField var status: Int = 0
}
