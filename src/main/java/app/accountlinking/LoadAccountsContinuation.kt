package app.accountlinking

import com.gm.guardian.ui.accountLinking.AccountLinkingViewModel

suspend fun AccountLinkingViewModel.loadAccounts() {
    // INITIAL_LOAD is set before the suspending load. If loadGroups throws, READY is never set.
    setUiState(UiState.INITIAL_LOAD)
    this.groups = loadGroups()
    notifyPropertyChanged(2)
    // Items are rebuilt from groups, keeping each account number and its vehicles.
    mutableItems.postValue(
        groups.map { AccountDisplay(it.accountNumber, it.vehicles) }
    )
    setUiState(UiState.READY)
}
