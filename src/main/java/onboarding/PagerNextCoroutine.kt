@file:OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)

package onboarding

import androidx.compose.foundation.pager.PagerState

suspend fun PagerState.next() {
        // It advances only while currentPage is below pageCount - 1, so it never passes that bound.
        if (currentPage < pageCount - 1) {
            animateScrollToPage(currentPage + 1, 0f)
        }

}
