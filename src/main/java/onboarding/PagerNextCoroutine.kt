@file:OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)

package onboarding

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

suspend fun PagerState.next() {
        // It advances only while currentPage is below pageCount - 1, so it never passes that bound.
        if (currentPage < pageCount - 1) {
            animateScrollToPage(currentPage + 1, 0f)
        }

}

/** The block LaunchAction launches for the next page. */
class PagerNextCoroutine(private val pagerState: PagerState) : suspend (CoroutineScope) -> Unit {
    /** The form the compiled launch code makes it in; a null continuation stands for a fresh block. */
    constructor(pagerState: PagerState, completion: Continuation<*>?) : this(pagerState)

    override suspend fun invoke(scope: CoroutineScope) = pagerState.next()
}
