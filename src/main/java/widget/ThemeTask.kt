package widget

/** A theme change applied when run. */
interface ThemeTask {
    fun run()
}
