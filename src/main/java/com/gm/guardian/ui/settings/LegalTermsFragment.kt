/*
 * Shows the legal-terms screen and turns the view model's navigation state into a navigation
 * action. onCreateView binds the layout to the view model with the view lifecycle owner and logs
 * the Adobe screen state. onViewCreated then observes legalTermsState through the mapping below
 * and the acknowledgements event through ObserverDispatcher.
 */
package com.gm.guardian.ui.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding2.ThreeButtonBinding
import app.review.BaseFragment
import app.settings.LegalTermsNavState
import app.settings.LegalTermsViewModel
import app.viewmodel.ViewModelFactoryProvider
import com.gm.guardian.data.local.GuardianAdobeEvents
import com.onstar.guardian.R
import lifecycle.FragmentResultListener

class LegalTermsFragment :
    BaseFragment<LegalTermsViewModel, ThreeButtonBinding>(), FragmentResultListener {

  /**
   * A null state is ignored, and each of the three states maps to one destination. The when has no
   * else branch, so it compiles only while these cases cover every LegalTermsNavState value.
   */
  private val observer = legalTermsState@ { buttonState: LegalTermsNavState? ->
    buttonState ?: return@legalTermsState

    navigate(
      when (buttonState) {
        LegalTermsNavState.GIVE_CONSENT -> R.id.action_legal_terms_to_tcu
        LegalTermsNavState.CURRENT_VERSION -> R.id.action_legal_terms_to_settings
        LegalTermsNavState.NOT_AUTHENTICATED -> R.id.action_legal_terms_to_login_error_invalid_credentials
      }
    )
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    val rootView = inflater.inflate(R.layout.fragment_legal_terms, container, false)
    setDataBinding(ThreeButtonBinding.bind(rootView))
    setViewModel(ViewModelFactoryProvider(this, viewModelFactory).get(LegalTermsViewModel::class.java))
    // The lifecycle owner lets LiveData used by the layout's bindings update the views.
    dataBinding.lifecycleOwner = viewLifecycleOwner
    dataBinding.viewModel = viewModel
    logAdobeState(GuardianAdobeEvents.OG_LEGAL_TERMS_STATE_ADOBE)

    return dataBinding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    viewModel.legalTermsState.observe(viewLifecycleOwner, observer)
    // The acknowledgements button's event opens the licences list (ObserverDispatcher's legal-terms branch).
    viewModel.showAcknowledgements.observe(viewLifecycleOwner, app.background.ObserverDispatcher(this, 16))
  }
}
