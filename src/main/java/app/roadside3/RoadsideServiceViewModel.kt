/*
 * Holds the state of the roadside tire-change screen: the selected tires, the spare-tire yes/no
 * answer and the button to offer. toggleTirePosition and updateSelection each change one input and
 * then call updateButtonState. That method recomputes buttonState from the tire count and the
 * answer. The per-tire and multiple-tire flags are mapped from selectedTirePositions, so they
 * refresh whenever that set is replaced. customer and accessToken are lateinit and must be
 * assigned before requestState or usageString is read.
 */
package app.roadside3

import androidx.lifecycle.MutableLiveData
import app.auth3.MsalAuthRepository
import app.remote.GuardianRemoteRepository
import app.review.BaseViewModel
import app.review.DispatcherProvider
import app.review.SingleLiveEvent
import app.roadside.RequestState
import androidx.lifecycle.Transformations
import com.gm.guardian.data.local.Configuration
import com.gm.guardian.data.local.LogoutHelper
import com.gm.guardian.data.local.RemoteLogoutRelay
import com.gm.guardian.data.remote.guardian.model.roadside.RoadsideTirePosition
import com.gm.guardian.util.FeatureFlagManager

class RoadsideServiceViewModel(
    dispatcherProvider: DispatcherProvider,
    configuration: Configuration,
    logoutHelper: LogoutHelper,
    remoteLogoutRelay: RemoteLogoutRelay,
    customerRepository: GuardianRemoteRepository,
    msalRepository: MsalAuthRepository,
    featureFlagProvider: FeatureFlagManager
) : BaseViewModel(
    dispatcherProvider,
    configuration,
    logoutHelper,
    remoteLogoutRelay,
    customerRepository,
    msalRepository,
    featureFlagProvider
) {


    /**
     * Reading any of these before assignment throws UninitializedPropertyAccessException.
     */
    lateinit var customer: RequestState
    lateinit var vin: String
    lateinit var accessToken: String


    override fun shouldShowNavBar(): Boolean {
        return true
    }

    override fun shouldShowNavTitle(): Boolean = false

    /**
     * The set starts empty rather than null, which the !! reads in toggleTirePosition and
     * updateButtonState depend on.
     */
    val selectedTirePositions = MutableLiveData<Set<RoadsideTirePosition>>(emptySet())
    val frontLeftSelected = Transformations.map(selectedTirePositions) { RoadsideSelectionPredicate.FRONT_LEFT_TIRE.matches(it) }
    val frontRightSelected =
        Transformations.map(selectedTirePositions) { RoadsideSelectionPredicate.FRONT_RIGHT_TIRE.matches(it) }
    val backLeftSelected = Transformations.map(selectedTirePositions) { RoadsideSelectionPredicate.BACK_LEFT_TIRE.matches(it) }
    val backRightSelected =
        Transformations.map(selectedTirePositions) { RoadsideSelectionPredicate.BACK_RIGHT_TIRE.matches(it) }
    val multipleSelected = Transformations.map(selectedTirePositions) { RoadsideSelectionPredicate.MULTIPLE_TIRES.matches(it) }

    val singleChoiceAnswer = MutableLiveData<Boolean?>(null)
    /**
     * Each *State property is the same object as its source, not a copy, so observers of either
     * see the same values.
     */
    val singleChoiceAnswerState = singleChoiceAnswer

    val advanceEvent = SingleLiveEvent<Unit>()
    val advanceEventState = advanceEvent

    // Carries CallAdvisorDialog.SHOW_CALL_ADVISOR_DIALOG, which the screen's call helper answers.
    val callAdvisorEvent = SingleLiveEvent<Any>()
    val callAdvisorEventState = callAdvisorEvent

    val buttonState = MutableLiveData(RoadsideButtonOption.NONE)
    val buttonStateFlow = buttonState

    // The tire screen binding's (RoadsideTireChangeBinding) names: the shared request, the
    // service's usage line and the multiple-tires notice.
    val requestState: RequestState get() = customer
    val usageString: String? get() = accessToken
    /**
     * This is the multipleSelected LiveData itself, so the notice shows exactly when the
     * multiple-tires predicate matches.
     */
    val textDescriptionShown = multipleSelected

    // The spare-tire question's two answers (StateUpdateAction): the first is yes, the second no.
    @JvmField
    val primarySelected = MutableLiveData<Boolean>()
    @JvmField
    val secondarySelected = MutableLiveData<Boolean>()

    /** The chosen answer becomes [singleChoiceAnswer] and the button follows it. */
    fun updateSelection() {
        // The primary answer is checked first, so if both are true the answer is yes; if neither
        // is true the answer is cleared to null.
        singleChoiceAnswer.value = when {
            primarySelected.value == true -> true
            secondarySelected.value == true -> false
            else -> null
        }
        // The button depends on the answer, so it must be recomputed after every answer change.
        updateButtonState()
    }

    fun toggleTirePosition(tirePosition: RoadsideTirePosition) {
        // The current set is copied before the add or remove, so the set held by the LiveData is
        // never changed in place. For example, toggling FRONT_LEFT on {FRONT_LEFT} yields {},
        // which sets the button to NONE.
        val current = selectedTirePositions.value!!
        val updated = when (current.contains(tirePosition)) {
            false -> current.toMutableSet().apply { add(tirePosition) }
            true -> current.toMutableSet().apply { remove(tirePosition) }
        }
        selectedTirePositions.value = updated
        updateButtonState()
    }

    fun updateButtonState() {
        // Examples: one tire with answer true gives NEXT, with false gives CALL_ADVISOR, with null
        // gives NONE. Two to four tires give CALL_ADVISOR whatever the answer, and a larger count
        // falls back to NONE.
        val newState = when (selectedTirePositions.value!!.size) {
            0 -> RoadsideButtonOption.NONE
            1 -> singleChoiceAnswerState.value?.let {
                if (it) RoadsideButtonOption.NEXT else RoadsideButtonOption.CALL_ADVISOR
            } ?: RoadsideButtonOption.NONE
            in 2..4 -> RoadsideButtonOption.CALL_ADVISOR
            else -> RoadsideButtonOption.NONE
        }
        buttonState.value = newState
    }
}
