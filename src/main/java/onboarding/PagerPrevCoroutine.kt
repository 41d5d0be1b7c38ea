@file:OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)

package onboarding

import androidx.compose.foundation.pager.PagerState

suspend fun PagerState.prev() {
        // This does nothing at index 0, so the index never goes below zero.
        if (currentPage > 0) {
            animateScrollToPage(currentPage - 1, 0f)
        }

}
