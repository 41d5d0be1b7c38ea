/*
 * Fetches the current roadside session through the customer repository and sets the map-busy flag
 * from whether the session data is present.
 */
package app.home

import com.gm.guardian.data.remote.guardian.model.GuardianBodyResponse

class HomeFetchHandler(
    private val viewModel: HomeViewModel
) {

    suspend fun fetch() {
        val response = viewModel.customerRepository.fetchRoadsideSession()
        when (response) {
            is GuardianBodyResponse.Success -> {
                // A Success with null data posts false and also removes roadside data for
                // selfGuidValue.
                viewModel.isMapBusy.postValue(response.data != null)
                if (response.data == null) {
                    viewModel.removeRoadsideData(viewModel.selfGuidValue)
                }
            }

            is GuardianBodyResponse.Error -> {
                val code = response.apiError.code
                val message = response.apiError.message
            }
        }
    }
}
