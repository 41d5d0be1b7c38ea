package hp

/** The bug reporter's settings held in memory, made on first use ([a]). */
class b_2 {
    @JvmField
    var reportCategories: String? = null

    companion object {
        @Volatile
        private var instance: b_2? = null

        @JvmStatic
        fun a(): b_2 = instance ?: synchronized(this) { instance ?: b_2().also { instance = it } }
    }
}
