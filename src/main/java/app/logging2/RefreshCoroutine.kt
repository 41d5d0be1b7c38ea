package app.logging2

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Suspends until sendMemberLocations finishes and does nothing else.
 */
suspend fun Scrutinizer.refresh() {
    sendMemberLocations()
}

/** The block SyncCoroutine launches to send the members' locations. */
class RefreshCoroutine(private val owner: Scrutinizer) : suspend (CoroutineScope) -> Unit {
    /** The form the compiled launch code makes it in; a null continuation stands for a fresh block. */
    constructor(owner: Scrutinizer, completion: Continuation<*>?) : this(owner)

    override suspend fun invoke(scope: CoroutineScope) = owner.refresh()
}
