package app.rx

/** An observer with the subscription it came with; completing it disposes the subscription. */
class ObserverHolder(@JvmField val observer: Observer, @JvmField val disposable: Disposable) {
    interface Observer {
        fun onComplete()
    }

    interface Disposable {
        fun dispose()
    }
}
