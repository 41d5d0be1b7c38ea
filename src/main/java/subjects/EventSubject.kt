package subjects

import observers.ConsumerObserver
import java.util.concurrent.CopyOnWriteArrayList

/** Posts each event to every observer subscribed and not disposed, in subscription order. */
class EventSubject {
    private val observers = CopyOnWriteArrayList<ConsumerObserver>()

    fun subscribe(observer: ConsumerObserver) {
        observers.add(observer)
    }

    fun onNext(event: Any?) {
        observers.removeAll { it.isDisposed() }
        for (observer in observers) observer.onNext(event)
    }
}
