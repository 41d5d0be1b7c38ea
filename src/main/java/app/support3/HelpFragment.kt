/*
 * Shows the help sheet as Compose content and turns its view model's events into fragment actions:
 * navigating away, placing a call, or just closing. Arguments set whether the forgot-password and
 * feedback items show, and onCreate sets bug reporting from two feature flags. Every event handler
 * that acts ends by dismissing the sheet.
 */
package app.support3

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import base.BaseDialogFragment
import app.popup.NavigationEvent
import app.support2.AppUtils
import com.gm.guardian.util.ActivityInjector
import com.gm.guardian.util.FeatureFlag
import com.onstar.guardian.R
import viewmodel.ViewModelFactoryProvider

/**
 * The help sheet. The screens that show it hand it its view model; made by the navigator
 * (nav_fragment_help) it takes the activity's.
 */
class HelpFragment(private val givenViewModel: HelpViewModel? = null) : BaseDialogFragment() {
    /**
     * Lazy, so the activity is required only on first use, which is in onCreate after the fragment
     * is attached.
     */
    val viewModel: HelpViewModel by lazy { givenViewModel ?: ViewModelFactoryProvider(requireActivity())[HelpViewModel::class.java] }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Bug reporting is changed only when INSTABUG is on; it is then enabled or disabled
        // according to MOB_INSTABUG_PHASE2.
        if (viewModel.isFeatureFlagEnabled(FeatureFlag.INSTABUG)) {
            ActivityInjector.setBugReportingEnabled(viewModel.isFeatureFlagEnabled(FeatureFlag.MOB_INSTABUG_PHASE2))
        }
    }

    @SuppressLint("FragmentLiveDataObserve")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        arguments?.let {
            // getBoolean yields false for a missing key, so when a key is absent its item is
            // hidden.
            viewModel.shouldShowForgotPasswordState.value = it.getBoolean("key_should_show_forgot_password")
            viewModel.shouldShowFeedbackMenuState.value = it.getBoolean("key_should_show_feedback_menu_items")
        }

        viewModel.navigationAction.observe(
            this,
            Observer { event: Any? ->
                dismiss()
                findNavController().navigate((event as NavigationEvent).action)
            })
        viewModel.callOnStarEvent.observe(
            this,
            Observer { who: Any? ->
                val z = who as Boolean
                if (z) {
                    // The configured outgoing number is preferred, with the bundled number string
                    // as the fallback. A false event starts no call but still closes the sheet.
                    val str = viewModel.getCctOutgoing() ?: viewModel.appContext.getString(R.string.phonenumber_cct_direct)
                    val intent = viewModel.getOnstarPhoneCallIntent(str)
                    startActivity(intent)
                }
                dismiss()
            })
        viewModel.dialogDismissedLive.observe(
            viewLifecycleOwner,
            Observer { who: Any? ->
                val z = who as Boolean
                if (z) {
                    dismiss()
                }
            })

        return ComposeView(requireContext()).apply { setContent(
                AppUtils.composableLambda(
                    HelpScreenContent(this@HelpFragment, 1),
                    true, -1767895983)) }
    }
}
