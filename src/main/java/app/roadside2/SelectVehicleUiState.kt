/*
 * Holds everything the select-vehicle screen draws: the saved vehicles, the shared request state,
 * the vehicle recorded by a delete tap, which buttons show, whether rows can be picked, and the
 * load flags. Its fields are read-only, so the view model builds each new state with copy and
 * assigns it, though the request state it points to is changed in place. The extension properties
 * and the second copy give some fields the names the screen uses, and both copies end in the one
 * constructor.
 */
package app.roadside2

import com.gm.guardian.data.remote.guardian.model.roadside.Vehicle
import app.roadside.RequestState
import app.support2.StringUtils

class SelectVehicleUiState(
    val savedRoadsideVehicles: List<Vehicle>,
    val requestState: RequestState?,

    val savedRoadsideVehicle: Vehicle?,
    val showEditButton: Boolean,
    val showDoneButton: Boolean,
    val showDeleteButton: Boolean,
    val showNewVehicleButton: Boolean,
    val showExitButton: Boolean,
    val allowVehicleSelection: Boolean,
    /** The list was kept from an earlier visit of the screen. */
    val isFromRestart: Boolean = false,
    /** The vehicles are being loaded. */
    val isLoading: Boolean = false,
    /** The list is to be loaded again. */
    val needsRefresh: Boolean = false,
){

    /**
     * Each parameter defaults to the current value, so a call names only what changes;
     * copy(showDoneButton = true) returns a state equal to this one but for that flag. The call
     * below passes all twelve by position, so it depends on the constructor keeping this same
     * order.
     */
    fun copy(
        savedRoadsideVehicles: List<Vehicle> = this.savedRoadsideVehicles,
        requestState: RequestState? = this.requestState,
        savedRoadsideVehicle: Vehicle? = this.savedRoadsideVehicle,
        showEditButton: Boolean = this.showEditButton,
        showDoneButton: Boolean = this.showDoneButton,
        showDeleteButton: Boolean = this.showDeleteButton,
        showNewVehicleButton: Boolean = this.showNewVehicleButton,
        showExitButton: Boolean = this.showExitButton,
        allowVehicleSelection: Boolean = this.allowVehicleSelection,
        isFromRestart: Boolean = this.isFromRestart,
        isLoading: Boolean = this.isLoading,
        needsRefresh: Boolean = this.needsRefresh,
    ): SelectVehicleUiState {
        return SelectVehicleUiState(
            savedRoadsideVehicles, requestState, savedRoadsideVehicle, showEditButton,
            showDoneButton, showDeleteButton, showNewVehicleButton, showExitButton, allowVehicleSelection,
            isFromRestart, isLoading, needsRefresh
        )
    }

    /**
     * Compares all twelve fields, the list element by element. Because mutableStateOf uses
     * structural equality by default, assigning a state equal to the current one leaves the screen
     * as it is.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SelectVehicleUiState) return false
        if (savedRoadsideVehicles != other.savedRoadsideVehicles) return false
        if (requestState != other.requestState) return false
        if (savedRoadsideVehicle != other.savedRoadsideVehicle) return false
        if (showEditButton != other.showEditButton) return false
        if (showDoneButton != other.showDoneButton) return false
        if (showDeleteButton != other.showDeleteButton) return false
        if (showNewVehicleButton != other.showNewVehicleButton) return false
        if (showExitButton != other.showExitButton) return false
        if (isFromRestart != other.isFromRestart) return false
        if (isLoading != other.isLoading) return false
        if (needsRefresh != other.needsRefresh) return false
        return allowVehicleSelection == other.allowVehicleSelection
    }

    /**
     * Folds the same twelve fields with the multiplier 31, a null reference counting 0 and a flag
     * 1 or 0, so states equal under equals hash alike. For example, isLoading true then
     * needsRefresh false turn a running value r into (31r + 1) * 31; overflow simply wraps.
     */
    override fun hashCode(): Int {
        var result = savedRoadsideVehicles.hashCode()
        result = 31 * result + (requestState?.hashCode() ?: 0)
        result = 31 * result + (savedRoadsideVehicle?.hashCode() ?: 0)
        result = 31 * result + (if (showEditButton) 1 else 0)
        result = 31 * result + (if (showDoneButton) 1 else 0)
        result = 31 * result + (if (showDeleteButton) 1 else 0)
        result = 31 * result + (if (showNewVehicleButton) 1 else 0)
        result = 31 * result + (if (showExitButton) 1 else 0)
        result = 31 * result + (if (allowVehicleSelection) 1 else 0)
        result = 31 * result + (if (isFromRestart) 1 else 0)
        result = 31 * result + (if (isLoading) 1 else 0)
        result = 31 * result + (if (needsRefresh) 1 else 0)
        return result
    }

    /**
     * Builds the text in field order up to allowVehicleSelection, then hands the builder, that
     * flag and the closing parenthesis to StringUtils.appendAndBuild.
     */
    override fun toString(): String {
        return StringUtils.appendAndBuild(
            StringBuilder("SelectVehicleUIState(savedRoadsideVehicles=").append(
                this.savedRoadsideVehicles
            ).append(", requestState=").append(this.requestState).append(
                ", savedRoadsideVehicle="
            ).append(this.savedRoadsideVehicle).append(", showEditButton=").append(
                this.showEditButton
            ).append(", showDoneButton=").append(this.showDoneButton).append(
                ", showDeleteButton="
            ).append(this.showDeleteButton).append(", showNewVehicleButton=").append(
                this.showNewVehicleButton
            ).append(", showExitButton=").append(this.showExitButton).append(
                ", allowVehicleSelection="
            ),
            this.allowVehicleSelection, ')'
        )
    }


}

// The state under the names the select-vehicle screen reads it by.
val SelectVehicleUiState.vehicles: List<Vehicle> get() = savedRoadsideVehicles
/**
 * Like vehicles above, each alias only reads its underlying field, so the two names for one value
 * can never disagree.
 */
val SelectVehicleUiState.selectedVehicle: Vehicle? get() = savedRoadsideVehicle
val SelectVehicleUiState.isDeleteEnabled: Boolean get() = showDeleteButton
val SelectVehicleUiState.isSelectable: Boolean get() = allowVehicleSelection

/**
 * Takes the alias names and forwards them to the member copy, leaving requestState,
 * savedRoadsideVehicle and the other button flags as they are. A call naming vehicles,
 * isDeleteEnabled or isSelectable can only reach this one; a call such as copy(isLoading = true,
 * needsRefresh = false) fits the member too, and Kotlin then picks the member, which gives the
 * same result.
 */
fun SelectVehicleUiState.copy(
    vehicles: List<Vehicle> = savedRoadsideVehicles,
    isFromRestart: Boolean = this.isFromRestart,
    isDeleteEnabled: Boolean = showDeleteButton,
    isSelectable: Boolean = allowVehicleSelection,
    isLoading: Boolean = this.isLoading,
    needsRefresh: Boolean = this.needsRefresh,
): SelectVehicleUiState = copy(
    savedRoadsideVehicles = vehicles,
    showDeleteButton = isDeleteEnabled,
    allowVehicleSelection = isSelectable,
    isFromRestart = isFromRestart,
    isLoading = isLoading,
    needsRefresh = needsRefresh,
)
