/*
 * Loads the user's primary plan and turns it into the text, colors and icons that the plans screen
 * binds to. For a vehicle-free plan it then fetches the eligibility offer. The observable fields
 * start as placeholders in init and are overwritten by loadPrimaryPlan, which the fragment
 * launches; fetchPrimaryOffer is called only from there. Repository errors go to the shared
 * apiError from the base class. Server timestamps may be in seconds or milliseconds and are
 * normalized by their digit count.
 */
package com.gm.guardian.ui.plans

import android.content.Context
import android.content.res.Resources

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField

import com.gm.guardian.common.components.databinding.ObservableViewModel
import com.gm.guardian.data.local.Configuration
import com.gm.guardian.data.local.LogoutHelper
import com.gm.guardian.data.local.RemoteLogoutRelay
import com.gm.guardian.data.remote.guardian.model.GuardianBodyResponse
import com.gm.guardian.data.remote.guardian.model.GuardianErrorType
import com.gm.guardian.data.remote.guardian.model.getPrimaryOffer
import com.gm.guardian.data.remote.model.getPrimaryPlan
import com.gm.guardian.util.FeatureFlagManager
import com.gm.guardian.util.TimeFormatter
import com.microsoft.identity.common.internal.commands.a_2
import com.onstar.guardian.BR
import com.onstar.guardian.R
import app.popup.NavigationPath
import app.popup.PopupType
import app.remote.GuardianRemoteRepository
import app.auth3.MsalAuthRepository
import androidx.core.os.ConfigurationCompat
import com.gm.guardian.data.remote.guardian.model.OfferDetails
import com.gm.guardian.data.remote.guardian.model.OfferType
import com.gm.guardian.data.remote.model.Plan
import app.review.DispatcherProvider
import app.review.SingleLiveEvent

import io.heap.core.Heap

import java.text.SimpleDateFormat
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Date
import java.util.TimeZone
import javax.inject.Inject

class PlansViewModel @Inject constructor(
    dispatcherProvider: DispatcherProvider,
    customerRepository: GuardianRemoteRepository,
    logoutHelper: LogoutHelper,
    remoteLogoutRelay: RemoteLogoutRelay,
    private val appContext: Context,
    private val dateTimeUtil: TimeFormatter,
    featureFlagProvider: FeatureFlagManager,
    configuration: Configuration,
    msalRepository: MsalAuthRepository
) : ObservableViewModel(
    dispatcherProvider,
    configuration,
    logoutHelper,
    remoteLogoutRelay,
    customerRepository,
    msalRepository,
    featureFlagProvider
) {
    @JvmField
    val planDescription = ObservableField<String>()
    @JvmField
    val statusText = ObservableField<String>()
    @JvmField
    val nextBillText = ObservableField<String>()
    val statusIcon = ObservableField<Int>()
    val statusColor = ObservableField<Int>()
    val primaryOffer = ObservableField<OfferDetails?>()
    /**
     * Null until a plan loads; each successful load replaces it with a new instance instead of
     * setting the existing one.
     */
    var showBillingNotice: ObservableBoolean? = null
    var showMxDisclaimer = false

    val offerEvents = SingleLiveEvent<OfferType?>()
    /** The call intent the call button posts (null without a number); PlansFragment starts it. */
    val intentEvent = SingleLiveEvent<android.content.Intent?>()
    /** The binding's name for [showBillingNotice]: a vehicle-free plan in a supported language. */
    val needsRefresh: ObservableBoolean? get() = showBillingNotice
    val context: Context get() = appContext
    /** As MainViewModel.isCustomerEligible: the cached eligibility flag, or no eligibility data held. */
    val isCustomerEligible: Boolean
        get() = customerRepository.cache.getEligibilityFlag(false) || !userDataManager.hasEligibilityData()

    override fun backActionType(): NavigationPath {
        return NavigationPath(PopupType.BACK_TO_HOME)
    }

    override fun shouldShowNavBar(): Boolean {
        return true
    }

    override fun corePermissionsRequired(): Boolean {
        return true
    }

    /**
     * Placeholders shown until loadPrimaryPlan succeeds, and also kept when no primary plan is
     * found.
     */
    init {
        planDescription.set("---")
        statusText.set("---")
        statusColor.set(R.color.white)
    }

    /**
     * Stores the primary offer from the eligibility response and notifies the binding through its
     * BR id. Of the errors, only INACTIVE_ACCOUNT_WITH_VEHICLES is posted to apiError; any other
     * type is dropped and primaryOffer is left unchanged.
     */
    suspend fun fetchPrimaryOffer() {
        when (val vals = customerRepository.fetchEligibilityOffers()) {
            is GuardianBodyResponse.Success -> {
                primaryOffer.set(vals.data.getPrimaryOffer())
                notifyPropertyChanged(BR.primaryOffer)
            }
            is GuardianBodyResponse.Error -> {
                run {
                    when (vals.apiError.type()) {
                        GuardianErrorType.INACTIVE_ACCOUNT_WITH_VEHICLES -> {
                            apiError.postValue(GuardianErrorType.INACTIVE_ACCOUNT_WITH_VEHICLES)
                        }
                        else -> {

                        }
                    }
                }
            }
        }
    }

    /**
     * Fetches the plans and, for the primary one, fills in the description, next-bill text and
     * expiry status, records the plan name with Heap, and sets the billing-notice and disclaimer
     * flags. With no primary plan nothing changes.
     */
    suspend fun loadPrimaryPlan() {
        // The cast is unchecked, so a Success whose data isn't a list of Plan fails only when its
        // elements are used.
        @Suppress("UNCHECKED_CAST")
        val plansResponse = customerRepository.fetchOnstarPlans() as GuardianBodyResponse<List<Plan>>

        when (plansResponse) {
            is GuardianBodyResponse.Success -> {
                val plan = plansResponse.data.getPrimaryPlan()

                plan?.let {

                    val vehicleFreePlan = plansResponse.data.getPrimaryPlan()?.isVinless ?: false

                    // The description falls back to the name; an empty result keeps the previous
                    // text.
                    val planDesc = it.description ?: it.name
                    if (planDesc.isNotEmpty()) {
                        planDescription.set(planDesc)
                    }
                    // An empty name is recorded as the same placeholder the fields start with.
                    if (it.name.isNotEmpty()) {
                        Heap.addUserProperties(mapOf("planName" to it.name))
                    } else {
                        Heap.addUserProperties(mapOf("planName" to "---"))
                    }

                    val nextBillDate = it.nextBillDate
                    nextBillText.set(if (nextBillDate != null) {
                        var dateAsLong = nextBillDate
                        // Values shorter than 13 digits are in seconds
                        if (dateAsLong.toString().length < 13) {
                            // For example, 1700000000 has 10 digits and becomes 1700000000000 ms,
                            // while a 13-digit millisecond value passes through unchanged.
                            dateAsLong *= 1000
                        }
                        // The bill date uses the device's default time zone and the first
                        // configured locale, while the expiry below uses GMT. The non-null
                        // assertion throws if the locale list yields null.
                        val timeZone = TimeZone.getDefault()
                        listOf("en-us", "en-ca", "es-us", "es-mx", "fr-ca")
                        val userLocale = ConfigurationCompat.getLocales(appContext.resources.configuration).get(0)!!
                        val dateFormatter = SimpleDateFormat("MMM. d, yyyy", userLocale)
                        val billDate = Date(dateAsLong)
                        dateFormatter.timeZone = timeZone
                        val date = dateFormatter.format(billDate)
                        appContext.getString(R.string.plan_trial_status_nextBillDate, date)
                    } else {
                        // With no next bill date, the no-cancellation text is shown instead.
                        appContext.getString(R.string.plan_trial_status_noCancallationNeeded)
                    }
                    )

                    val expiration: Long? = it.expires
                    // A recurring plan with no expiry is shown as renewing monthly; every other
                    // case is rated against the expiry date.
                    if (it.isRecurring && expiration == null) {
                        statusText.set(appContext.getString(R.string.plan_type_renews_monthly))
                        statusIcon.set(R.drawable.plans_ok_icon)
                    } else {
                        // Today and the expiry are both taken as GMT calendar dates, so the day
                        // comparisons below don't depend on the device's zone.
                        val timeZone = ZoneId.of("Etc/GMT")
                        val todayString = LocalDate.now(timeZone)
                        val utcDate: LocalDate = if (expiration != null) {
                            var dateAsLong = expiration
                            if (dateAsLong.toString().length < 13) {
                                dateAsLong *= 1000
                            }
                            val instant: Instant = Instant.ofEpochMilli(dateAsLong)
                            instant.atZone(timeZone).toLocalDate()
                        } else {
                            // A plan that isn't recurring and has no expiry is dated at the epoch,
                            // which is before today, so it falls into the expired branch.
                            val instant: Instant = Instant.ofEpochMilli(0)
                            instant.atZone(timeZone).toLocalDate()
                        }
                        val formatter = DateTimeFormatter.ofPattern("MMM. d, yyyy")
                        val expString = utcDate.format(formatter)
                        val oneWeek = utcDate.minusDays(7)
                        val oneMonth = utcDate.minusDays(30)

                        // Checks run from most to least urgent on whole days. With expiry on day
                        // D: a date after D is expired; D-6 through D gets the alert; D-29 through
                        // D-7 gets the warning; D-30 or earlier is active. Trial plans get their
                        // own wording in the last three cases, and a null inTrialPeriod counts as
                        // not in trial.
                        if (todayString > utcDate) {
                            statusText.set(
                                appContext.getString(
                                    R.string.plan_status_expired,
                                    expString
                                )
                            )
                            statusColor.set(R.color.error)
                            statusIcon.set(R.drawable.plans_error_icon2)
                        } else if (todayString > oneWeek) {
                            val expiringText = if (it.inTrialPeriod == true) {
                                appContext.getString(R.string.plan_trial_status_expiringAlert, expString)
                            } else {
                                appContext.getString(R.string.plan_status_expiring_alert, expString)
                            }
                            statusText.set(expiringText)
                            statusColor.set(R.color.error)
                            statusIcon.set(R.drawable.plans_error_icon2)
                        } else if (todayString > oneMonth) {
                            val expiringText = if (it.inTrialPeriod == true) {
                                appContext.getString(
                                    R.string.plan_trial_status_expiringWarning,
                                    expString
                                )
                            } else {
                                appContext.getString(
                                    R.string.plan_status_expiring_warning,
                                    expString
                                )
                            }
                            statusText.set(expiringText)
                            statusColor.set(R.color.yellow_orange)
                            statusIcon.set(R.drawable.plans_warn_icon)
                        } else {
                            val expiringText = if (it.inTrialPeriod == true) {
                                appContext.getString(R.string.plan_trial_status_expires, expString)
                            } else {
                                appContext.getString(R.string.plan_status_active_until, expString)
                            }
                            statusText.set(expiringText)
                            // No color is set here, so the status keeps the color it already held,
                            // which is white after init.
                            statusIcon.set(R.drawable.plans_ok_icon)
                        }

                    }

                    // True for English or French according to accessibilityUtil, or for Spanish as
                    // the first locale of the system configuration rather than the app context's.
                    val locale =
                        accessibilityUtil.isEnglishLocale() || accessibilityUtil.isFrenchLocale() ||
                                Resources.getSystem().configuration.locales[0].language.equals(
                                    "es",
                                    ignoreCase = true
                                )

                    // Both flags require a vehicle-free plan, and a null isVinless counts as not
                    // vehicle-free; the disclaimer also depends on isCountryCodeMx.
                    showBillingNotice = ObservableBoolean(vehicleFreePlan && locale)
                    showMxDisclaimer = vehicleFreePlan && isCountryCodeMx()

                    // Runs after all plan fields are set, and loadPrimaryPlan suspends until the
                    // offer fetch finishes.
                    if (vehicleFreePlan) {
                        fetchPrimaryOffer()
                    }
                }
            }
            is GuardianBodyResponse.Error -> {
                // The error response and the shared apiError are passed to a_2.s, and no plan
                // field is changed.
                a_2.s(plansResponse, apiError)
            }
        }
    }
}
