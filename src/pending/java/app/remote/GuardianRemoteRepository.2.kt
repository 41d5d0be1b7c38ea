package app.remote

import app.account.AccountState
import adviser.RemoteConfigStorage
import android.support.v4.media.d_2
import com.gm.guardian.data.cache.RetainableKey
import com.gm.guardian.data.local.Configuration
import com.gm.guardian.data.local.RealtimeDataCache
import com.gm.guardian.data.remote.guardian.model.EligibilityStatus
import com.gm.guardian.data.remote.guardian.model.GuardianApiRepository
import com.gm.guardian.data.remote.guardian.model.GuardianBodyResponse
import com.gm.guardian.data.remote.guardian.model.IneligibilityReason
import com.gm.guardian.data.remote.guardian.model.LinkingAvailability
import com.gm.guardian.data.remote.guardian.model.OnstarPlans
import com.gm.guardian.data.remote.guardian.model.roadside.RoadsideAccounts
import com.gm.guardian.data.remote.guardian.model.roadside.RoadsidePartner
import com.gm.guardian.data.remote.model.LegalAcceptances
import com.gm.guardian.util.AppBackgroundChecker
import app.repository.Error
import app.repository.Success
import app.calrania.TripLogSyncer

// Wraps remote calls and stores their results in the local account state.
class GuardianRemoteRepository(
    private val authApi: GuardianApi,
    private val retrofit: GuardianRestApi,
    private val remoteApi: WebSsoApi,
    private val cache: AccountState,
    private val localCache: Configuration,
    private val clock: RealtimeDataCache,
    private val crmUser: RemoteConfigStorage,
    private val guardianLocationService: AppBackgroundChecker,
    private val logHelper: TripLogSyncer
) : GuardianApiRepository() {

    suspend fun refreshLegalAcceptances(forceRefresh: Boolean) =
        with(cache.legalAcceptances) {
            // Cached acceptances are returned unless forceRefresh is set. With no cache, a call is
            // made regardless of the flag.
            if (this != null && !forceRefresh) {
                GuardianBodyResponse.Success(acceptances)
            } else {
                when (val result = safeApiCall { remoteApi.getLegalAcceptances() }) {
                    is Success -> {
                        // A Success is expected to carry data here; null makes the !! throw.
                        cache.localCache[RetainableKey.LEGAL_ACCEPTANCES] = LegalAcceptances(result.data!!)
                        GuardianBodyResponse.Success(result.data)
                    }
                    is Error -> GuardianBodyResponse.Error(extractGuardianError(result.exception))
                }
            }
        }

    suspend fun fetchLinkingAvailability() =
            when (val response = safeApiCall { remoteApi.getLinkingAvailability() }) {
                is Success -> with (response) {
                    cache.localCache[RetainableKey.LINKING_AVAILABLE] = data!!
                    GuardianBodyResponse.Success(data)
                }

                is Error -> {
                    // A failed call is cached and reported as "linking unavailable", so callers
                    // always get Success and never see the error.
                    val linking = LinkingAvailability(false)
                    cache.localCache[RetainableKey.LINKING_AVAILABLE] = linking
                    GuardianBodyResponse.Success(LinkingAvailability(false))
                }
            }

    suspend fun fetchEligibilityOffers() =
            when (val response = safeApiCall { authApi.getEligibilityOffers() }) {
                is Success -> {
                    val eligibilities = response.data ?: emptyList()
                    // Without cached eligibility nothing is saved, but the fetched offers are
                    // still returned as Success.
                    cache.eligibility?.also {
                        it.offerList = eligibilities
                        it.selectedOffer = null
                        // A null or empty offer list marks the account ineligible for the PACKAGE
                        // reason. The previously selected offer is cleared in every case.
                        if (eligibilities.isEmpty()) {
                            it.status = EligibilityStatus.INELIGIBLE
                            it.reason = IneligibilityReason.PACKAGE
                        }
                        cache.saveEligibility(it)
                    }
                    GuardianBodyResponse.Success(eligibilities)
                }

                is Error -> GuardianBodyResponse.Error(extractGuardianError(response.exception))
            }

    suspend fun fetchOnstarPlans(): GuardianBodyResponse<*> {
        val plans = cache.plans?.plans

        // Serve the cached plans without a remote call
        if (guardianLocationService.isInBackground() && plans != null)
            return GuardianBodyResponse.Success(plans)

        return when (val response = safeApiCall { authApi.getOnstarPlans() }) {
            is Success -> {
                cache.localCache[RetainableKey.PLANS] = OnstarPlans(response.data!!)
                GuardianBodyResponse.Success(response.data)
            }

            is Error -> {
                // A failed refresh falls back to the cached plans and only surfaces the error when
                // no plans were cached.
                if (plans != null) {
                    GuardianBodyResponse.Success(plans)
                } else {
                    GuardianBodyResponse.Error(extractGuardianError(response.exception))
                }
            }
        }
    }

    suspend fun fetchRoadsideAccount(id: Long) =
            when (val response = safeApiCall { authApi.getRoadsideAccount(id) }) {
                is Success -> with(response) {
                    cache.localCache[RetainableKey.ROADSIDE_ACCOUNT] = data!!
                    GuardianBodyResponse.Success(data)
                }
                is Error -> GuardianBodyResponse.Error(extractGuardianError(response.exception))
            }


    suspend fun fetchRoadsideAccounts(partner: RoadsidePartner) =
            when (val response = safeApiCall { authApi.getRoadsideAccounts(partner.name.toUpperCase()) }) {
                is Success -> {
                    // A null body is not cached, yet Success(null) is still returned.
                    response.data?.let { cache.localCache[RetainableKey.ROADSIDE_ACCOUNTS] = RoadsideAccounts(it) }
                    GuardianBodyResponse.Success(response.data)
                }
                is Error -> GuardianBodyResponse.Error(extractGuardianError(response.exception))
            }

    suspend fun fetchAccountById(userId: Long) =
            when (val response = safeApiCall { authApi.getUserById(userId) }) {
                is Success -> GuardianBodyResponse.Success(response.data!!)
                is Error -> GuardianBodyResponse.Error(extractGuardianError(response.exception))
            }

    /**
     * currentRetry is the total number of attempts: 3 makes up to three calls, and 1 or less makes
     * exactly one, returning the last error.
     */
    suspend fun fetchWithRetry(userId: Long, currentRetry: Int): GuardianBodyResponse<*> =
            when (val response = safeApiCall { authApi.getUserById(userId) }) {
                is Success -> GuardianBodyResponse.Success(response.data!!)
                is Error -> if (currentRetry - 1 > 0)
                    fetchWithRetry(userId, currentRetry - 1)
                else
                    GuardianBodyResponse.Error(extractGuardianError(response.exception))
            }

    suspend fun refreshGuardianTimestamp(id: Long?) =
            when (val response = safeApiCall { authApi.getTimestampsById(id!!) }) {
                is Success -> with(cache.guardianTimestamp) {
                    // Only the local timestamp is updated and stored; the fetched data is returned
                    // unchanged.
                    santaLocationTime = d_2.c()
                    cache.localCache[RetainableKey.GUARDIAN_TIMESTAMP] = this

                    GuardianBodyResponse.Success(response.data)
                }
                is Error -> GuardianBodyResponse.Error(extractGuardianError(response.exception))
            }
}
