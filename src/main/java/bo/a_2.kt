package bo

/**
 * The project's shared helpers its callers reach under this name: the bug reporter's settings,
 * made on first use ([u]) and read through [a] (whether screenshots are attached, [Settings.a]).
 */
object a_2 {
    /** Marks [file] with [suffix] by renaming it in its folder. */
    @JvmStatic
    fun n(file: java.io.File, suffix: String): Boolean = ff.p_2.q0(file, file.name + suffix)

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
