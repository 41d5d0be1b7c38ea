/*
 * Binds a receiver object to an integer action id and runs the matching UI or housekeeping step
 * when called as a no-argument function. Callers pass it wherever a `() -> Any` is expected, and
 * `invoke` routes each id. Id 0 returns a server-clock reading, ids 1 to 17 go through
 * `runAction`, id 18 syncs the ANR plugin, and any other id runs the termination-state migration.
 * Each branch casts the receiver to the type its id expects, so a receiver paired with the wrong
 * id throws `ClassCastException`. Some branches build further `ActionCallback` instances as
 * snackbar actions, so one callback can trigger another.
 */
package app.ui.actions

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Intent
import android.content.res.ColorStateList
import android.net.Uri
import android.provider.Settings
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import app.events4.LoginStartedEvent
import app.msal.onboarding.MsalAuthCallback
import app.msal.onboarding.MsalLoginErrorListener
import app.msal.onboarding.MsalOnBoardingCallback
import anr.BackgroundAnrPlugin
import app.snapshot.TerminationStateHandler
import app.telemetry.ServerClock
import app.trace.bridge.SelectionBottomSheet
import com.gm.guardian.data.remote.guardian.model.DeprecationNotification
import com.gm.guardian.data.remote.guardian.model.VersionMap
import com.gm.guardian.ui.call.CallActivity
import com.gm.guardian.ui.debugMenu.DebugMenuFragment
import com.gm.guardian.ui.home.HomeFragment
import com.gm.guardian.ui.msalOnBoarding.MsalOnBoardingFragment
import com.gm.guardian.util.FeatureFlag
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.snackbar.SnackbarContentLayout
import com.onstar.guardian.R
import country.selection.CountryOption
import androidx.interpolator.view.animation.FastOutLinearInInterpolator as SlideDownInterpolator
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator as SlideUpInterpolator
import extensions.showActionSnackbar
import kotlinx.coroutines.launch
import onboarding.OnboardingViewModel
import org.greenrobot.eventbus.EventBus

/** Bound no-argument action on [receiver], selected by [actionId]. */
class ActionCallback(private val receiver: Any, private val actionId: Int) : () -> Any {

    /**
     * Performs the side effect for ids 1 to 16 and returns nothing. Any other id falls into the
     * final branch, which from `invoke` only happens for id 17.
     */
    fun runAction() {
        when (actionId) {
            1 -> {
                val activity = receiver as CallActivity
                // The "package:" scheme plus this app's package name makes the settings intent
                // open this app's own details screen.
                val uri = Uri.parse("package:" + activity.packageName)
                activity.startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri))
            }
            2 -> {
                val fragment = receiver as DebugMenuFragment
                Toast.makeText(fragment.context, "Hello from Example Studio", Toast.LENGTH_SHORT).show()
            }
            3 -> {
                val fragment = receiver as DebugMenuFragment
                Toast.makeText(fragment.context, "Hello from Example Studio", Toast.LENGTH_SHORT).show()
            }
            4 -> {
                val fragment = receiver as DebugMenuFragment
                Toast.makeText(fragment.context, "Hello from Example Studio", Toast.LENGTH_SHORT).show()
            }
            5 -> {
                val fragment = receiver as DebugMenuFragment
                // The upload runs as a coroutine in the view model's scope, so this call returns
                // at once. The upload's lifetime follows that scope, not this callback.
                fragment.viewModel.scope.launch { fragment.viewModel.uploadScrutinizerLogs() }
            }
            6 -> {
                val viewModel = (receiver as DebugMenuFragment).viewModel
                // Same effect as id 5, but it captures the view model directly instead of reaching
                // it through the fragment inside the coroutine.
                viewModel.scope.launch { viewModel.uploadScrutinizerLogs() }
            }

            7 -> {
                val fragment = receiver as DebugMenuFragment
                val view = fragment.view
                // `view` is null when the fragment has no view, for example before its view is
                // created or after it is destroyed. In that case no snackbar is shown.
                if (view != null) {
                    val snackbar = Snackbar.make(view, "Displaying only message", Snackbar.LENGTH_SHORT)
                    // The snackbar view is treated as a `ViewGroup` whose first child is a
                    // `SnackbarContentLayout`. Both text colours are set through that child, so a
                    // different snackbar layout would make these casts throw.
                    val snackbarView = snackbar.view as ViewGroup
                    snackbarView.backgroundTintList =
                        ColorStateList.valueOf(ContextCompat.getColor(view.context, R.color.midnight_express))
                    val textColor = ContextCompat.getColor(view.context, R.color.text)
                    (snackbarView.getChildAt(0) as SnackbarContentLayout).messageView.setTextColor(textColor)
                    val actionColor = ContextCompat.getColor(view.context, R.color.dodger_blue_dark)
                    (snackbarView.getChildAt(0) as SnackbarContentLayout).actionView.setTextColor(actionColor)
                    snackbar.show()
                }
            }
            8 -> {
                val fragment = receiver as DebugMenuFragment
                // The snackbar's action is a nested `ActionCallback` with id 2. Tapping it goes
                // through `invoke` and case 2, which shows the short toast.
                fragment.view?.showActionSnackbar("Click on the button", "Action", ActionCallback(fragment, 2))
            }
            9 -> {
                val fragment = receiver as DebugMenuFragment
                // Same pattern with a two-line message. The action maps to id 4, which shows the
                // same toast.
                fragment.view?.showActionSnackbar(
                    "Two line message with action. Please click on the action button",
                    "Action",
                    ActionCallback(fragment, 4)
                )
            }
            10 -> {
                val fragment = receiver as DebugMenuFragment
                fragment.view?.showActionSnackbar(
                    "Two line message with action. Please click on the action button",
                    "Longer Text Action",
                    ActionCallback(fragment, 3)
                )
            }
            11 -> {
                val userDataManager = (receiver as DebugMenuFragment).viewModel.userDataManager
                val map = LinkedHashMap<String, DeprecationNotification>()
                // Saving a `VersionMap` around a new empty map replaces the stored entries with
                // none.
                userDataManager.saveVersionMap(VersionMap(map))
            }
            12 -> {
                val fragment = receiver as DebugMenuFragment
                val context = fragment.context
                val versionMap = fragment.viewModel.userDataManager.versionMap
                var text = ""
                // Builds one line per stored entry. For example, two entries give "a ::
                // banner:true notification:false\n" followed by a second line. With no stored map,
                // the toast text stays empty.
                versionMap?.map?.let { entries ->
                    for ((key, notification) in entries) {
                        text += "$key :: banner:${notification.inAppSent} notification:${notification.notificationSent}\n"
                    }
                }
                Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
            }
            13 -> {
                val fragment = receiver as HomeFragment
                // Without a context the animation is skipped.
                val offset = fragment.context?.resources
                    ?.getDimensionPixelOffset(R.dimen.sticky_banner_height)?.toFloat() ?: return
                // Each animator sets absolute `translationY`. With a 48px banner height, every
                // view ends 48px below its layout position, whatever its current translation is.
                val contentAnimator = offset?.let {
                    ObjectAnimator.ofFloat(fragment.dataBinding.contentContainer, "translationY", it)
                }
                val primaryAnimator = offset?.let {
                    ObjectAnimator.ofFloat(fragment.dataBinding.primaryActionButton, "translationY", it)
                }
                val secondaryAnimator = offset?.let {
                    ObjectAnimator.ofFloat(fragment.dataBinding.secondaryActionButton, "translationY", it)
                }
                val tertiaryAnimator = offset?.let {
                    ObjectAnimator.ofFloat(fragment.dataBinding.tertiaryActionButton, "translationY", it)
                }
                val bottomAnimator = offset?.let {
                    ObjectAnimator.ofFloat(fragment.dataBinding.bottomActionContainer, "translationY", it)
                }
                // The five views move together under one interpolator and one duration, read from
                // an integer resource in milliseconds, so they stay aligned while they slide.
                val set = AnimatorSet()
                set.setInterpolator(SlideDownInterpolator())
                set.setDuration(fragment.resources.getInteger(R.integer.fab_slide_down_animTime).toLong())
                set.playTogether(contentAnimator, primaryAnimator, secondaryAnimator, tertiaryAnimator, bottomAnimator)
                set.start()
            }
            14 -> {
                val fragment = receiver as HomeFragment
                // Reverses id 13 by animating the same five views back to a `translationY` of 0.
                // Unlike id 13, no context check happens first.
                val contentAnimator =
                    ObjectAnimator.ofFloat(fragment.dataBinding.contentContainer, "translationY", 0.0f)
                val primaryAnimator =
                    ObjectAnimator.ofFloat(fragment.dataBinding.primaryActionButton, "translationY", 0.0f)
                val secondaryAnimator =
                    ObjectAnimator.ofFloat(fragment.dataBinding.secondaryActionButton, "translationY", 0.0f)
                val tertiaryAnimator =
                    ObjectAnimator.ofFloat(fragment.dataBinding.tertiaryActionButton, "translationY", 0.0f)
                val bottomAnimator =
                    ObjectAnimator.ofFloat(fragment.dataBinding.bottomActionContainer, "translationY", 0.0f)
                val set = AnimatorSet()
                set.setInterpolator(SlideUpInterpolator())
                set.setDuration(fragment.resources.getInteger(R.integer.fab_slide_up_animTime).toLong())
                set.playTogether(contentAnimator, primaryAnimator, secondaryAnimator, tertiaryAnimator, bottomAnimator)
                set.start()
            }
            15 -> {
                val fragment = receiver as MsalOnBoardingFragment
                val viewModel = fragment.viewModel
                val activity = fragment.requireActivity()
                viewModel.shouldShowProgressIndicator.value = true
                // Subscribers on the default EventBus learn that sign-in began, stamped with
                // device wall-clock milliseconds.
                EventBus.getDefault().post(LoginStartedEvent(System.currentTimeMillis()))
                viewModel.shouldShowProgressIndicator.value = true
                // A cached sign-in goes on silently; otherwise the interactive sign-in starts.
                viewModel.startLogin()
            }
            16 -> {
                val fragment = receiver as MsalOnBoardingFragment
                val title = fragment.resources.getString(R.string.register_label_selectcountry)
                // The current selection may be null. It is passed to the sheet as the preselected
                // value.
                val selectedCountry = fragment.viewModel.selectedCountry.value
                val countries = CountryOption.values().toList()
                val callback = MsalOnBoardingCallback(fragment, 2)
                // The sheet lists every `CountryOption` value in declaration order and reports the
                // pick through the onboarding callback with id 2. The parent fragment manager
                // hosts it.
                SelectionBottomSheet(title, selectedCountry, countries, callback)
                    .show(fragment.parentFragmentManager, "guardian-custom-spinner-dialog")
            }
            else -> {
                // Reached for any id outside 1 to 16; the receiver must be an
                // `OnboardingViewModel`.
                val viewModel = receiver as OnboardingViewModel
                // The intro is recorded as complete before the destination is chosen, so it is
                // stored whichever route is taken.
                viewModel.authManager.preferencesHelper.writeBoolean("intro_complete_key", true)
                // The classic onboarding route is used only when both the Azure web-login flag and
                // the MSAL toggle are off. If either one is on, the MSAL onboarding screen is
                // used.
                if (!viewModel.isFeatureFlagEnabled(FeatureFlag.AZUREWEBLOGIN) &&
                    !viewModel.configuration.isFeatureToggleMsalEnabled
                ) {
                    viewModel.navigate(R.id.action_carousel_to_onboarding)
                } else {
                    viewModel.navigate(R.id.action_carousel_to_msal_onboarding)
                }
            }
        }
    }

    /**
     * Satisfies the `() -> Any` contract. Only id 0 yields a real value, the server clock's
     * current time in milliseconds. Every other id performs its side effect and yields `Unit`.
     */
    override fun invoke(): Any {
        when (actionId) {
            0 -> return (receiver as ServerClock).nowMillis()
            // Ids 1 to 17 share `runAction`. The ids inside the 1 to 14 range include those used
            // by the nested snackbar actions.
            1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14 -> runAction()
            15, 16, 17 -> runAction()
            // Id 18 needs a `BackgroundAnrPlugin` receiver. Every id not listed above falls to the
            // branch below and needs a `TerminationStateHandler`.
            18 -> (receiver as BackgroundAnrPlugin).syncState()
            else -> {
                (receiver as TerminationStateHandler).migrateAndSync()
            }
        }
        // Reached for every non-zero id. Callers that use the result as a value get `Unit` here.
        return Unit
    }
}
