package app.binding2

import roadside.RoadsideFormViewModel

/**
 * The wheel-count form's two answers to its advisor question: kind 1 (the first option) says an
 * adviser is needed, kind 0 that none is; either recomputes the next step.
 */
class WheelCountListenerImpl(private val kind: Int) : () -> Unit {
    var viewModel: RoadsideFormViewModel? = null

    override fun invoke() {
        val model = viewModel ?: return
        model.advisorRequired = kind != 0
        model.updateNavigationState()
    }
}
