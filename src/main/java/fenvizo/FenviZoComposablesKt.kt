/*
 * Builds a loading screen from a view model's screen state. FenviZoScreen first passes the current
 * state to HandleState, which launches an animation sequence chosen by the state's type. It then
 * lays out a Lottie logo, a fading text line and, while showErrorState is set, call and retry
 * buttons. These composables and the sequences share data only through the module-level mutable
 * states below, so a write to one of them recomposes every reader. ErrorContent relies on the view
 * model for the phone number, the call intent and retry.
 */
@file:JvmName("FenviZoComposablesKt")

package fenvizo

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import com.onstar.guardian.R
import fenvizo.ScreenState.SubscriptionFallback
import kotlinx.coroutines.delay
import theme.hoverColor
import util.StyledButton
import util.buttonConfig

// Screen-wide state shared by the loading composables and the state handlers
val emptyStringState = mutableStateOf("")
internal val falseState = mutableStateOf(false)
internal val trueState = mutableStateOf(true)
/**
 * Changing this makes rememberLottieComposition load a different raw resource, because the spec
 * built from it is the composition's key.
 */
internal val lottieResId = mutableStateOf(R.raw.os_logo_lottie)
/**
 * Int.MAX_VALUE is the count Lottie treats as repeat forever.
 */
internal val lottieIterations = mutableStateOf(Int.MAX_VALUE)
/**
 * Gates ErrorContent in FenviZoScreen; the loading branch of HandleState sets it back to false.
 */
internal val showErrorState = mutableStateOf(false)

@Composable
fun FenviZoScreen(viewModel: FenviZoViewModel) {
    val screenState = viewModel.screenStateFlow

    // HandleState draws nothing; it only sets flags and starts effects for the state read here.
    HandleState(screenState.value)

    Column (
        modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // weight(1f) gives the loading column the leftover height above the error buttons.
        LoadingContainer(
            modifier = Modifier.weight(1f)
        )

        if (showErrorState.value) {
            ErrorContent(
                viewModel = viewModel
            )
        }
    }
}

@Composable
fun LoadingContainer(modifier: Modifier) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        LoadingAnimation()
        AnimatedLoadingSection()
    }
}

@Composable
fun LoadingAnimation() {
    val loadingAnimationPlays = remember { mutableStateOf(true) }
    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(lottieResId.value))

    Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.account_loading_animation_margin_top)))

    LottieAnimation(
        composition = composition,
        isPlaying = loadingAnimationPlays.value,
        iterations = lottieIterations.value,
        modifier = Modifier.size(dimensionResource(id = R.dimen.account_loading_animation_box_size))
    )

    // Every composition pass copies the shared trueState into the local flag, so writing trueState
    // elsewhere pauses or resumes playback.
    loadingAnimationPlays.value = trueState.value
}

@Composable
fun AnimatedLoadingSection() {
    Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.spacing_medium)))

    val isVisible = remember { mutableStateOf(false) }

    Box {
        AnimatedVisibility(
            visible = isVisible.value,
            modifier = Modifier.align(Alignment.Center),
            enter = fadeIn(animationSpec = tween(1000)),
            exit = fadeOut(animationSpec = tween(1000))
        ) {
            FenviZoVisibilityContent()
        }
    }

    // Every pass copies falseState into isVisible, so flipping falseState elsewhere fades the text
    // in or out over 1000 ms.
    isVisible.value = falseState.value
}

@Composable
fun ErrorContent(
    modifier: Modifier = Modifier,
    viewModel: FenviZoViewModel
) {
    val context = LocalContext.current
    val defaultNumber = stringResource(id = R.string.phonenumber_cct_direct)
    // If the view model returns null, the number falls back to the string resource.
    val cctNumber = viewModel.getCctOutgoing() ?: defaultNumber
    // The intent is built during composition but started only when the first button is clicked.
    val onstarIntent = viewModel.getOnstarPhoneCallIntent(cctNumber)

    Column(
        modifier = modifier.fillMaxSize().padding(vertical = dimensionResource(id = R.dimen.spacing_medium))
    ) {
        StyledButton(
            buttonConfig(title = stringResource(id = R.string.widget_callButtons_callAdvisor)),
            onClick = { context.startActivity(onstarIntent) }
        )

        Spacer(modifier = Modifier.padding(top = dimensionResource(id = R.dimen.spacing_medium)))

        // backgroundColor is hoverColor; textColor uses the buttonConfig default.
        StyledButton(
            buttonConfig(
                title = stringResource(id = R.string.global_button_try_again),
                backgroundColor = hoverColor
            ),
            onClick = { viewModel.retry() }
        )
    }
}

@Composable
fun HandleState(state: ScreenState?) {
    when (state) {
        is LoadingState -> {
            showErrorState.value = false

            // Keyed on Unit, so the sequence starts when this branch enters composition, is not
            // restarted by a new LoadingState, and is cancelled when another branch replaces it.
            LaunchedEffect(Unit) {
                LoadingAnimationSequence(state).run()
            }
        }
        is SubscriptionFallback -> {
            val successTitle = stringResource(R.string.global_title_success)

            LaunchedEffect(Unit) {
                SuccessAnimationSequence(successTitle).run()
            }
        }
        is ErrorState -> {
            // Runs once per entry into the error branch, with the same Unit-key rules as the
            // loading effect.
            LaunchedEffect(Unit) {
                ErrorAnimationSequence(state).run()
            }
        }
        else -> {}
    }
}

