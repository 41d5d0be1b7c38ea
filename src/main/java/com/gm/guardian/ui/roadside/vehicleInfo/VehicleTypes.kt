package com.gm.guardian.ui.roadside.vehicleInfo

import app.remote.GuardianRemoteRepository
import app.repository.Error
import app.repository.Success
import app.roadside.vehicleinfo.VehicleInfoAction
import com.gm.guardian.data.remote.guardian.model.GuardianBodyResponse

/**
 * The roadside vehicle types: the years without [year], a year's makes without [make], or the
 * models of a year and make.
 */
internal suspend fun GuardianRemoteRepository.getRoadsideVehicleTypes(year: Int?, make: String?): GuardianBodyResponse<List<String>> =
    when (val result = safeApiCall { accountApi.getRoadsideVehicleTypes(year, make) }) {
        is Success -> GuardianBodyResponse.Success(result.data.orEmpty().filterNotNull())
        is Error -> GuardianBodyResponse.Error(extractGuardianError(result.exception))
    }

/** A dialog action is consumed by showing it: the call-advisor dialog is the request error screen. */
internal fun VehicleInfoAction.consume(): Boolean = this == VehicleInfoAction.SHOW_CALL_ADVISOR_DIALOG
