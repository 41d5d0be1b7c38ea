package app.dispatch3

import kotlinx.coroutines.flow.MutableStateFlow

/** Sets the flow's value, as the dispatcher's callers write it. */
internal fun <T> MutableStateFlow<T>.update(value: T) {
    this.value = value
}
