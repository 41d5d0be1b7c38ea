package c00

/** The last settings source: it has no values of its own. */
class EmptySettingsSource : SettingsSource() {
    override fun own(key: String): Any? = null
}
