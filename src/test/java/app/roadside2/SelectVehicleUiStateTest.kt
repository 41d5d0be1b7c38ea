package app.roadside2

import com.gm.guardian.data.remote.guardian.model.roadside.Vehicle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * J25 (roadside request), select vehicle: the screen's state as the select-vehicle screen changes it. The state
 * lives in a structural-equality compose state, so a change that compares equal never reaches the
 * screen.
 */
class SelectVehicleUiStateTest {

    private val initial = SelectVehicleUiState(
        savedRoadsideVehicles = emptyList(),
        requestState = null,
        savedRoadsideVehicle = null,
        showEditButton = false,
        showDoneButton = false,
        showDeleteButton = true,
        showNewVehicleButton = true,
        showExitButton = true,
        allowVehicleSelection = false,
    )

    @Test
    fun theScreensCopyKeepsTheListAndModesAndEveryFlagChangeIsSeen() {
        val car = Vehicle(id = 7, make = "Make", model = "Model", color = "RED", year = 2020, numberOfWheels = null)

        // Coming back with vehicles already in the shared state: selectable, delete off, a restart.
        val restarted = initial.copy(vehicles = listOf(car), isFromRestart = true, isDeleteEnabled = false, isSelectable = true)
        assertEquals(listOf(car), restarted.savedRoadsideVehicles)
        assertFalse(restarted.showDeleteButton)
        assertTrue(restarted.allowVehicleSelection)
        assertTrue(restarted.isFromRestart)
        // Fields the screen does not name are kept.
        assertTrue(restarted.showNewVehicleButton)

        // Loading and refresh are the only differences, and each is still a new state.
        val loading = initial.copy(isLoading = true)
        assertNotEquals(initial, loading)
        assertNotEquals(initial, initial.copy(needsRefresh = true))
        assertEquals(loading, initial.copy(isLoading = true))
    }
}
