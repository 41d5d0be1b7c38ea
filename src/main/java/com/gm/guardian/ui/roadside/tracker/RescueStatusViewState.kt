/*
 * Describes what the rescue tracker screen shows, with one sealed state per phase: Loading,
 * LoadFailed, LoadedHappyPath and LoadedRescueFailed. Some constructor arguments are stored as
 * they are, while others only feed the init block, which works out the visibility and
 * accessibility properties. Every show flag set in init is ANDed with
 * showLoadedHappyPathContentViews. Only LoadedHappyPath sets that to true, so those views stay
 * hidden in the other three states.
 */
package com.gm.guardian.ui.roadside.tracker

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.gm.guardian.data.remote.guardian.model.roadside.RoadsideServiceStatus
import com.onstar.guardian.R
import app.roadside.ProviderData
import app.roadside.ProviderType
import app.roadside.RoadsideServiceOption

sealed class RescueStatusViewState(
    val callProviderButtonA11yDescription: Int =
        R.string.roadside_tracking_callTechButton_a11yDescription,
    canCallProvider: Boolean = false,
    canCancel: Boolean = false,
    val companyName: String? = null,
    val etaString: String? = null,
    val locationDescription: String? = null,
    refreshing: Boolean = false,
    val rescueTrackerViewConfig: RescueTrackerViewConfig =
        RescueTrackerViewConfig(RoadsideServiceStatus.NEW),
    @DrawableRes
    val serviceTypeIcon: Int? = null,
    @StringRes
    val serviceTypeSubtitle: Int? = null,
    @StringRes
    val serviceTypeTitle: Int? = null,
    val showLoadedHappyPathContentViews: Boolean = false,
    val showLoadedRescueFailedContentViews: Boolean = false,
    val showLoadingIndicator: Boolean = false,
    showProviderViews: Boolean = false,
    showRequestDetails: Boolean = false,
    val technicianName: String? = null,
    val vehicleYearMakeModel: String? = null,
    val partnerCallId: String? = null,
    val groupId: String? = null,
) {
    /**
     * While refreshing, the refresh icon animates and the refresh button is disabled.
     */
    val animateRefreshIcon: Boolean = refreshing
    val enableRefreshButton: Boolean = !refreshing
    /**
     * These properties are assigned once, in the init block.
     */
    val requestSummaryButtonA11yDescription: Int
    val requestSummaryButtonRotation: Float
    val showCallProviderButton: Boolean
    val showCancelViews: Boolean
    val showCompanyName: Boolean
    val showEtaViews: Boolean
    val showProviderViews: Boolean
    val showRequestDetails: Boolean
    val showServiceTypeSubtitle: Boolean
    val showTechnicianName: Boolean
    val showPartnerCallId: Boolean
    val showGroupId: Boolean

    /**
     * Only the loading indicator is shown, and every flag derived in init is false.
     */
    object Loading : RescueStatusViewState(showLoadingIndicator = true)

    object LoadFailed : RescueStatusViewState()

    /**
     * Maps the service status and provider data into the displayed state. Cancel views appear only
     * while serviceStatus.stepNumber is below APPROACHING's step number. Provider views need
     * non-null providerData, and the call button also needs a non-null callType.
     */
    class LoadedHappyPath(
        etaString: String?,
        showRequestDetails: Boolean,
        localService: RoadsideServiceOption,
        locationDescription: String,
        providerData: ProviderData?,
        refreshing: Boolean,
        serviceStatus: RoadsideServiceStatus,
        vehicleYearMakeModel: String,
        partnerCallId: String?,
        groupId: String?,
    ) : RescueStatusViewState(
        callProviderButtonA11yDescription = when (providerData?.callType) {
            /**
             * With no provider data the technician wording is the default, the same as in the
             * TECHNICIAN case.
             */
            null -> R.string.roadside_tracking_callTechButton_a11yDescription
            ProviderType.COMPANY -> R.string.roadside_tracking_callCompanyButton_a11yDescription
            ProviderType.TECHNICIAN -> R.string.roadside_tracking_callTechButton_a11yDescription
        },
        canCallProvider = providerData?.callType != null,
        canCancel = serviceStatus.stepNumber < RoadsideServiceStatus.APPROACHING.stepNumber,
        companyName = providerData?.companyName,
        etaString = etaString,
        locationDescription = locationDescription,
        refreshing = refreshing,
        rescueTrackerViewConfig = RescueTrackerViewConfig(serviceStatus),
        serviceTypeIcon = localService.iconRes,
        serviceTypeSubtitle = localService.subtitleRes,
        serviceTypeTitle = localService.titleRes,
        showLoadedHappyPathContentViews = true,
        showProviderViews = providerData != null,
        showRequestDetails = showRequestDetails,
        technicianName = providerData?.technicianName,
        vehicleYearMakeModel = vehicleYearMakeModel,
        partnerCallId = partnerCallId,
        groupId = groupId
    )

    object LoadedRescueFailed : RescueStatusViewState(showLoadedRescueFailedContentViews = true)

    init {
        // Inside init the constructor parameters shadow the properties with the same names, so
        // showRequestDetails and showProviderViews here read the raw arguments, not the derived
        // properties being assigned.
        requestSummaryButtonA11yDescription = if (showRequestDetails) {
            R.string.roadside_tracking_collapseSummary_a11yDescription
        } else {
            R.string.roadside_tracking_expandSummary_a11yDescription
        }
        // The summary toggle is turned 180 degrees when the details are expanded and 0 degrees
        // when they are collapsed.
        requestSummaryButtonRotation = if (showRequestDetails) {
            ROTATED_DEGREES
        } else {
            0f
        }
        // For example, LoadedHappyPath with a COMPANY callType and a non-null companyName gives
        // true for both showCallProviderButton and showCompanyName, while Loading gives false for
        // both.
        this.showCallProviderButton = showLoadedHappyPathContentViews && canCallProvider
        this.showCancelViews = showLoadedHappyPathContentViews && canCancel
        this.showCompanyName = showLoadedHappyPathContentViews && companyName != null
        this.showEtaViews = showLoadedHappyPathContentViews && etaString != null
        this.showProviderViews = showLoadedHappyPathContentViews && showProviderViews
        this.showRequestDetails = showLoadedHappyPathContentViews && showRequestDetails
        this.showServiceTypeSubtitle =
            showLoadedHappyPathContentViews && serviceTypeSubtitle != null
        this.showTechnicianName = showLoadedHappyPathContentViews && technicianName != null
        this.showPartnerCallId = showLoadedHappyPathContentViews && partnerCallId != null
        this.showGroupId = showLoadedHappyPathContentViews && groupId != null
    }

    companion object {
        private const val ROTATED_DEGREES = 180f
    }
}
