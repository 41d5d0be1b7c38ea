package com.gm.guardian.ui.roadside

// Branches of SplashFragment's event observer (first-commit lines) kept out of the build: they
// handle event types (ErrorEvent, ShowSessionInProgressPopup, ShowExtraServicePopup,
// ShowSpecialtyEquipmentPopup, ShowVotsPopup) and call alert builders and
// NavigationExitHelper.displayError that no file of the program declares, and nothing emits
// these events; the splash's view model emits ServiceRequestEvent, which the observer handles.

                is ErrorEvent -> exitHelper.displayError()
                is ShowSessionInProgressPopup -> createInProgressAlert()
                is ShowExtraServicePopup -> createExtraServiceAlert()
                is ShowSpecialtyEquipmentPopup -> createRadioFormButtonAlert()
                is ShowVotsPopup -> createVehicleOnTracAlert()
