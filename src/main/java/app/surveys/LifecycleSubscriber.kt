package app.surveys

/**
 * Subscribes to the app's lifecycle when started; [disposable] holds the subscription until the
 * lifecycle finishes.
 */
abstract class LifecycleSubscriber {
    @JvmField
    var disposable: Any? = null

    abstract fun start()
}
