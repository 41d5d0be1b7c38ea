package reporting

/**
 * The task dispatcher's entry points that its kinds answer: a WebView trace's long task for a
 * moment (ms), a session entity mapped to a result, an update-check result or a flow bundle
 * handed on, and the visual user steps cleared from the stored announcements.
 */
interface Reporter {
    fun createLongTask(timestamp: Any): Any?

    fun apply(timestamp: Any?): Any?

    fun invoke(timestamp: Any)

    fun invoke(): Any?

    fun clearSteps(string: String)
}
