/*
 * Advances an animation one frame per call: the frame time, narrowed to Long, goes with the stored
 * start value, spec, velocity binding and end callback to BundleUtils.animateStep.
 */
package app.state2

import kotlin.jvm.internal.Lambda
import i40.MutableRef
import drive.data.BundleUtils

class AnimationFrameCallback(val animationTarget: MutableRef<ActivityReflection?>, val animationStartValue: Float, val animationSpec: BaseFragment, val animationVelocity: BaseTitleBinding, val animationEndCallback: Function1<Any, Unit>?) : Lambda<Unit>(1), Function1<Any, Unit> {
    override fun invoke(frameTime: Any) {
        // Fails with IllegalStateException if the target was cleared.
        BundleUtils.animateStep(checkNotNull(animationTarget.element), (frameTime as Number).toLong(), animationStartValue, animationSpec, animationVelocity, animationEndCallback)
    }
}
