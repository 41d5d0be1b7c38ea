package app.state2

/** Whether the replies notification is showing; [dismiss] hides it. */
class Holder private constructor() {
    @Volatile
    @JvmField
    var active = false

    @Volatile
    @JvmField
    var dismissed = 0

    fun dismiss() {
        active = false
        dismissed++
    }

    companion object {
        private val instance = Holder()

        @JvmStatic
        fun getInstance(): Holder = instance
    }
}
