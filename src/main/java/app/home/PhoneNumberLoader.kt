/*
 * Fetches the customer phone number through the view model's repository and posts the result to
 * the view model's LiveData, which can be done off the main thread. Errors go to apiError only
 * when their type passes canHandleError.
 */
package app.home

import com.gm.guardian.data.remote.guardian.model.GuardianBodyResponse
import com.gm.guardian.data.remote.guardian.model.canHandleError
import com.gm.guardian.data.remote.model.SantaPhoneNumber

class PhoneNumberLoader(private val viewModel: HomeViewModel) {

    suspend fun load() {
        val result = viewModel.customerRepository.fetchPhoneNumber()
        when (result) {
            is GuardianBodyResponse.Error -> {
                val apiError = result.apiError
                val type = apiError.type()
                // Error types that fail this check are not posted anywhere.
                if (type.canHandleError()) {
                    viewModel.apiError.postValue(type)
                }
                apiError.code
                apiError.message
            }

            is GuardianBodyResponse.Success<*> -> {
                viewModel.phoneNumberLiveData.postValue(
                    (result.data as SantaPhoneNumber?)?.phoneNumber!!
                )
            }
        }
    }
}
