package app.home

/**
 * A private extension that only delegates, so it can be called from this file alone.
 */
private suspend fun HomeViewModel.refreshLegal() {
  this.refreshLegalAcceptances()
}
