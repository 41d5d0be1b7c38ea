/*
 * Maps home screen observer indices to typed handlers that update banners, floating buttons,
 * dialogs, navigation and the santa map marker on the fragment. An index plus fragment are held by
 * HomeFragmentCallbacks. Each non-null value it receives makes Callback1.forIndex build a fresh
 * handler for that index, and the value is handed straight to it. The cast to (Any?) -> Unit is
 * unchecked, so each index must only ever receive its handler's value type, or the call fails with
 * a ClassCastException inside the handler.
 */
package app.home

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.animation.LinearInterpolator
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.platform.ViewCompositionStrategy
import app.binding2.MainActivityBinding
import app.deprecation.DeprecationTier
import dialog.ButtonStyle
import dialog.ClickAction
import dialog.DialogButton
import app.dialog.DialogData
import app.banner.NotificationBannerData
import app.roadside.AppUtil.getStringResource
import com.gm.guardian.data.remote.model.SantaLocation
import com.gm.guardian.ui.home.HomeFragment
import com.gm.guardian.util.ParcelableInt
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import com.onstar.guardian.R

/**
 * Builds the handlers. None of them keeps state between calls: they read and write the fragment,
 * its view model and preferences directly.
 */
private object Callback1 {

    /** The home screen's observer for the given index, in the order the builders below stand. */
    @Suppress("UNCHECKED_CAST")
    fun forIndex(fragment: HomeFragment, index: Int): (Any?) -> Unit = when (index) {
        0 -> bannerCallback(fragment) as (Any?) -> Unit
        1 -> fabSlideCallback(fragment) as (Any?) -> Unit
        2 -> deprecationCallback(fragment) as (Any?) -> Unit
        3 -> onboardingCallback(fragment) as (Any?) -> Unit
        4 -> phoneCallCallback(fragment) as (Any?) -> Unit
        5 -> setupErrorCallback(fragment) as (Any?) -> Unit
        // Every index other than 0 to 6, negatives included, falls through to the santa fetch
        // handler.
        6 -> santaLocationCallback(fragment) as (Any?) -> Unit
        else -> santaFetchCallback(fragment) as (Any?) -> Unit
    }

    /**
     * Banners are queued on the fragment's banner rather than shown at once.
     */
    private fun bannerCallback(fragment: HomeFragment): (NotificationBannerData) -> Unit = {
        fragment.notificationBanner.enqueueBanner(it)
    }


    /**
     * The value is the target translationY shared by all five floating buttons. Because they
     * animate together, they stay aligned as the banner height changes.
     */
    private fun fabSlideCallback(fragment: HomeFragment): (Float) -> Unit = {
        (fragment.dataBinding as MainActivityBinding).apply {

            // With one value, each animator runs from the button's current translationY to the
            // given value. Repeated calls therefore move the buttons from wherever they are.
            val fabAddAnimator = ObjectAnimator.ofFloat(ixraRoButton, "translationY", it)
            val fabEditAnimator = ObjectAnimator.ofFloat(notificationsButton, "translationY", it)
            val fabCallAnimator = ObjectAnimator.ofFloat(santaTrackerButton, "translationY", it)
            val fabShareAnimator = ObjectAnimator.ofFloat(accountMenuButton, "translationY", it)
            val fabMapAnimator = ObjectAnimator.ofFloat(mapButton, "translationY", it)

            AnimatorSet().apply {
                interpolator = LinearInterpolator()
                // The duration comes from an integer resource, widened to Long because AnimatorSet
                // takes milliseconds as a Long.
                duration = fragment.resources.getInteger(R.integer.fab_slide_up_animTime)
                    .toLong()
                playTogether(fabAddAnimator, fabEditAnimator, fabCallAnimator, fabShareAnimator, fabMapAnimator)
                start()
            }
        }
    }


    /**
     * A tier with no feature flag, or whose flag is disabled, does nothing.
     */
    private fun deprecationCallback(fragment: HomeFragment): (DeprecationTier) -> Unit = {
        it.featureFlag?.let { featureFlag ->
            if (fragment.viewModel.isFeatureFlagEnabled(featureFlag)) {
                // Banner tiers draw a Compose banner, notification tiers post an update
                // notification, and the tier three screen tier navigates away. Any other tier is
                // ignored.
                when (it) {
                    DeprecationTier.TIER_ONE_BANNER, DeprecationTier.TIER_TWO_BANNER -> {
                        // These tiers must carry both a title and a description resource, or the
                        // !! throws.
                        val title = getStringResource(it.titleRes!!, fragment.requireActivity())
                        val description = getStringResource(it.descriptionRes!!, fragment.requireActivity())
                        (fragment.dataBinding as MainActivityBinding).composeView.apply {
                            // Disposes the banner composition when the view tree's lifecycle is
                            // destroyed, so it does not outlive the fragment's view.
                            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                            setContent { BannerRenderer(title, description, fragment, 1).renderBanner(currentComposer, 0) }
                        }
                    }
                    // The resources are passed description first, then title.
                    DeprecationTier.TIER_ONE_NOTIFICATION,
                    DeprecationTier.TIER_TWO_NOTIFICATION,
                    DeprecationTier.TIER_THREE_NOTIFICATION -> {
                        (fragment.viewModel as HomeViewModel).appNotificationManager.showAppUpdateNotification(
                            it.descriptionRes!!,
                            it.titleRes!!
                        )
                    }
                    DeprecationTier.TIER_THREE_SCREEN -> {
                        fragment.viewModel.navigate(R.id.action_nav_fragment_home_to_appDeprecationTierThree)
                    }
                    else -> {}
                }
            }
        }
    }


    /**
     * The Boolean value itself is ignored. The dialogs open only while first time onboarding reads
     * true (the default) and the crm flag is still false (also its default).
     */
    private fun onboardingCallback(fragment: HomeFragment): (Boolean) -> Unit = {
        (fragment.viewModel as HomeViewModel).apply {
            if (preferences.readBoolean("first time onboarding", true)
                && preferences.readBoolean("crm_shown_after_onboarding", false).not()
            ) {
                // The flag is written before the dialogs are shown, so a repeat emission does not
                // open them a second time.
                preferences.writeBoolean("crm_shown_after_onboarding", true)
                fragment.showOnboardingDialogs()
            }
        }
    }


    /**
     * The emitted string goes to the phone call utility, and the resulting intent is started.
     */
    private fun phoneCallCallback(fragment: HomeFragment): (String) -> Unit = {
        fragment.startActivity(fragment.phoneCallUtil.createCallIntent(it))
    }


    /**
     * The error dialog is shown only while the auth manager holds an id token, so signed-out
     * states raise no dialog.
     */
    private fun setupErrorCallback(fragment: HomeFragment): (HomeDataType) -> Unit = {
        (fragment.viewModel as HomeViewModel).apply {
            if (authManager.hasIdToken()) {
                // The when has no else branch, so it must cover every HomeDataType type. Adding a
                // new type needs a message here.
                val message =
                    when (it) {
                        is HomeScreenSetupGroups -> R.string.home_dialog_apiError_groups
                        is HomeScreenSetupProfile -> R.string.home_dialog_apiError_profile
                        is HomeScreenSetupChannelInfo -> R.string.home_dialog_apiError_channelInfo
                    }
                // The dialog offers Try again (RETRY) and OK (CLOSE) under a fixed request key. It
                // retains the error status given by the emitted setup type.
                fragment.presentDialog(
                    DialogData(
                        requestKey = "HomeFragment:home-screen-setup-error-dialog-request-key",
                        message = ParcelableInt(message),
                        retainErrorStatus = it.retain,
                        buttonList = arrayOf(
                            DialogButton(
                                text = ParcelableInt(R.string.global_button_try_again),
                                clickAction = ClickAction.RETRY,
                                style = ButtonStyle.PRIMARY
                            ),
                            DialogButton(
                                text = ParcelableInt(R.string.global_button_ok),
                                clickAction = ClickAction.CLOSE,
                                style = ButtonStyle.PRIMARY_OUTLINED_INVERTED
                            )
                        )
                    )
                )
            }
        }
    }


    /**
     * A latitude of exactly 90.0 is drawn at 85.0, and any other value passes unchanged: 89.9
     * stays 89.9.
     */
    private fun santaLocationCallback(fragment: HomeFragment): (SantaLocation) -> Unit = {

        val santaLatitude = if (it.latitude == 90.0) 85.0 else it.latitude
        val latLng = LatLng(santaLatitude, it.longitude)
        BitmapDescriptorFactory.fromBitmap(
            // The santa icon tinted santa red, drawn to a bitmap.
            AppCompatResources.getDrawable(fragment.requireContext(), R.drawable.ic_santa)!!.mutate()
                .apply { setTint(ContextCompat.getColor(fragment.requireContext(), R.color.santa_red)) }
                .toBitmap()
        )
            .let { descriptor ->

                fragment.map.addMarker(
                    MarkerOptions()
                        .position(latLng)
                        .icon(descriptor)
                        .anchor(0.5F, 0.5F)
                        .zIndex(1.0F)
                )
                    ?.apply {
                        // The marker tag is set only when the location has a name. If addMarker
                        // returns null, no tag is set at all.
                        tag = it.name?.let { name -> SantaLocationDestination(name) }
                    }
            }
        (fragment.viewModel as HomeViewModel).homeEvents.postValue(false)
        fragment.animateToLocation(latLng, 8.0F)
    }


    /**
     * The map centres only when the fetch reports true and alertEvents currently holds a
     * SantaLocation. It then zooms to 15, closer than the 8 used when the marker is placed.
     */
    private fun santaFetchCallback(fragment: HomeFragment): (Boolean) -> Unit = { fetchStatus ->
        val roadsideMarker = (fragment.viewModel as HomeViewModel).run {
            // Reads the current value instead of waiting for a new one. A value of another type
            // would fail this cast.
            alertEvents.value as SantaLocation?
        }
        if (fetchStatus && roadsideMarker != null) {
            (fragment.viewModel as HomeViewModel).homeEvents.postValue(false)

            // The same 90.0 to 85.0 latitude rule as the marker placement.
            val santaLatitude =
                if (roadsideMarker.latitude == 90.0) 85.0 else roadsideMarker.latitude
            fragment.animateToLocation(
                LatLng(
                    santaLatitude,
                    roadsideMarker.longitude
                ), 15.0F
            )
        }
    }
}

/**
 * The value observers HomeFragment attaches through FunctionObserver: index 0 the notification
 * banner, 1 the FAB slide with the banner height, 2 the app deprecation tier, 3 the onboarding
 * prompt, 4 the phone call, 5 the setup error dialog, 6 the santa marker, 7 the santa fetch result.
 * A null value is not handed on.
 */
class HomeFragmentCallbacks(private val fragment: HomeFragment, private val index: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        // A handler is built anew for each value, so nothing is cached between emissions.
        if (value != null) Callback1.forIndex(fragment, index)(value)
    }
}
