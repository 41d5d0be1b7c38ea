package com.gm.guardian.ui.locations

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding2.ConstraintBinding
import app.review.BaseFragment
import app.viewmodel.ViewModelFactoryProvider
import location.saved.SavedLocationsViewModel
import com.onstar.guardian.R

/** The saved locations' alerts destination (nav_fragment_location_alerts); its layout holds only the root. */
class LocationsFragment : BaseFragment<SavedLocationsViewModel, ConstraintBinding>() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(R.layout.fragment_locations, container, false)
        dataBinding = ConstraintBinding(rootView)
        viewModel = ViewModelFactoryProvider(this, viewModelFactory).get(SavedLocationsViewModel::class.java)
        return rootView
    }
}
