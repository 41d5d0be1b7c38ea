package adapters

import androidx.recyclerview.widget.RecyclerView
import java.util.WeakHashMap

/** Any RecyclerView adapter. */
typealias RecyclerViewAdapter = RecyclerView.Adapter<*>

private val policies = WeakHashMap<RecyclerView.Adapter<*>, StateRestorationPolicy>()
private val policyListeners = WeakHashMap<RecyclerView.Adapter<*>, MutableList<Runnable>>()

/** The adapter's state restoration policy (ALLOW until set). */
var RecyclerView.Adapter<*>.stateRestorationPolicy: StateRestorationPolicy
    get() = synchronized(policies) { policies[this] } ?: StateRestorationPolicy.ALLOW
    set(value) {
        synchronized(policies) { policies[this] = value }
    }

/** Who is told about the adapter's policy changes. */
val RecyclerView.Adapter<*>.observable: PolicyObservable
    get() = PolicyObservable(this)

/** The listeners of one adapter's state restoration policy. */
class PolicyObservable(private val adapter: RecyclerView.Adapter<*>) {
    fun registerListener(listener: Runnable) {
        synchronized(policyListeners) { policyListeners.getOrPut(adapter) { ArrayList() }.add(listener) }
    }

    fun notifyStateRestorationPolicyChanged() {
        val listeners = synchronized(policyListeners) { policyListeners[adapter]?.toList() } ?: return
        listeners.forEach { it.run() }
    }
}
