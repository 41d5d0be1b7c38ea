/*
 * Shows the list of saved locations and sends the user on from it. onCreateView binds
 * SavedLocationsViewModel to the layout and passes its saved-locations LiveData to a
 * SavedLocationsObserver tied to the view lifecycle. When the arguments carry a home-destination
 * flag, it goes straight on to the alerts step with the request built from those arguments. The
 * menu's add action builds a fresh request from the view model's group and user guid and opens the
 * add-location screen.
 */
package com.gm.guardian.ui.savedLocations.savedLocations

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import location.saved.SavedLocationsObserver

import base.BaseFragment
import app.binding2.SavedLocationsBinding
import lifecycle.FragmentResultListener
import viewmodel.ViewModelFactoryProvider
import savedlocation.SavedLocationBaseViewModel
import location.saved.SavedLocationsAdapter
import location.saved.SavedLocationsViewModel

import com.gm.guardian.data.local.GuardianLogEvent
import com.gm.guardian.data.remote.guardian.model.GuardianErrorType
import com.gm.guardian.data.remote.guardian.model.savedLocations.request.SavedLocationRequest
import com.gm.guardian.data.remote.guardian.model.savedLocations.request.withGuid
import com.gm.guardian.data.remote.guardian.model.savedLocations.request.withMembers
import com.onstar.guardian.R

class SavedLocationsFragment : BaseFragment<SavedLocationsViewModel, SavedLocationsBinding>(), FragmentResultListener {

    lateinit var savedLocationsAdapter: SavedLocationsAdapter

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.saved_location_menu, menu)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Without this flag the fragment's onCreateOptionsMenu is not called, so the add action
        // would never appear.
        setHasOptionsMenu(true)
        val rootView = inflater.inflate(R.layout.fragment_saved_locations, container, false)
        dataBinding = SavedLocationsBinding.bind(rootView)
        viewModel = ViewModelFactoryProvider(this, viewModelFactory).get(SavedLocationsViewModel::class.java)
        dataBinding.viewModel = viewModel

        val arguments = arguments
        // The nullable cast gives null when the key or the arguments are missing, and the check
        // below treats null like false.
        val goingHome = arguments?.get("KEY_IS_DESTINATION_HOME") as Boolean?
        if (goingHome == true) {
            viewModel.navigateToSavedLocation(
                R.id.action_savedLocations_to_alerts_clear,
                SavedLocationBaseViewModel.requestFromBundle(arguments, false),
                editing = false,
                isDestinationHome = true
            )
            // Clearing the flag after navigating stops a recreated view from repeating the jump
            // when it reads the same arguments again.
            arguments?.remove("KEY_IS_DESTINATION_HOME")
        }

        viewModel.savedLocationsLiveData.observe(viewLifecycleOwner, SavedLocationsObserver(this, rootView))
        return dataBinding.root
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_add_new_location -> {
                viewModel.run {
                    // Navigation needs both the group, whose members go into the new request, and
                    // the user guid. If either is null, a GENERAL error is posted instead and no
                    // event is logged.
                    group?.also { group ->
                        userGuid?.also { guid ->
                            logGuardianEvent(GuardianLogEvent.ADD_NEW_LOCATION)
                            this.navigateToSavedLocation(
                                R.id.action_savedLocations_to_addLocation,
                                editing = false,
                                savedLocationRequest = SavedLocationRequest()
                                    .withGuid(guid)
                                    .withMembers(group.members)
                            )
                        } ?: apiError.postValue(GuardianErrorType.GENERAL)
                    } ?: apiError.postValue(GuardianErrorType.GENERAL)
                }
            }
        }
        // The add action is not reported as consumed here; for every item the result comes from
        // the superclass.
        return super.onOptionsItemSelected(item)
    }
}
