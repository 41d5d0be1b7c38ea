/*
 * Shows the choice of saved-location types as a wrapping list. It binds a LocationTypeViewModel to
 * the recycler layout, restores the saved-location request from the fragment arguments and
 * attaches a LocationTypeAdapter laid out by a FlexboxLayoutManager.
 */
package com.gm.guardian.ui.savedLocations.locationType

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding2.RecyclerViewBinding
import app.review.BaseFragment
import app.roadside3.DispatchingFunction
import com.google.android.flexbox.FlexboxLayoutManager
import com.onstar.guardian.R
import lifecycle.FragmentResultListener
import savedlocation.SavedLocationBaseViewModel
import savedlocations.LocationTypeAdapter
import savedlocations.LocationTypeViewModel
import viewmodel.ViewModelFactoryProvider

class LocationTypeFragment : BaseFragment<LocationTypeViewModel, RecyclerViewBinding>(), FragmentResultListener {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val v = inflater.inflate(R.layout.fragment_location_type, container, false)
        dataBinding = RecyclerViewBinding.bind(v)
        viewModel = ViewModelFactoryProvider(this@LocationTypeFragment, viewModelFactory).get(LocationTypeViewModel::class.java)
        dataBinding.viewModel = viewModel
        val args = arguments
        // With no arguments the view model keeps whatever request it already had. The false flag
        // differs from the details screen, which passes true.
        if (args != null) {
            viewModel.savedLocationRequest = SavedLocationBaseViewModel.requestFromBundle(args, false)
        }

        // Flexbox lets items flow onto new lines as space runs out, instead of stacking in a
        // single column.
        val layoutManager = FlexboxLayoutManager(context)
        dataBinding.recyclerView.layoutManager = layoutManager
        // The adapter is given only a DispatchingFunction built from this fragment and 2, and no
        // item list is passed here.
        val adapter = LocationTypeAdapter(DispatchingFunction(this, 2))
        dataBinding.recyclerView.adapter = adapter

        return dataBinding.root
    }
}
