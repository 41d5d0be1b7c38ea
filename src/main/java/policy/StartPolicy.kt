package policy

/** Whether sessions may start on their own now (restricted: only a forced start opens one). */
object StartPolicy {
    @Volatile
    private var restricted = false

    @JvmStatic
    fun isRestricted(): Boolean = restricted

    @JvmStatic
    fun setRestricted(value: Boolean) {
        restricted = value
    }
}
