package flows

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull

/** Collects the flow until its first value and returns it, or null when it ends empty. */
suspend fun <T> Flow<T>.collectFirst(): T? = firstOrNull()
