/*
 * Wraps an address submission as a suspend function of a CoroutineScope. It calls submitAddress
 * between setting the view model's progress flag to true and setting it back to false. The scope
 * argument is unused.
 */
package address.search

import com.gm.guardian.data.remote.guardian.model.Address
import com.gm.guardian.ui.address.AddressEntryViewModel
import kotlinx.coroutines.CoroutineScope

class ShowProgressCoroutine(
    private val viewModel: AddressEntryViewModel,
    private val address: Address,
) : suspend (CoroutineScope) -> Unit {
    /** The completion argument is not used. */
    constructor(viewModel: AddressEntryViewModel, address: Address, @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<Unit>?) :
        this(viewModel, address)

    /**
     * Shows the progress indicator while the address is submitted.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.shouldShowProgressIndicator.value = true
        viewModel.submitAddress(address)
        viewModel.shouldShowProgressIndicator.value = false
    }
}
