package com.gm.guardian.ui.onboarding

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import onboarding.HorizontalPagerContent
import onboarding.OnboardingViewModel

/**
 * The onboarding carousel: one page a card of [OnboardingViewModel.onboardingCards] (its two
 * headings and its body); [pageChanged] hears the page shown, the first one included.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun OnboardingContent(viewModel: OnboardingViewModel, pageChanged: (Int) -> Unit) {
    val cards = viewModel.onboardingCards.value.orEmpty()
    val pagerState = rememberPagerState { cards.size }
    LaunchedEffect(pagerState.currentPage) { pageChanged(pagerState.currentPage) }
    HorizontalPager(state = pagerState, modifier = Modifier.fillMaxSize()) { page ->
        val card: HorizontalPagerContent = cards[page]
        Column(Modifier.padding(24.dp)) {
            Text(stringResource(card.heading1Label))
            Text(stringResource(card.heading2Label))
            Text(stringResource(card.bodyLabel))
        }
    }
}

/** Tracks the card shown at [page] (counted from 1 in the event's name); a page past the cards is not tracked. */
fun trackPageChange(cards: List<*>, page: Int, track: (String) -> Unit) {
    if (page in cards.indices) track("onboarding_card_${page + 1}")
}
