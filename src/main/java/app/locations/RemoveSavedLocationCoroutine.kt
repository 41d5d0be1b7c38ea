/*
 * Removes the request's saved location from the view model's group and then acts on the outcome:
 * success logs an event with the id and navigates on, while an error stores its type for display
 * and logs the id, code and message. All state is read from and written back to the given
 * LocationDetailsViewModel, and the progress indicator is raised before any request.
 */
package app.locations

import app.logging2.AdviserOrigin
import com.gm.guardian.data.remote.guardian.model.GuardianStatusResponse

class RemoveSavedLocationCoroutine(private val viewModel: LocationDetailsViewModel) {
    suspend operator fun invoke() {
        // The indicator is cleared on Error, and also when id is null and no request is made.
        viewModel.shouldShowProgressIndicator.value = true

        // group!! is reached only when id is non-null, and it throws if no group is set.
        val response = viewModel.savedLocationRequest.id?.let { locationId ->
            viewModel.customerRepository.resetProfileImageForRange(
                viewModel.group!!.id, locationId
            )
        }

        if (response is GuardianStatusResponse.Success) {
            viewModel.scrutinizer.sendEvent(AdviserOrigin.SAVED_LOC_REMOVAL_SUCCESS, details = listOf(viewModel.savedLocationRequest.id.toString()))
            viewModel.navigateAfterSave()
        } else if (response is GuardianStatusResponse.Error) {
            val errorDto = response.apiError
            viewModel.apiError.value = errorDto.type()
            viewModel.shouldShowProgressIndicator.value = false
            viewModel.scrutinizer.sendEvent(AdviserOrigin.SAVED_LOCATION_REMOVAL_FAIL, details = listOf(viewModel.savedLocationRequest.id.toString(), errorDto.code.toString(), errorDto.message))
        } else if (response == null) {
            viewModel.shouldShowProgressIndicator.value = false
        }
    }
}
