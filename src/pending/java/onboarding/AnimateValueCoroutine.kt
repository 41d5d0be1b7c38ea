package onboarding

import app.sorting.i1_2
import app.state2.d_2
import app.state2.m_2

suspend fun animateValue(scrollState: d_2, spec: m_2, targetValue: String, valueState: i1_2) {
    // If this call throws or is cancelled, `valueState` keeps its old value.
    scrollState.b(1f, spec)
    // Publish `targetValue` once the animation has finished.
    valueState.setValue(targetValue)
}
