// Stand-in for a Navigation internal (obfuscated q6.p0_2): a navigator of destinations of type
// [D]; [c] navigates and gives the destination reached, [b] the state it shares with its host.
package q6

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.Lifecycle

open class p0_2<D : y_2>(private val state: State) {
    open fun c(destination: D, args: Bundle?, navOptions: e0_2?): y_2? = destination

    fun b(): State = state

    /** The navigator's link to its host: [h] the host controller. */
    class State(@JvmField val h: Host)

    /** The host: [a] its context, [g] its lifecycle state, [o] what keeps the entries' view models. */
    class Host(@JvmField val a: Context, private val lifecycleState: Lifecycle.State, @JvmField val o: Any?) {
        fun g(): Lifecycle.State = lifecycleState
    }
}
