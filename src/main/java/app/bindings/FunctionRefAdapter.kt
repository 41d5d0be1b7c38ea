// The key-input kind refers to compose foundation's text-input class, which it publishes only to its own module.
@file:Suppress("INVISIBLE_REFERENCE")

package app.bindings

import ixraro.IxraRoUIEvent
import app.ixraro.IxraRoViewModel
import ixraro.DeleteAlertViewState
import ixraro.ShowDeleteAlert
import ixraro.ToggleGeofence
import ixraro.ToggleRoute
import ixraro.ToggleTimeframe
import com.gm.guardian.common.components.ToolbarSearch
import com.gm.guardian.data.local.CameraPosition
import com.gm.guardian.data.local.GuardianAdobeEvents
import com.gm.guardian.data.remote.guardian.model.roadside.RoadsideServiceInfo
import com.gm.guardian.data.remote.guardian.model.roadside.RoadsideServiceType
import com.gm.guardian.ui.address.AddressEntryFragment
import com.gm.guardian.ui.country.CountrySelectionViewModel
import com.gm.guardian.ui.savedLocations.setLocation.SetLocationFragment
import com.google.android.gms.maps.model.LatLng
import com.here.sdk.search.Address
import com.here.sdk.search.Place
import country.selection.CountryCode
import app.bindings.TextBoundaryHelpers
import androidx.compose.foundation.text.TextFieldKeyInput
import androidx.compose.ui.text.input.CommitTextCommand
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.FinishComposingTextCommand
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.input.key.type
import androidx.compose.foundation.text.findParagraphEnd
import androidx.compose.foundation.text.platformDefaultKeyMapping
import androidx.compose.foundation.text.selection.TextFieldPreparedSelection
import app.binding2.AddressEntryBinding
import app.binding2.SearchScreenBinding
import java.io.File
import kotlin.jvm.internal.FunctionReferenceImpl
import java.io.FileInputStream
import java.io.ObjectInputStream
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import app.family.FlowAction
import app.family.ManagedMemberMenu
import app.family.FamilyMember
import app.family.MemberListViewModel
import app.roadside.RequestState
import app.roadside3.RoadsideDialog
import app.roadside3.PreferencesViewModel
import app.roadside2.SelectVehicleAction
import app.roadside2.SelectVehicleViewModel
import app.dispatch6.LocationState
import app.dispatch6.CameraMoved
import roadside.GroupSize

// One function reference per kind; the receiver is bound to the target method named in the super call.
class FunctionRefAdapter(receiver: Any?, @JvmField val kind: Int) :
    FunctionReferenceImpl(1, receiver, ownerOf(kind), nameOf(kind), signatureOf(kind), if (kind == 1) 1 else 0),
    Function1<Any?, Any?> {

    /**
     * Fills a screen from a selected search place. Kind 4 treats the receiver as the address form.
     * Every other kind, which from invoke means kind 11, treats it as the set-location map screen.
     * A receiver of any other type fails its cast with ClassCastException.
     */
    fun onPlaceSelected(place: Place) {
        when (kind) {
            4 -> {
                val addressEntryFragment = receiver as AddressEntryFragment
                val address: Address = place.address
                val searchResultsAdapter = addressEntryFragment.searchResultsAdapter
                // The predictions are cleared and the adapter notified before any field is filled,
                // so the suggestion list is emptied once a place is picked.
                searchResultsAdapter.predictions.clear()
                searchResultsAdapter.notifyDataSetChanged()
                (addressEntryFragment.dataBinding as AddressEntryBinding).streetInput.clearFocus()
                (addressEntryFragment.dataBinding as AddressEntryBinding).postalInput.clearFocus()
                (addressEntryFragment.dataBinding as AddressEntryBinding).submitButton.requestFocus()
                // Focus has already been moved off the street and postal inputs onto the submit
                // button before the keyboard is hidden and the fields are written.
                addressEntryFragment.hideSoftKeyboard()
                // The street line is the house number or name, one space, then the street: "12"
                // and "Main St" give "12 Main St".
                views.TextViewUtils.setText(
                    (addressEntryFragment.dataBinding as AddressEntryBinding).streetInput,
                    address.houseNumOrName + " " + address.street
                )
                // streetLine2Input resolves through the extension property at the end of the
                // document to postalInput, so this line empties the postal field.
                views.TextViewUtils.setText((addressEntryFragment.dataBinding as AddressEntryBinding).streetLine2Input, "")
                views.TextViewUtils.setText((addressEntryFragment.dataBinding as AddressEntryBinding).cityInput, address.city)
                // Canadian postal codes keep 7 characters, others 5
                val postalCodeLength =
                    if (addressEntryFragment.viewModel.getCountryCode() == CountryCode.CANADA.abbreviation) 7 else 5
                // take never throws on a short code. "12345-6789" with limit 5 becomes "12345",
                // and a code shorter than the limit is kept whole. The text goes to phoneInput as
                // named.
                views.TextViewUtils.setText(
                    (addressEntryFragment.dataBinding as AddressEntryBinding).phoneInput,
                    address.postalCode.take(postalCodeLength)
                )
                // indexOf returns -1 for a state that is absent from the list. So an absent state
                // and the entry at index 0 both select position 0, while a state at index 3
                // selects 3.
                if (addressEntryFragment.stateNamesList.indexOf(address.state) > 0) {
                    addressEntryFragment.spinner
                        .setSelection(addressEntryFragment.stateNamesList.indexOf(address.state))
                } else {
                    addressEntryFragment.spinner
                        .setSelection(0)
                }
            }

            else -> {
                val setLocationFragment = receiver as SetLocationFragment
                (setLocationFragment.dataBinding as SearchScreenBinding).searchToolbar.clearFocus()
                val search: ToolbarSearch = (setLocationFragment.dataBinding as SearchScreenBinding).searchToolbar
                val locatingText = setLocationFragment.resources
                    .getString(com.onstar.guardian.R.string.roadside_setLocation_locating)
                // The toolbar shows the locating text right away, even when the place has no
                // coordinates and the map does not move.
                search.setSearchbarText(locatingText)
                val viewModel = setLocationFragment.viewModel
                val latitude = place.geoCoordinates?.latitude
                val longitude = place.geoCoordinates?.longitude
                // Both coordinates must be present. A place whose geoCoordinates are null skips
                // the camera move entirely.
                if (latitude != null && longitude != null) {
                    val position = LatLng(latitude, longitude)
                    // The old center is cleared and the pending geocodeJob cancelled before any
                    // state is published, so both are discarded before the move starts.
                    viewModel.currentCenter = null
                    viewModel.geocodeJob?.cancel(null)
                    viewModel.screenState.setValue(LocationState.MOVING_MAP)
                    // screenState is set to MOVING_MAP first, then the camera target goes out with
                    // zoom 18.0.
                    viewModel.state.setValue(CameraMoved(CameraPosition(position, 18.0f)))
                }
            }
        }
    }

    /**
     * Dispatches on kind to the behaviour of the target named by nameOf. Each branch casts
     * argument and receiver to its target's types, so a mismatched pair throws ClassCastException.
     * Kinds 0 and 23 to 24 return Boolean, 1 to 2 return TextRange, and the event handlers return
     * Unit.
     */
    override fun invoke(argument: Any?): Any? {
        return when (kind) {
            // Kind 0 handles a hardware key event for a text field and returns whether the event
            // was consumed.
            0 -> {
                val keyEvent = (argument as androidx.compose.ui.input.key.KeyEvent).nativeKeyEvent
                val keyInput = receiver as TextFieldKeyInput
                // Action 0 is KeyEvent.ACTION_DOWN. A down event with a non-zero unicodeChar
                // produces a character and becomes a commit of that one code point. The commit
                // uses cursor position 1, just after the inserted text.
                val typedCommand: CommitTextCommand? = if (keyEvent.action == 0 && keyEvent.unicodeChar != 0) {
                    // appendCodePoint writes a surrogate pair for code points above 0xFFFF, so
                    // such characters are inserted whole.
                    val typedText = StringBuilder().appendCodePoint(keyEvent.unicodeChar).toString()
                    CommitTextCommand(typedText, 1)
                } else {
                    null
                }
                val selectionState = keyInput.preparedSelectionState
                val editable = keyInput.editable
                var handled = false
                if (typedCommand != null) {
                    if (editable) {
                        // FinishComposingTextCommand runs first, so any composition in progress is
                        // closed before the typed character is committed. The processor applies
                        // both commands in list order and hands the result to onValueChange. On a
                        // read-only field nothing is applied and handled stays false.
                        keyInput.state.onValueChange.invoke(keyInput.state.processor.apply(listOf(FinishComposingTextCommand(), typedCommand)))
                        // Resetting cachedX drops the remembered horizontal position used for up
                        // and down moves, since typing changes the layout.
                        selectionState.cachedX = null
                        handled = true
                    }
                } else if ((argument as androidx.compose.ui.input.key.KeyEvent).type == androidx.compose.ui.input.key.KeyEventType.KeyDown) {
                    // Only KeyDown events that typed no character reach the mapping. A null
                    // command means the key has no default action.
                    val keyCommand = platformDefaultKeyMapping.map(argument)
                    // Commands that edit text run only on editable fields; navigation and
                    // selection commands also run when the field is read-only.
                    if (keyCommand != null && (!keyCommand.editsText || editable)) {
                        // consumed starts true and is passed to the command action together with
                        // the command and the key input. handled takes its value after the action
                        // has run.
                        val consumed = kotlin.jvm.internal.Ref.BooleanRef()
                        consumed.element = true
                        val commandAction = app.dispatch4.SwitchLambda(8, keyCommand, keyInput, consumed)
                        val layoutResult = keyInput.state.layoutResult
                        val offsetMapping = keyInput.offsetMapping
                        val currentValue = keyInput.value
                        // The prepared selection starts from the current value, offset mapping,
                        // layout and selection state, and the action changes it in place.
                        val preparedSelection = TextFieldPreparedSelection(currentValue, offsetMapping, layoutResult, selectionState)
                        commandAction.invoke(preparedSelection)
                        // onValueChange fires only when the action changed the selection or the
                        // text, so a command with no effect sends no update.
                        if (preparedSelection.selection != currentValue.selection || preparedSelection.annotatedString != currentValue.annotatedString) {
                            keyInput.state.onValueChange.invoke(preparedSelection.value)
                        }
                        // forceNextSnapshot runs for every executed command, whether or not that
                        // command changed the value.
                        keyInput.undoManager?.forceNextSnapshot()
                        handled = consumed.element
                    }
                }
                // Stays false for key-up events, for keys with no mapped command and for typed
                // keys on read-only fields.
                handled
            }

            1, 2 -> {
                val offset = (argument as Number).toInt()
                val range: TextRange = when (kind) {
                    1 -> {
                        val text = receiver as CharSequence
                        var paragraphStart = 0
                        // Scans backward from offset - 1, checking the character before each
                        // index; the first index preceded by '\n' starts the paragraph. Offsets 0
                        // and 1 leave the start at 0. For "ab\ncd" at offset 4, index 3 sees
                        // text[2] == '\n', so the start is 3 and the end comes from
                        // findParagraphEnd(4).
                        for (index in offset - 1 downTo 1) {
                            if (text[index - 1] == '\n') {
                                paragraphStart = index
                                break
                            }
                        }
                        TextRange(paragraphStart, text.findParagraphEnd(offset))
                    }

                    else -> (receiver as androidx.compose.ui.text.TextLayoutResult).getWordBoundary(offset)
                }
                // Both branches yield the TextRange of the boundary.
                range
            }

            3 -> {
                argument as w0.z_2
                android.support.v4.media.StringHelpers.v(receiver)
                throw NullPointerException()
            }

            4 -> {
                // Kinds 4 and 11 share onPlaceSelected, whose own kind check selects the receiver
                // type.
                onPlaceSelected(argument as Place)
                Unit
            }

            5 -> {
                val selectedCountryCode = argument as CountryCode
                val countrySelectionViewModel = receiver as CountrySelectionViewModel
                // The code and the loading flag are set before logging. Each of the three listed
                // countries logs its own tap event. The when has no else branch, so any other code
                // logs nothing.
                countrySelectionViewModel.countryCodeLiveData.setValue(selectedCountryCode.abbreviation)
                countrySelectionViewModel.isLoading.set(true)
                when (selectedCountryCode) {
                    CountryCode.UNITED_STATES -> countrySelectionViewModel
                        .logAdobeAction(
                            GuardianAdobeEvents.OG_COUNTRY_SELECTION_TAP_USA_ACTION_ADOBE
                        )

                    CountryCode.CANADA -> countrySelectionViewModel
                        .logAdobeAction(
                            GuardianAdobeEvents.OG_COUNTRY_SELECTION_TAP_CANADA_ACTION_ADOBE
                        )

                    CountryCode.MEXICO -> countrySelectionViewModel
                        .logAdobeAction(
                            GuardianAdobeEvents.OG_COUNTRY_SELECTION_TAP_MEXICO_ACTION_ADOBE
                        )
                }
                Unit
            }

            6 -> {
                val event = argument as IxraRoUIEvent
                val viewModel = receiver as IxraRoViewModel
                // Each update replaces the whole state through copy, and every later read of
                // uiState.value sees the preceding write.
                val uiState = viewModel.uiState as androidx.compose.runtime.MutableState<app.ixraro.IxraRoState>
                // Each toggle flips one flag. ShowDeleteAlert only sets deleteAlertView to ACTIVE,
                // and any other event changes nothing before the recompute.
                if (event is ToggleGeofence) {
                    uiState.value = uiState.value.copy(geofenceSet = !uiState.value.geofenceSet)
                } else if (event is ToggleRoute) {
                    uiState.value = uiState.value.copy(routeSet = !uiState.value.routeSet)
                } else if (event is ToggleTimeframe) {
                    uiState.value = uiState.value.copy(timeframeSet = !uiState.value.timeframeSet)
                } else if (event is ShowDeleteAlert) {
                    uiState.value = uiState.value.copy(deleteAlertView = DeleteAlertViewState.ACTIVE)
                }
                // Recomputed from the updated flags after every event. With all flags false,
                // ToggleRoute makes routeSet true and so alertsBtnVisible true; toggling it back
                // while the others stay false hides the button again.
                val alertsBtnVisible =
                    uiState.value.routeSet || uiState.value.geofenceSet || uiState.value.timeframeSet
                uiState.value = uiState.value.copy(alertsBtnVisible = alertsBtnVisible)
                Unit
            }

            7 -> {
                val memberDisplay = argument as FamilyMember
                val memberListViewModel = receiver as MemberListViewModel
                // The tapped member is stored only when a current member and its role both exist.
                // The role comes from the current member, not the tapped one. flowAction is set
                // last, after selectedMember and memberMenu are in place.
                val member = memberListViewModel.currentMember()
                if (member != null) {
                    val role = member.role
                    if (role != null) {
                        memberListViewModel.selectedMember = memberDisplay
                        memberListViewModel.memberMenu.set(ManagedMemberMenu(role, memberDisplay))
                        memberListViewModel.flowAction.setValue(FlowAction.SHOW_MANAGE_MEMBER_BOTTOM_SHEET)
                    }
                }
                Unit
            }

            8, 9 -> {
                val event = argument as SelectVehicleAction
                val categorySelectionViewModel = receiver as SelectVehicleViewModel
                // Kinds 8 and 9 share owner, name and signature, and both forward the event
                // unchanged.
                categorySelectionViewModel.handleUiEvent(event)
                Unit
            }

            10 -> {
                val roadsideServiceInfo = argument as RoadsideServiceInfo
                val roadsideEtaAddressViewModel = receiver as PreferencesViewModel
                // The ETA is written to preferences on every tap, before any dialog or navigation.
                roadsideEtaAddressViewModel.preferences.writeString(
                    "roadside_service_info_eta",
                    roadsideServiceInfo.etaMinutes
                )
                // The group size is read from profile cast to RequestState, so a profile of
                // another type throws ClassCastException.
                val isTwoOrThreeWheeler = GroupSize.TWO_OR_THREE ==
                    (roadsideEtaAddressViewModel.profile as RequestState).groupSize
                val dialogEvent = roadsideEtaAddressViewModel.dialogEvent
                // The choice has three ways. Two-or-three groups get the motorcycle dialogs for
                // tire and lockout, while fuel and battery navigate. Otherwise, digital service
                // with no reached claims limit navigates for the four in-app services, and
                // anything else shows a service dialog. TIRE with digitalServiceAllowed true and
                // claimsLimitReached false navigates to tire change; with claimsLimitReached true
                // it shows TIRE_CHANGE_SERVICE_DIALOG.
                if (isTwoOrThreeWheeler) {
                    when (roadsideServiceInfo.type) {
                        RoadsideServiceType.TIRE ->
                            dialogEvent.setValue(RoadsideDialog.TIRE_CHANGE_SERVICE_UNAVAILABLE_MOTORCYCLE_DIALOG)

                        RoadsideServiceType.LOCKOUT ->
                            dialogEvent.setValue(RoadsideDialog.LOCKOUT_SERVICE_UNAVAILABLE_MOTORCYCLE_DIALOG)

                        RoadsideServiceType.FUEL ->
                            roadsideEtaAddressViewModel.navigate(com.onstar.guardian.R.id.action_selectService_to_fuel)

                        RoadsideServiceType.BATTERY ->
                            roadsideEtaAddressViewModel.navigate(com.onstar.guardian.R.id.action_selectService_to_jumpStart)

                        RoadsideServiceType.TOW -> dialogEvent.setValue(RoadsideDialog.TOW_SERVICE_DIALOG)
                        RoadsideServiceType.ALL -> Unit
                    }
                } else if (roadsideServiceInfo.digitalServiceAllowed && !roadsideServiceInfo.claimsLimitReached) {
                    when (roadsideServiceInfo.type) {
                        RoadsideServiceType.TIRE ->
                            roadsideEtaAddressViewModel.navigate(com.onstar.guardian.R.id.action_selectService_to_tireChange)

                        RoadsideServiceType.LOCKOUT ->
                            roadsideEtaAddressViewModel.navigate(com.onstar.guardian.R.id.action_selectService_to_lockout)

                        RoadsideServiceType.FUEL ->
                            roadsideEtaAddressViewModel.navigate(com.onstar.guardian.R.id.action_selectService_to_fuel)

                        RoadsideServiceType.BATTERY ->
                            roadsideEtaAddressViewModel.navigate(com.onstar.guardian.R.id.action_selectService_to_jumpStart)

                        // In the digital branch, towing neither navigates nor shows a dialog.
                        RoadsideServiceType.TOW -> Unit
                        RoadsideServiceType.ALL -> Unit
                    }
                } else {
                    when (roadsideServiceInfo.type) {
                        RoadsideServiceType.TIRE -> dialogEvent.setValue(RoadsideDialog.TIRE_CHANGE_SERVICE_DIALOG)
                        RoadsideServiceType.LOCKOUT -> dialogEvent.setValue(RoadsideDialog.LOCKOUT_SERVICE_DIALOG)
                        RoadsideServiceType.FUEL -> dialogEvent.setValue(RoadsideDialog.FUEL_SERVICE_DIALOG)
                        RoadsideServiceType.BATTERY -> dialogEvent.setValue(RoadsideDialog.JUMP_START_SERVICE_DIALOG)
                        RoadsideServiceType.TOW -> dialogEvent.setValue(RoadsideDialog.TOW_SERVICE_DIALOG)
                        RoadsideServiceType.ALL -> Unit
                    }
                }
                // Tap logging runs after the routing for every type except ALL, whichever branch
                // was taken.
                when (roadsideServiceInfo.type) {
                    RoadsideServiceType.TIRE -> roadsideEtaAddressViewModel
                        .logAdobeAction(GuardianAdobeEvents.OG_SELECT_SERVICE_TAP_TIRE_CHANGE_ACTION_ADOBE)

                    RoadsideServiceType.LOCKOUT -> roadsideEtaAddressViewModel
                        .logAdobeAction(GuardianAdobeEvents.OG_SELECT_SERVICE_TAP_LOCKOUT_ACTION_ADOBE)

                    RoadsideServiceType.FUEL -> roadsideEtaAddressViewModel
                        .logAdobeAction(GuardianAdobeEvents.OG_SELECT_SERVICE_TAP_FUEL_DELIVERY_ACTION_ADOBE)

                    RoadsideServiceType.BATTERY -> roadsideEtaAddressViewModel
                        .logAdobeAction(GuardianAdobeEvents.OG_SELECT_SERVICE_TAP_JUMP_START_ACTION_ADOBE)

                    RoadsideServiceType.TOW -> roadsideEtaAddressViewModel
                        .logAdobeAction(GuardianAdobeEvents.OG_SELECT_SERVICE_TAP_TOW_ACTION_ADOBE)

                    else -> Unit
                }
                Unit
            }

            11 -> {
                onPlaceSelected(argument as Place)
                Unit
            }

            // Kinds 12 and 16 both use escapeSpecialCharacters, which applies the same
            // replacements for either kind.
            12, 16 -> escapeSpecialCharacters(argument as String)

            13 -> {
                val sessionDir = argument as File
                val result: Any? = try {
                    val startTimeFile = pq.SessionStartFiles.f.h(sessionDir)
                    // The start time is the located file's name up to "-sst", so "1234-sst" gives
                    // 1234. A non-numeric prefix gives null, and so does a missing file.
                    val startTime: Long? = startTimeFile?.name
                        ?.let { it.substringBefore("-sst") }
                        ?.let { it.toLongOrNull() }
                    Pair(sessionDir, startTime)
                } catch (e: Throwable) {
                    Result.failure<Any?>(e)
                }
                // The try result, a Pair or a failure wrapping the thrown error, goes to
                // resultOrFallback with the message and Pair(sessionDir, null) as the fallback.
                // The outcome is cast to a nullable Pair.
                app.util.AppUtils.resultOrFallback(false, "ANRs-V2 -> Couldn't extract session start time", result, Pair(sessionDir, null))
                    as Pair<*, *>?
            }

            14, 18 -> {
                // Kinds 14 and 18 both call handleSessionPair: 14 marks sessions that have no
                // start time, and 18 sends the sync request.
                handleSessionPair(argument as Pair<*, *>)
                Unit
            }

            // Kinds 15 and 19 build a new single-thread scheduled executor on each call, named by
            // the argument.
            15, 19 -> getScheduledExecutor(argument as String)

            17 -> {
                val metadata = argument as qx.SessionMetadata
                val cloudSyncHandler = receiver as qx.SessionSyncHandler
                val result: Any? = try {
                    val store = cloudSyncHandler.c
                    // The files are looked up with a key built from metadata.a and 2, and get() is
                    // waited on inline.
                    var sessionFiles = (store as qx.SessionFilesStore).a(et.SessionStoreKey(metadata.a, 2)).get() as qx.SessionFiles?
                    if (sessionFiles != null) {
                        // A record whose two files are both missing counts as absent; if either
                        // file exists, the record is kept.
                        if (!sessionFiles.a().exists() && !sessionFiles.c().exists()) {
                            sessionFiles = null
                        }
                        if (sessionFiles != null) {
                            Pair(metadata, sessionFiles)
                        } else {
                            // Absent files lead to d(metadata) and a null result, so no pair is
                            // returned for that session.
                            cloudSyncHandler.d(metadata)
                            null
                        }
                    } else {
                        cloudSyncHandler.d(metadata)
                        null
                    }
                } catch (e: Throwable) {
                    // A thrown error is wrapped as a failure, and the check after the try turns
                    // any failure into null. Kind 17 therefore returns either a pair or null.
                    Result.failure<Any?>(e)
                }
                (if (app.result.Result2.exceptionOf(result) == null) result else null) as Pair<*, *>?
            }

            // Kinds 20 and 22 share migrate. Its kind check picks the validated-session path for
            // 20 and the snapshot path for the other kind.
            20, 22 -> migrate(argument as File)

            21 -> {
                val sessionDir = argument as File
                val validator = receiver as tz.SessionValidator
                try {
                    val snapshot = tz.SessionValidator.c(sessionDir)
                    if (snapshot != null) {
                        // A session is ineligible when a(sessionDir) is non-empty or when the
                        // snapshot's e flag is set.
                        val notEligibleByData = !tz.SessionValidator.a(sessionDir).isEmpty() || snapshot.e
                        // True when any app-state entry was in the foreground. reduce throws on an
                        // empty list, and b!! throws on null; either throw lands in the catch
                        // below, so nothing is marked.
                        val anyFlagSet = snapshot.b!!.map { (it as nr.a_2.AppStateEntry).foreground }.reduce { acc, flag -> acc || flag }
                        // A session is also ineligible when d is false and no entry was in the
                        // foreground.
                        val notEligibleByState = !snapshot.d && !anyFlagSet
                        if (notEligibleByData || notEligibleByState) {
                            // Ineligible sessions get the "-mig" marker and skip validation.
                            uz.SessionFileOps.b.o(sessionDir, "-mig")
                            app.brilaro.Logger2.logVerbose(
                                "Trm Migrator-> Snapshot " + snapshot + " for session " + sessionDir.name +
                                    " is not eligible for validation"
                            )
                        } else {
                            app.brilaro.Logger2.logVerbose(
                                "Trm Migrator-> Snapshot " + snapshot + " for session " + sessionDir.name +
                                    " is eligible for validation"
                            )
                            var validated = false
                            val currentTime = validator.h
                            if (currentTime != null) {
                                // Validation needs 0 < elapsed <= the threshold read through
                                // property d[1] of the terminations settings. With h 5000, a 2000
                                // and threshold 10000, elapsed is 3000 and the session is marked
                                // "-vld". Elapsed 0, a negative elapsed or a null h leaves
                                // validated false.
                                val elapsed = currentTime.toLong() - snapshot.a
                                var withinThreshold = false
                                if (elapsed > 0L) {
                                    val config = validator.c.a as vz.TerminationsSettings
                                    val property = vz.TerminationsSettings.d[1]
                                    if (elapsed <= (config.b.d(config, property) as Number).toLong()) {
                                        withinThreshold = true
                                    }
                                }
                                if (withinThreshold) {
                                    uz.SessionFileOps.b.o(sessionDir, "-vld")
                                    app.brilaro.Logger2.logVerbose("Trm Migrator-> Validated session " + sessionDir.name)
                                    validated = true
                                }
                            }
                            // Eligible sessions that were not validated still get "-mig", so each
                            // eligible snapshot that gets this far receives one of the two
                            // markers.
                            if (!validated) {
                                uz.SessionFileOps.b.o(sessionDir, "-mig")
                            }
                        }
                    }
                } catch (e: Throwable) {
                    // The failure is wrapped but the value is dropped, so kind 21 returns Unit
                    // whether or not validation finished.
                    Result.failure<Any?>(e)
                }
                Unit
            }

            // Kinds 23 and 24 return whether an attachment may be used: 23 checks decryption and
            // 24 checks the file on disk.
            23, 24 -> isAttachmentValid(argument as iw.Attachment)

            else -> {
                // Kinds not matched above, which include 25 and 26, convert the argument to Float
                // and return the receiver's a result, as the scrollBy target.
                val delta = (argument as Number).toFloat()
                (receiver as v.m1_2).a(delta)
            }
        }
    }

    /**
     * Returns true only when the check for its kind passes. Each failure logs a message naming the
     * attachment's e as the type and returns false.
     */
    fun isAttachmentValid(attachment: iw.Attachment): Boolean {
        var valid = false
        when (kind) {
            23 -> {
                if (fj.b_2.h(attachment)) {
                    valid = true
                } else {
                    ey.i_2.l0(
                        String.format(
                            "Skipping Attachment file of type %s because it was not decrypted successfully.",
                            attachment.e
                        )
                    )
                }
            }

            else -> {
                // A null path and a missing or zero-length file log the same message, so an
                // existing 0-byte file is rejected.
                val path = attachment.c
                if (path != null) {
                    val file = File(path)
                    if (file.exists() && file.length() > 0L) {
                        valid = true
                    } else {
                        ey.i_2.l0(
                            String.format(
                                "Skipping attachment file of type %s because it's either not found or empty.",
                                attachment.e
                            )
                        )
                    }
                } else {
                    ey.i_2.l0(
                        String.format(
                            "Skipping attachment file of type %s because it's either not found or empty.",
                            attachment.e
                        )
                    )
                }
            }
        }
        return valid
    }

    /**
     * Both kinds apply the same two replacements, in order. Each backslash becomes backslash,
     * slash, backslash, then each comma gets a leading backslash, so "a\b,c" becomes "a\/\b\,c".
     * Commas are escaped second, so the backslashes added for them are not rewritten.
     */
    fun escapeSpecialCharacters(value: String): String {
        return when (kind) {
            12 -> value.replace("\\", "\\/\\").replace(",", "\\,")
            else -> value.replace("\\", "\\/\\").replace(",", "\\,")
        }
    }

    /**
     * Each call builds a new executor whose thread factory receives the given name, and both kinds
     * do the same.
     */
    fun getScheduledExecutor(name: String): ScheduledExecutorService {
        return when (kind) {
            15 -> Executors.newSingleThreadScheduledExecutor(iy.NamedThreadFactory(name))
            else -> Executors.newSingleThreadScheduledExecutor(iy.NamedThreadFactory(name))
        }
    }

    /**
     * Returns a termination built from a session directory. It returns null when the needed file
     * is missing or when any step throws.
     */
    fun migrate(sessionDir: File): yz.Termination? {
        return when (kind) {
            20 -> {
                val migrator = receiver as tz.ValidatedSessionMigrator
                val result: Any? = try {
                    val fileOps = uz.SessionFileOps.b
                    // Without a validated detection file, any baseline file is passed on with
                    // "-bl". migrate then returns null at once, skipping the result check below.
                    val validatedDetectionFile = fileOps.v(sessionDir)
                    if (validatedDetectionFile == null) {
                        val baselineFile = fileOps.b(sessionDir)
                        if (baselineFile != null) {
                            bo.a_2.n(baselineFile, "-bl")
                        }
                        return null
                    }
                    // The detection time is the file name before "-vld", so "4200-vld" gives 4200.
                    // A non-numeric prefix throws NumberFormatException, which the catch turns
                    // into null.
                    val detectionTime = validatedDetectionFile.name.substringBefore("-vld").toLong()
                    val state = tz.ValidatedSessionMigrator.a(sessionDir)
                    // A state that lacks v0 takes it from the start info's b, when the start info
                    // exists.
                    if (state != null && state.v0 == null) {
                        val startInfo = tz.ValidatedSessionMigrator.b(sessionDir)
                        state.v0 = startInfo?.b
                    }
                    fj.b_2.z(state)
                    val stateFile = if (state != null) h1.c_2.f1(migrator.f, state) else null
                    app.brilaro.Logger2.logVerbose("Trm Migrator-> Migrating " + validatedDetectionFile.absolutePath)
                    // The state file is built only for a non-null state. The termination is passed
                    // to e.g only when the context a is non-null.
                    val termination = yz.TerminationFactory.a(migrator.a, detectionTime, sessionDir.name, state, stateFile)
                    val context = migrator.a
                    if (context != null) {
                        migrator.e.g(context, termination)
                    }
                    // The "-vld" and "-mig" calls run only after the termination was built and
                    // delivered, so an earlier throw skips both.
                    bo.a_2.n(validatedDetectionFile, "-vld")
                    fileOps.o(sessionDir, "-mig")
                    termination
                } catch (e: Throwable) {
                    Result.failure<Any?>(e)
                }
                (if (app.result.Result2.exceptionOf(result) == null) result else null) as yz.Termination?
            }

            else -> {
                val migrator = receiver as tz.SessionValidator
                val result: Any? = try {
                    // When v finds no file, migrate returns null.
                    val snapshotFile = uz.SessionFileOps.b.v(sessionDir) ?: return null
                    val readResult: Any? = try {
                        // use closes both streams even when readObject throws. An object of any
                        // other type reads as null.
                        FileInputStream(snapshotFile).use { fileStream ->
                            ObjectInputStream(fileStream).use { stream ->
                                val read = stream.readObject()
                                if (read !is tz.i_2) null else read
                            }
                        }
                    } catch (e: Throwable) {
                        Result.failure<Any?>(e)
                    }
                    // A read failure goes through resultOrFallback with null as the fallback, and
                    // a null snapshot makes migrate return null.
                    val snapshot = app.util.AppUtils.resultOrFallback(false, "Error while reading serialized file.", readResult, null)
                        as tz.i_2? ?: return null
                    // The start time here is the deserialized snapshot's a, not a file name as on
                    // the kind 20 path.
                    val startTime = snapshot.a
                    val state = tz.SessionValidator.b(sessionDir)
                    // A state that lacks v0 takes c from the stored snapshot.
                    if (state != null && state.v0 == null) {
                        val storedSnapshot = tz.SessionValidator.c(sessionDir)
                        state.v0 = storedSnapshot?.c
                    }
                    fj.b_2.z(state)
                    val stateFile = if (state != null) h1.c_2.f1(migrator.f, state) else null
                    val termination = yz.TerminationFactory.a(migrator.a, startTime, sessionDir.name, state, stateFile)
                    val context = migrator.a
                    if (context != null) {
                        migrator.e.g(context, termination)
                    }
                    // This path sets only the "-mig" marker; it has no "-vld" step.
                    uz.SessionFileOps.b.o(sessionDir, "-mig")
                    termination
                } catch (e: Throwable) {
                    Result.failure<Any?>(e)
                }
                (if (app.result.Result2.exceptionOf(result) == null) result else null) as yz.Termination?
            }
        }
    }

    /**
     * Kind 14 marks sessions that lack a start time, and any other kind uploads a ready session.
     */
    fun handleSessionPair(pair: Pair<*, *>) {
        when (kind) {
            14 -> {
                val result: Any? = try {
                    val sessionDir = pair.first as File
                    // Sessions that have a start time return at once. This return leaves the
                    // function, so logResultError is not called for them.
                    if (pair.second as Long? != null) {
                        return
                    }
                    // The trace file, when one is found, is passed on with "trace-mig.txt". The
                    // log line runs even when no trace file exists.
                    val traceFile = oo.AnrTraceFiles.b.l(sessionDir)
                    if (traceFile != null) {
                        ff.p_2.q0(traceFile, "trace-mig.txt")
                    }
                    app.brilaro.Logger2.logVerbose("ANRs-V2 -> Session " + sessionDir.name + " marked as migrated (no start time available)")
                    Unit
                } catch (e: Throwable) {
                    Result.failure<Any?>(e)
                }
                // A failure thrown while marking reaches logResultError with the message; a
                // success result is Unit.
                app.util.AppUtils.logResultError(false, "ANRs-V2 -> Couldn't mark timeless session as migrated", result)
            }

            else -> {
                val cloudSyncHandler = receiver as qx.SessionSyncHandler
                // Sessions for which e.a returns true are skipped.
                if (!cloudSyncHandler.e.a(pair.first)) {
                    val session = pair.first as qx.SessionMetadata
                    val sessionFiles = pair.second as qx.SessionFiles
                    // Only sessions whose d equals "READY_FOR_SYNC" go on. When the files' a()
                    // does not exist, e(session, sessionFiles) is called instead of a request.
                    // Otherwise a request is built from the pair and sent on the same thread with
                    // code 2 and an upload callback. A null request sends nothing.
                    if (session.d == "READY_FOR_SYNC") {
                        if (!sessionFiles.a().exists()) {
                            cloudSyncHandler.e(session, sessionFiles)
                        } else {
                            val callback = qx.SessionUploadCallback(session, cloudSyncHandler, sessionFiles, 0)
                            val request = qx.SessionRequestFactory.a(pair, qx.SessionUploadEndpoint.a, uw.SessionUploadMethod.b)
                            if (request != null) {
                                cloudSyncHandler.a.doRequestOnSameThread(2, request, callback)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Each kind needs matching entries in ownerOf, nameOf and signatureOf and a branch in invoke.
     * Kinds that share a target, such as 8 and 9, share every entry. Unlisted kinds fall back to
     * the TextFieldKeyInput "process" target that branch 0 handles.
     */
    private companion object {
        fun ownerOf(kind: Int): Class<*> = when (kind) {
            1 -> TextBoundaryHelpers::class.java
            2 -> u1.c0_2::class.java
            3 -> w0.b_2::class.java
            // Kinds 4 and 11 share name and signature but have different owners, the address form
            // and the set-location screen. These match the receiver casts in onPlaceSelected.
            4 -> AddressEntryFragment::class.java
            5 -> CountrySelectionViewModel::class.java
            6 -> IxraRoViewModel::class.java
            7 -> MemberListViewModel::class.java
            8, 9 -> SelectVehicleViewModel::class.java
            10 -> PreferencesViewModel::class.java
            11 -> SetLocationFragment::class.java
            12 -> nm.a_2::class.java
            13, 14 -> oo.AnrDetector::class.java
            15 -> rq.p_2::class.java
            16 -> mw.d_2::class.java
            17, 18 -> qx.SessionSyncHandler::class.java
            19 -> wz.d_2::class.java
            20 -> tz.ValidatedSessionMigrator::class.java
            21, 22 -> tz.SessionValidator::class.java
            23, 24 -> zz.f_2::class.java
            25, 26 -> v.m1_2::class.java
            else -> TextFieldKeyInput::class.java
        }

        fun nameOf(kind: Int): String = when (kind) {
            1 -> "getParagraphBoundary"
            2 -> "getWordBoundary"
            3 -> "onFocusEvent"
            4, 11 -> "onPredictionSelected"
            5 -> "onCountrySelected"
            6 -> "onEvent"
            7 -> "onManageMemberTapped"
            8, 9 -> "onEvent"
            10 -> "onServiceTapped"
            12, 16 -> "escapeSpecialCharacters"
            13 -> "toDirAndStartTime"
            14 -> "markAsMigratedIfNoStartTime"
            15, 19 -> "getScheduledExecutor"
            17 -> "toCompositeSession"
            18 -> "fireLogsRequest"
            20, 22 -> "migrate"
            21 -> "validate"
            23 -> "decryptOrLog"
            24 -> "attachmentFileExistsOrLog"
            25, 26 -> "scrollBy"
            else -> "process"
        }

        /**
         * Signatures are JVM method descriptors: parameter types in parentheses, then the return
         * type. Z is boolean, J long, F float, V void, and L...; marks an object type. So
         * "(Ljava/io/File;)V" takes a File and returns nothing.
         */
        fun signatureOf(kind: Int): String = when (kind) {
            1 -> "getParagraphBoundary(Ljava/lang/CharSequence;I)J"
            2 -> "getWordBoundary--jx7JFs(I)J"
            3 -> "onFocusEvent(Landroidx/compose/ui/focus/FocusState;)V"
            4, 11 -> "onPredictionSelected(Lcom/here/sdk/search/Place;)V"
            5 -> "onCountrySelected(Lcom/gm/guardian/ui/country/CountryOption;)V"
            6 -> "onEvent(Lcom/gm/guardian/ui/home/ixraro/IxraRoUIEvent;)V"
            7 -> "onManageMemberTapped(Lcom/gm/guardian/ui/myFamily/MemberDisplay;)V"
            8, 9 -> "onEvent(Lcom/gm/guardian/ui/roadside/selectVehicle/SelectVehicleUIEvent;)V"
            10 -> "onServiceTapped(Lcom/gm/guardian/data/remote/guardian/model/roadside/RoadsideServiceInfo;)V"
            12, 16 -> "escapeSpecialCharacters(Ljava/lang/String;)Ljava/lang/String;"
            13 -> "toDirAndStartTime(Ljava/io/File;)Lkotlin/Pair;"
            14 -> "markAsMigratedIfNoStartTime(Lkotlin/Pair;)V"
            15, 19 -> "getScheduledExecutor(Ljava/lang/String;)Ljava/util/concurrent/ScheduledExecutorService;"
            17 -> "toCompositeSession(Lcom/instabug/library/norlavo/SRSessionMetadata;)Lkotlin/Pair;"
            18 -> "fireLogsRequest(Lkotlin/Pair;)V"
            20, 22 -> "migrate(Ljava/io/File;)Lcom/instabug/terminations/model/Termination;"
            21 -> "validate(Ljava/io/File;)V"
            23 -> "decryptOrLog(Lcom/instabug/library/model/Attachment;)Z"
            24 -> "attachmentFileExistsOrLog(Lcom/instabug/library/model/Attachment;)Z"
            25, 26 -> "scrollBy(F)F"
            else -> "process-ZmokQxo(Landroid/view/KeyEvent;)Z"
        }
    }
}

/** The address form's second street line, which its screen labels on the postal field. */
private val AddressEntryBinding.streetLine2Input get() = postalInput
