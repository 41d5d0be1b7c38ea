/*
 * Routes one-argument callbacks into a MutableValue: kind 0 stores the argument as is, kinds 1 and
 * 2 turn layout Coordinates into a stored value, and any other kind stores a Configuration.
 */
package app.dispatch5

import android.content.res.Configuration
import app.geometry.PointValue
import kotlin.jvm.internal.Lambda
import app.measure.Coordinates
import app.runtime.MutableValue
import ixraro.ViewModelScopes

class StateUpdateLambda(
    val target: MutableValue, val kind: Int
) : Lambda<Unit>(1), Function1<Any?, Unit> {

    override fun invoke(update: Any?) {
        when (kind) {
            0 -> target.setValue(update)
            1 -> onLayoutChanged(update as Coordinates)
            2 -> onLayoutChanged(update as Coordinates)
            else -> {
                val configuration = update as Configuration
                target.setValue(configuration)
            }
        }
    }

    fun onLayoutChanged(coordinates: Coordinates) {
        when (kind) {
            // Kind 1 stores the root position wrapped in a PointValue; kind 2 takes the else
            // branch.
            1 -> target.setValue(PointValue(ViewModelScopes.rootPosition(coordinates)))
            // Stores the low 32 bits of the packed size as a float.
            else -> target.setValue((coordinates.size() and 0xffffffffL).toInt().toFloat())
        }
    }
}
