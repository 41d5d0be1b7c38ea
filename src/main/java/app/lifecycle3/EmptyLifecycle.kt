package app.lifecycle3

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver

// Lifecycle that always reports RESUMED and ignores observers.
object EmptyLifecycle : Lifecycle() {
    override fun getCurrentState(): Lifecycle.State = Lifecycle.State.RESUMED

    /**
     * Observers are dropped, so none ever receives a state change or event.
     */
    override fun addObserver(observer: LifecycleObserver) {

    }

    override fun removeObserver(observer: LifecycleObserver) {

    }
}
