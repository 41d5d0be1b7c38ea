@file:OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)

package onboarding

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

suspend fun PagerState.prev() {
        // This does nothing at index 0, so the index never goes below zero.
        if (currentPage > 0) {
            animateScrollToPage(currentPage - 1, 0f)
        }

}

/** The block LaunchAction launches for the previous page. */
class PagerPrevCoroutine(private val pagerState: PagerState) : suspend (CoroutineScope) -> Unit {
    /** The form the compiled launch code makes it in; a null continuation stands for a fresh block. */
    constructor(pagerState: PagerState, completion: Continuation<*>?) : this(pagerState)

    override suspend fun invoke(scope: CoroutineScope) = pagerState.prev()
}
