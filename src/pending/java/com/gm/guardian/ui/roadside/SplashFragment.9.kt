package com.gm.guardian.ui.roadside

// Branches of SplashFragment's event observer (first-commit lines) kept out of the build: they
// handle event types (ShowSessionInProgressPopup, ShowExtraServicePopup,
// ShowSpecialtyEquipmentPopup, ShowVotsPopup) and call alert builders that no file of the program
// declares (nor names their titles, messages or buttons), and nothing emits these events; the
// splash's view model emits ServiceRequestEvent, which the observer handles, and its ErrorEvent
// branch is back in SplashFragment.

                is ShowSessionInProgressPopup -> createInProgressAlert()
                is ShowExtraServicePopup -> createExtraServiceAlert()
                is ShowSpecialtyEquipmentPopup -> createRadioFormButtonAlert()
                is ShowVotsPopup -> createVehicleOnTracAlert()
