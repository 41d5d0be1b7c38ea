package app.state

/**
 * The screen the autocapture is on, as the view hierarchy reads it: the source whose activity name
 * closes a captured hierarchy. None until a screen is reported.
 */
object SdkState {
    class Activity(val name: String?)

    class Source(val activity: Activity)

    @JvmStatic
    @Volatile
    var reportSource: Source? = null
}
