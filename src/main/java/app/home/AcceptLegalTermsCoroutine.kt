/*
 * Submits acceptance of the latest Guardian terms and then of the latest privacy policy through
 * the view model's customer repository, one suspending request after the other.
 */
package app.home

import com.gm.guardian.data.remote.guardian.model.BootstrapData
import com.gm.guardian.data.remote.guardian.model.GuardianBodyResponse
import com.gm.guardian.data.remote.guardian.model.ProductType
import com.gm.guardian.data.remote.guardian.model.VersionType

suspend fun acceptLegalTerms(
  homeViewModel: HomeViewModel,
  partnerInfo: BootstrapData?,
) {
  // The !! throws a NullPointerException before any request is sent if partnerInfo, its
  // latestTerms or that versionCode is null. Past it, partnerInfo is known to be non-null, which
  // lets the privacy call read it directly.
  when (
    val res = homeViewModel.customerRepository.submitLegalAcceptance(
      homeViewModel.buildLegalAcceptance(
        versionType = VersionType.TERMS,
        versionCode = partnerInfo?.latestTerms?.versionCode!!,
        productType = ProductType.GUARDIAN
      )
    )
  ) {
    is GuardianBodyResponse.Success -> Unit
    is GuardianBodyResponse.Error -> {
      // A failed terms submission goes to handleApiError and does not stop the function, so the
      // privacy submission still runs.
      homeViewModel.handleApiError(res)
      HomeViewModel.DEFAULT_CODE
    }
  }
  when (
    val res = homeViewModel.customerRepository.submitLegalAcceptance(
      homeViewModel.buildLegalAcceptance(
        versionType = VersionType.PRIVACY,
        versionCode = partnerInfo.latestPrivacy.versionCode,
        productType = ProductType.GUARDIAN
      )
    )
  ) {
    is GuardianBodyResponse.Success -> Unit
    is GuardianBodyResponse.Error -> {
      homeViewModel.handleApiError(res)
      HomeViewModel.DEFAULT_CODE
    }
  }
}
