package app.remote

import com.gm.guardian.data.remote.model.LegalAcceptance

// Wrapper: postLegalAcceptance ← accountApi
suspend fun submitLegalAcceptance(repository: GuardianRemoteRepository, acceptance: LegalAcceptance) = repository.accountApi.postLegalAcceptance(acceptance)
