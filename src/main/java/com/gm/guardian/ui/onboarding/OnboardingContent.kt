package com.gm.guardian.ui.onboarding

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.actions.ActionCallback
import com.onstar.guardian.R
import onboarding.HorizontalPagerContent
import onboarding.LaunchAction
import onboarding.OnboardingViewModel

/**
 * The onboarding carousel: one page a card of [OnboardingViewModel.onboardingCards] (its two
 * headings and its body); [pageChanged] hears the page shown, the first one included. The next
 * button turns the page; on the last card it ends the carousel (ActionCallback 17: the intro is
 * marked complete and sign-in opens).
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun OnboardingContent(viewModel: OnboardingViewModel, pageChanged: (Int) -> Unit) {
    val cards = viewModel.onboardingCards.value.orEmpty()
    val pagerState = rememberPagerState { cards.size }
    LaunchedEffect(pagerState.currentPage) { pageChanged(pagerState.currentPage) }
    val scope = rememberCoroutineScope()
    Column(Modifier.fillMaxSize()) {
        HorizontalPager(state = pagerState, modifier = Modifier.weight(1f)) { page ->
            val card: HorizontalPagerContent = cards[page]
            Column(Modifier.padding(24.dp)) {
                Text(stringResource(card.heading1Label))
                Text(stringResource(card.heading2Label))
                Text(stringResource(card.bodyLabel))
            }
        }
        Button(onClick = {
            if (pagerState.currentPage < cards.size - 1) LaunchAction(scope, pagerState, 0).invoke()
            else ActionCallback(viewModel, 17).invoke()
        }, modifier = Modifier.padding(24.dp)) {
            Text(stringResource(R.string.global_button_next))
        }
    }
}

/** Tracks the card shown at [page] (counted from 1 in the event's name); a page past the cards is not tracked. */
fun trackPageChange(cards: List<*>, page: Int, track: (String) -> Unit) {
    if (page in cards.indices) track("onboarding_card_${page + 1}")
}
