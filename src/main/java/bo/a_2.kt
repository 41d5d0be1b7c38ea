package bo

/**
 * The project's shared helpers its callers reach under this name: the bug reporter's settings,
 * made on first use ([u]) and read through [a] (whether screenshots are attached, [Settings.a]).
 */
object a_2 {
    class Settings {
        @JvmField
        var a = true
    }

    @Volatile
    private var settings: Settings? = null

    @JvmStatic
    fun u() {
        if (settings == null) synchronized(this) { if (settings == null) settings = Settings() }
    }

    @JvmStatic
    fun a(): Settings {
        u()
        return settings!!
    }
}
