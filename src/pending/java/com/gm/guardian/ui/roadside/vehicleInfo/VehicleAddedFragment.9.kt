package com.gm.guardian.ui.roadside.vehicleInfo

// Branches of VehicleAddedFragment's navigation-event observer (first-commit lines) kept out of
// the build: they handle RoadsideNavigationEvent values and navigate through Safe-Args directions
// (RoadsideServicesFragmentDirections, VehicleAddedFragmentDirections) that no file of the program
// declares, and nothing emits those events; the screen's binding (VehicleAddedSuccessBinding)
// navigates itself and emits VehicleInfoEvent.SHOW_CALL_ADVISOR_DIALOG, which the observer handles.

                // Null and GoBack events are deliberately ignored on this screen.
                null, is RoadsideNavigationEvent.GoBack -> Unit
                is RoadsideNavigationEvent.CallRoadsideAssistance -> phoneCallHandler.call(
                        phoneNumber = it.phoneNumber, telecomEventName = it.telecomEventName
                )
                is RoadsideNavigationEvent.GoToRoadsideServices -> {
                    // Forwards the wheel count from this fragment's arguments together with the
                    // URL carried by the event.
                    findNavController().navigate(
                            RoadsideServicesFragmentDirections
                                    .actionRoadsideServices(numberOfWheels, it.roadsideWebUrl)
                    )
                }
                is RoadsideNavigationEvent.GoToTrackRescue -> {
                    findNavController().navigate(VehicleAddedFragmentDirections
                                    .actionTrackRescue(it.roadsideWebUrl))
                }
