package screens

/** The type a UI trace records for a screen: its class's name. */
object ScreenNames {
    @JvmStatic
    fun resolve(screen: Class<*>): String = screen.name
}
