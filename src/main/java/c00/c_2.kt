package c00

/** The last settings source: it has no values of its own. */
class c_2 : SettingsSource() {
    override fun own(key: String): Any? = null
}
