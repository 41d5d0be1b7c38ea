/*
 * Waits 500 ms, then sets the flag to true, but only if it was false when called.
 */
package app.home

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

internal suspend fun ReceiveFlagSetter(boolReceivedState: MutableState<Boolean>) {
    if (boolReceivedState.value.not()) {
        delay(500)
        boolReceivedState.value = true
    }
}
