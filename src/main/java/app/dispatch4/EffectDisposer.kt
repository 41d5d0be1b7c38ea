package app.dispatch4

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState

/**
 * The undo of an effect, by kind: 0 takes [observer]'s registration out of the registry [owner];
 * 1 forgets the saved values of the keys in [keys] and clears the state [owner].
 */
class EffectDisposer(private val kind: Int, private val owner: Any?, private val keys: Any?, private val observer: Any?) : DisposableEffectResult {
    override fun dispose() {
        when (kind) {
            0 -> (owner as r0.t_2).remove((observer as KeyedObserver).key)
            else -> {
                val saved = (observer as w.m_2).a
                (keys as Map<*, *>).keys.forEach { saved.remove(it) }
                @Suppress("UNCHECKED_CAST")
                (owner as MutableState<Any?>).value = null
            }
        }
    }
}
