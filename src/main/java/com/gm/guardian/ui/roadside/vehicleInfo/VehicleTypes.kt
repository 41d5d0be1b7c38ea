package com.gm.guardian.ui.roadside.vehicleInfo

import app.remote.GuardianRemoteRepository
import app.remote.SelectIdLambda
import app.remote.SelectIdWithNameLambda
import app.remote.loadWithDefaults
import app.repository.Error
import app.repository.Success
import app.roadside.vehicleinfo.VehicleInfoAction
import com.gm.guardian.data.remote.guardian.model.GuardianBodyResponse

/** The years the roadside vehicle types offer. */
internal suspend fun GuardianRemoteRepository.getVehicleYears() = vehicleTypes { loadWithDefaults(this) }

/** The makes of [year]. */
internal suspend fun GuardianRemoteRepository.getVehicleMakes(year: Int) = vehicleTypes { SelectIdLambda(this, year)() }

/** The models of [year] and [make]. */
internal suspend fun GuardianRemoteRepository.getVehicleModels(year: Int, make: String) =
    vehicleTypes { SelectIdWithNameLambda(this, year, make)() }

/** One vehicle-types request; the list without its empty entries. */
private suspend fun GuardianRemoteRepository.vehicleTypes(call: suspend () -> retrofit2.Response<List<String?>?>): GuardianBodyResponse<List<String>> =
    when (val result = safeApiCall(call)) {
        is Success -> GuardianBodyResponse.Success(result.data.orEmpty().filterNotNull())
        is Error -> GuardianBodyResponse.Error(extractGuardianError(result.exception))
    }

/** A dialog action is consumed by showing it: the call-advisor dialog is the request error screen. */
internal fun VehicleInfoAction.consume(): Boolean = this == VehicleInfoAction.SHOW_CALL_ADVISOR_DIALOG
