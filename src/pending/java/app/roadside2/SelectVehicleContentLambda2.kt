/*
 * A function object with two jobs chosen by mode. Mode 0 fills a lazy list with one row per
 * vehicle and, when the view model's state asks for it, the add-new-vehicle button. Any other mode
 * runs on each frame of a float animation: it scrolls by how far the value moved and cancels the
 * animation when a stop condition holds. The untyped fields are cast to different types in each
 * mode, so the caller must pass values that match the mode.
 */
package app.roadside2

import androidx.compose.animation.core.AnimationScope
import androidx.compose.foundation.gestures.ScrollScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import app.roadside2.VehicleItemRenderer
import com.gm.guardian.data.remote.guardian.model.roadside.Vehicle
import com.gm.guardian.ui.roadside.selectVehicle.SelectVehicleFragment
import app.bindings.r1_2
import i10.i_2
import kotlin.jvm.internal.Ref
import kotlin.math.abs

class SelectVehicleContentLambda2(
    val vehicles: Any?,
    val fragment: Any?,
    val onSelect: Any?,
    val uiStateHolder: Any?,
    val index: Int,
    val mode: Int
) : Function1<Any, Any> {

    override fun invoke(p1: Any): Any {
        when (mode) {
            0 -> {
                val scope = p1 as LazyListScope
                val items = vehicles as List<Vehicle>
                val selectVehicleFragment = fragment as SelectVehicleFragment
                val onSelectCallback = onSelect as (Vehicle) -> Unit
                val uiState = uiStateHolder as SelectVehicleUiState


                // Every row gets the same index, the one given to the constructor, not its
                // position in the list.
                scope.items(items) { vehicle ->
                    VehicleItemRenderer(
                        vehicle = vehicle,
                        fragment = selectVehicleFragment,
                        onSelect = onSelectCallback,
                        uiState = uiState,
                        index = index,
                    )
                }
                // The button follows the view model's current state, not the uiState passed in.
                if ((selectVehicleFragment.viewModel as SelectVehicleViewModel).uiState.value.showNewVehicleButton) {
                    scope.item {
                        selectVehicleFragment.AddNewVehicleButton()
                    }
                }
                return Unit
            }
            else -> {
                val animationScope = p1 as AnimationScope<Float, *>
                val lastValue = vehicles as Ref.FloatRef
                val scrollScope = fragment as ScrollScope

                // Scroll by the distance the animation moved since the previous frame
                val delta = animationScope.value - lastValue.element
                // For example, a value of 120 after 100 on the last frame gives a delta of 20; if
                // scrollBy consumes only 12, the 8 left over exceeds 0.5 and the animation stops
                // below.
                val consumed = scrollScope.scrollBy(delta)

                // Stores this frame's value for the next delta, and the velocity in the Ref passed
                // as onSelect.
                lastValue.element = animationScope.value
                (onSelect as Ref.FloatRef).element = animationScope.velocity

                val flingBehavior = uiStateHolder as i_2
                val currentItem = flingBehavior.a.d()
                if (currentItem == null) {
                    animationScope.cancelAnimation()
                } else if (i_2.b(
                        flingBehavior,
                        animationScope,
                        currentItem,
                        index,
                        r1_2(scrollScope, 26)
                    )
                ) {
                    animationScope.cancelAnimation()
                } else if (abs(delta - consumed) > 0.5f) {
                    // The scroll could not consume the whole delta, so the edge was reached
                    animationScope.cancelAnimation()
                }

                return Unit
            }
        }
    }
}
