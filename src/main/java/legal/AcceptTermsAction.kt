/*
 * Runs one of two terms actions, picked by index. Index 0 launches acceptance of the latest terms
 * version in the view model's scope when bootstrap data exists, and it logs the tap without
 * waiting for that to finish. Any other index posts an API error flag.
 */
package legal

import com.gm.guardian.data.local.GuardianAdobeEvents
import kotlinx.coroutines.launch

internal class AcceptTermsAction(
    private val owner: TermsViewModel,
    private val index: Int
) : () -> Unit {
    override fun invoke() {
        when (index) {
            0 -> {
                owner.scope.launch {
                    owner.userDataManager.bootstrapData?.let { data ->
                        val version = data.latestTerms.versionCode
                        owner.acceptTerms(version)
                    }
                }
                owner.logAdobeAction(GuardianAdobeEvents.OG_USER_TERMS_TAP_ACCEPT_ACTION_ADOBE)
            }
            else -> owner.apiErrorState.postValue(true)
        }
    }
}
