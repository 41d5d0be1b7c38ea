/*
 * Shows the screen that lists the other members of a group and lets the user confirm joining it.
 * onCreateView inflates and binds the main layout, fills the view model from the fragment
 * arguments, and builds a bottom sheet whose own binding shares that same view model.
 * onViewCreated then links the view model's confirm event to showing the sheet and its navigation
 * event to finishing the activity. The sheet is made once per view and dismissed and dropped in
 * onDestroyView.
 */
package com.gm.guardian.ui.evreMex

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import base.BaseFragment
import com.google.android.material.bottomsheet.BottomSheetDialog as ManageMemberBottomSheet
import androidx.fragment.app.FragmentResultListener as FragmentCallbacks
import com.gm.guardian.data.local.GuardianAdobeEvents
import com.onstar.guardian.R
import app.binding2.EvreMexBinding3
import app.binding2.EvreMexBinding
import viewmodel.ViewModelFactoryProvider
import evremex.FamilyObserver

class EvreMexFragment : BaseFragment<EvreMexViewModel, EvreMexBinding3>(), FragmentCallbacks {

    var bottomSheetDialog: ManageMemberBottomSheet? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view: View = inflater.inflate(R.layout.fragment_confirm_family, container, false)
        val viewDataBinding = EvreMexBinding3.bind(view)
        dataBinding = viewDataBinding

        val factory = ViewModelFactoryProvider(this, viewModelFactory)
        val viewModelxx = factory.get(EvreMexViewModel::class.java)
        viewModel = viewModelxx

        viewDataBinding.viewModel = viewModelxx

        // Must run before the member observers are attached. It throws if the arguments are null
        // or lack the code and group entries.
        viewModel.setupWithParameters(arguments)

        // Runs pending binding updates at once on each new member list, so the main layout
        // reflects it without waiting for the next frame.
        viewModel.members.observe(viewLifecycleOwner) {
            dataBinding.executePendingBindings()
        }
        // The list gets its flex layout and member adapter from each new member list.
        viewModel.members.observe(viewLifecycleOwner, FamilyObserver(this, 0))

        //BOTTOM SHEET
        val sheetContent = layoutInflater.inflate(R.layout.sheet_confirm_family, null)
        // The sheet's binding gets the same view model instance as the main layout, so both act on
        // one verification code and one set of events.
        sheetContent.also {
            val viewDataBindingNew = EvreMexBinding.bind(it)
            viewDataBindingNew.viewModel = viewModelxx
        }

        val context = requireContext()
        // Kept in a field so the confirm observer and onDestroyView can reach the dialog after
        // this method returns.
        bottomSheetDialog = ManageMemberBottomSheet(context).also {
            it.setContentView(sheetContent)
        }

        return dataBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A confirm event posted from either binding opens the sheet built in onCreateView.
        viewModel.confirmEvent.observe(viewLifecycleOwner) {
            bottomSheetDialog?.show()
        }

        // Any navigation value ends the hosting activity rather than moving within it.
        viewModel.navigationEvent.observe(viewLifecycleOwner) {
            requireActivity().finish()
        }

        logAdobeState(GuardianAdobeEvents.OG_JOIN_FAMILY_STATE_ADOBE)
    }

    /**
     * Dismissed first so no sheet stays showing once the view is gone. Clearing the field lets the
     * next onCreateView build a fresh one.
     */
    override fun onDestroyView() {
        bottomSheetDialog?.dismiss()
        bottomSheetDialog = null
        super.onDestroyView()
    }
}
