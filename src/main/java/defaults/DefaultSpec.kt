package defaults

/** The default values the app module is made with: two values and a count. */
class DefaultSpec {
    var first: Any? = null
    var second: Any? = null
    var third: Int = 0
}
