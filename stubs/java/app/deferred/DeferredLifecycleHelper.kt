// Stand-in for Play services' DeferredLifecycleHelper internals (its delegate, saved state and
// queue of deferred actions are private in the served play-services-base): holds a lifecycle
// delegate once created and the actions waiting for it.
package app.deferred

import android.os.Bundle
import com.google.android.gms.dynamic.LifecycleDelegate
import java.util.LinkedList

open class DeferredLifecycleHelper {
    @JvmField var delegate: LifecycleDelegate? = null
    @JvmField var savedState: Bundle? = null
    @JvmField val actions = LinkedList<DeferredAction>()

    companion object {
        @JvmStatic fun zaa(helper: DeferredLifecycleHelper): LifecycleDelegate? = helper.delegate

        @JvmStatic fun zab(helper: DeferredLifecycleHelper): LinkedList<DeferredAction> = helper.actions

        @JvmStatic fun zac(helper: DeferredLifecycleHelper, delegate: LifecycleDelegate?) {
            helper.delegate = delegate
        }

        @JvmStatic fun zad(helper: DeferredLifecycleHelper, state: Bundle?) {
            helper.savedState = state
        }
    }
}

/** An action run on the delegate once it exists. */
abstract class DeferredAction(@JvmField val helper: DeferredLifecycleHelper) {
    abstract fun run(delegate: LifecycleDelegate)

    fun zab() {
        helper.delegate?.let { run(it) }
    }
}
