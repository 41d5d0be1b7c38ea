package navigation

/** A click handler that a composable remembers: [kind] tells which control it is for; it runs [action]. */
class NamedNavType(val kind: Int, private val action: kotlin.jvm.functions.Function0<*>) : () -> Unit {
    override fun invoke() {
        action.invoke()
    }
}
