/*
 * Loads what the delete-account screen shows and exposes it as Compose state. On creation it uses
 * the cached plans and eligibility when either exists. Otherwise it runs ManagePlanLambda and
 * DeleteAccountLambda concurrently and reads their results as plan and offer responses. The
 * outcome is a DeleteAccountSuccess, or a DeleteAccountError with a neutral dialog when neither
 * response succeeds. buildDialogState picks the texts by owner and vinless flags, and its button
 * action leaves the offer's dealer contacts in pendingState for the screen to consume and clear
 * with onPendingHandled.
 */
package app.deleteaccount

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import com.gm.guardian.data.local.Configuration
import com.gm.guardian.data.local.LogoutHelper
import com.gm.guardian.data.local.RemoteLogoutRelay
import com.gm.guardian.data.remote.guardian.model.GuardianBodyResponse
import com.gm.guardian.data.remote.guardian.model.OfferDetails
import com.gm.guardian.data.remote.guardian.model.getPrimaryOffer
import com.gm.guardian.data.remote.model.getPrimaryPlan
import com.gm.guardian.util.FeatureFlagManager as FeatureFlagProvider
import com.onstar.guardian.R
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import app.remote.GuardianRemoteRepository
import app.auth3.MsalAuthRepository
import app.review.BaseViewModel
import com.gm.guardian.util.DialogText
import app.review.DispatcherProvider

class DeleteAccountViewModel(
	dispatcherProvider: DispatcherProvider,
	configuration: Configuration,
	logoutHelper: LogoutHelper,
	remoteLogoutRelay: RemoteLogoutRelay,
	customerRepository: GuardianRemoteRepository,
	msalRepository: MsalAuthRepository,
	featureFlagProvider: FeatureFlagProvider
) : BaseViewModel(
	dispatcherProvider,
	configuration,
	logoutHelper,
	remoteLogoutRelay,
	customerRepository,
	msalRepository,
	featureFlagProvider
) {

	/**
	 * Holds the URL the screen should open, or null when nothing is waiting.
	 */
	private val _pendingState = mutableStateOf<Any?>(null)
	val pendingState: State<Any?> = _pendingState

	/** The manage-plan button for an accessible offer: the offer's page waits in pendingState until the screen opens it. */
	fun launchContactClicks(url: String) {
		_pendingState.value = url
	}

	/** The screen opened the waiting page. */
	fun onPendingHandled() {
		_pendingState.value = null
	}

	private val _uiState = mutableStateOf<DeleteAccountResult>(DeleteAccountResult.Loading)
	val uiState: State<DeleteAccountResult> = _uiState

	/**
	 * Set in init from the locale: true only for English or French.
	 */
	var isAccessibilityOn = false

	override fun shouldShowNavBar() = true
	override fun shouldShowNavTitle() = false
	override fun shouldShowBackButton() = false

	init {
		scope.launch {
			shouldShowProgressIndicator.value = true
			val validEligibility = userDataManager.eligibility
			val vinLessOffer = validEligibility?.getPrimaryOffer()
			val validPlanInfo = userDataManager.plans

			isAccessibilityOn = accessibilityUtil.isEnglishLocale() || accessibilityUtil.isFrenchLocale()

			// Plans and offers are only fetched when nothing is cached yet
			val deferredValidPlans = if (vinLessOffer == null && validPlanInfo == null) {
				async { ManagePlanLambda(this@DeleteAccountViewModel)(this) }
			} else null

			val deferredOffers = if (vinLessOffer == null && validPlanInfo == null) {
				async { DeleteAccountLambda(this@DeleteAccountViewModel)(this) }
			} else null

			// On the cached path both deferreds are null, so nothing is fetched. The dialog is
			// built from the cache and the coroutine returns here. showN requires both a vinless
			// primary plan and isAccessibilityOn.
			val validPlans = if (vinLessOffer != null || validPlanInfo != null) {
				val obj = userDataManager.plans?.plans
				val isVinLess = obj?.getPrimaryPlan()?.isVinless ?: false
				val showN = isVinLess && isAccessibilityOn
				val eligibility1 = userDataManager.eligibility
				val vinLessOffer1 = eligibility1?.getPrimaryOffer()
				val deleteAccountData = buildDialogState(
					isVinLess,
					vinLessOffer1,
					showN,
					userDataManager.isOwner()
				)
				_uiState.value = DeleteAccountSuccess(deleteAccountData)
				shouldShowProgressIndicator.value = false
				return@launch
			} else deferredValidPlans?.await()

			// On this path both deferreds were started, so the two calls ran concurrently.
			val offers = deferredOffers?.await()

			// One successful response is enough. A failed plan call leaves onlyAnnC and showN
			// false, and a failed offer call leaves the offer null.
			if (validPlans is GuardianBodyResponse.Success || offers is GuardianBodyResponse.Success) {
				var onlyAnnC = false
				var showN = false

				if (validPlans is GuardianBodyResponse.Success) {
					onlyAnnC = validPlans.data?.getPrimaryPlan()?.isVinless ?: false
					showN = onlyAnnC && isAccessibilityOn
				}

				val vinLessOffer1 = if (offers is GuardianBodyResponse.Success) {
					offers.data.getPrimaryOffer()
				} else null

				val dlgData = buildDialogState(
					onlyAnnC,
					vinLessOffer1,
					showN,
					userDataManager.isOwner()
				)
				_uiState.value = DeleteAccountSuccess(dlgData)
			} else {
				var code = 0
				var message = ""
				// A plan error takes precedence over an offer error; if neither response is an
				// Error, code 0 is reported.
				if (validPlans is GuardianBodyResponse.Error) {
					code = validPlans.apiError.code
					message = validPlans.apiError.message
				} else if (offers is GuardianBodyResponse.Error) {
					code = offers.apiError.code
					message = offers.apiError.message
				}

				_uiState.value = DeleteAccountError(
					errorCode = code,
					errorMessage = message,
					data = buildDialogState(
						false,
						null,
						false,
						false
					)
				)
			}
			// Not reached on the cached path, which clears the indicator before returning.
			shouldShowProgressIndicator.value = false
		}
	}

	/**
	 * For example, an owner with a vinless plan gets the vinless second description and the
	 * manage-plan button, while a non-owner gets the secondary-user text and no second
	 * description.
	 */
	fun buildDialogState(
		isVinless: Boolean,
		offer: OfferDetails?,
		isAccessibilityEnabled: Boolean,
		isOwner: Boolean
	) = DeleteAccountData(
		DialogText(R.string.deleteAccount_header),
		if (isOwner) {
			DialogText(R.string.deleteAccount_vinless_description1)
		} else {
			DialogText(R.string.deleteAccount_secondary_user_desc)
		},
		if (!isOwner) {
			null
		} else if (isVinless) {
			DialogText(R.string.deleteAccount_vinless_description2)
		} else {
			DialogText(R.string.deleteAccount_vin_description2)
		},
		if (isVinless) {
			DialogText(R.string.deleteAccount_vinless_managePlan_button)
		} else {
			DialogText(R.string.plan_button_title)
		},
		DialogText(R.string.deleteAccount_vinless_continueDelete_button),
		isOwner,
		{
			// Does nothing unless isAccessibilityEnabled was true when the dialog was built and an
			// offer exists; then the offer's dealer contacts wait in pendingState.
			offer.takeIf { isAccessibilityEnabled }?.let {
				launchContactClicks(it.dealerContacts)
			}
		},
		customerRepository.cache.bootstrapData?.customerService?.accountDeletionUrl.orEmpty()
	)
}
