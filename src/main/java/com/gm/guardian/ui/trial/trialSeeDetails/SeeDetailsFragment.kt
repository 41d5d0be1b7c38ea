package com.gm.guardian.ui.trial.trialSeeDetails

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding2.SeeDetailsBinding
import app.binding2.SeeDetailsBindingImpl
import app.review.BaseFragment
import com.onstar.guardian.R
import lifecycle.FragmentResultListener
import viewmodel.ViewModelFactoryProvider

/** Shows the trial offer's details (nav_fragment_see_details, reached from the trial screen). */
class SeeDetailsFragment : BaseFragment<SeeDetailsViewModel, SeeDetailsBinding>(), FragmentResultListener {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(R.layout.fragment_see_details, container, false)
        dataBinding = SeeDetailsBindingImpl(rootView)
        viewModel = ViewModelFactoryProvider(this, viewModelFactory).get(SeeDetailsViewModel::class.java)
        dataBinding.viewModel = viewModel
        return dataBinding.root
    }
}
