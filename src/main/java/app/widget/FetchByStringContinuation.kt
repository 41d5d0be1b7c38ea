package app.widget

/** The next step of a chained fetch: takes the previous step's result and gives its own. */
interface FetchByStringContinuation {
    fun apply(second: Any): Any
}
