/*
 * Holds the state of the join-confirmation screen. It reads a verification code and a JSON-encoded
 * group from a bundle, then publishes a header naming the owner, the other members sorted by role,
 * and an HTML disclaimer. joinFamily submits the code. On success it caches the returned group and
 * calls navigateToNumberEntry, which refreshes the group and navigates onward. setupWithParameters
 * must run before joinFamily, because verificationCode is lateinit.
 */
package com.gm.guardian.ui.evreMex

import android.content.Context
import android.os.Bundle
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import androidx.databinding.ObservableField
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.auth3.MsalAuthRepository
import app.review.DispatcherProvider
import app.review.SingleLiveEvent
import com.gm.guardian.common.components.databinding.ObservableViewModel
import com.gm.guardian.data.local.Configuration
import com.gm.guardian.data.local.GuardianAdobeEvents
import com.gm.guardian.data.local.LogoutHelper
import com.gm.guardian.data.local.RemoteLogoutRelay
import com.gm.guardian.data.local.getUserColor
import com.gm.guardian.data.remote.guardian.model.Group
import com.gm.guardian.data.remote.guardian.model.GuardianBodyResponse
import com.gm.guardian.data.remote.guardian.model.UserRole
import com.gm.guardian.data.remote.model.VerificationCode
import com.gm.guardian.util.FeatureFlagManager as FeatureFlagProvider
import com.gm.guardian.util.LocaleUtil
import com.microsoft.identity.common.internal.commands.a_2
import com.onstar.guardian.R
import com.squareup.moshi.Moshi
import app.family.Member as FamilyMemberItem
import javax.inject.Inject
import app.remote.GuardianRemoteRepository

class EvreMexViewModel @Inject constructor(
    private val appContext: Context,
    dispatcherProvider: DispatcherProvider,
    configuration: Configuration,
    logoutHelper: LogoutHelper,
    remoteLogoutRelay: RemoteLogoutRelay,
    customerRepository: GuardianRemoteRepository,
    msalRepository: MsalAuthRepository,
    featureFlagProvider: FeatureFlagProvider,
    private val localeUtil: LocaleUtil,
    private val moshi: Moshi,
) : ObservableViewModel(
    dispatcherProvider,
    configuration,
    logoutHelper,
    remoteLogoutRelay,
    customerRepository,
    msalRepository,
    featureFlagProvider
) {
    lateinit var verificationCode: VerificationCode
    var currentUserGuid: String? = null

    fun setupWithParameters(parameters: Bundle?) {
        // Throws if the bundle is null, or if either entry is missing or not a String. The group
        // JSON must also parse to a non-null Group.
        verificationCode = VerificationCode(parameters!!.get("CODE_ENTRY_KEY") as String)
        val group = moshi.adapter(Group::class.java)
            .fromJson(parameters.get("GROUP_KEY") as String)!!
        // When no profile is cached this is null, and then only members whose userGuid is null are
        // filtered out below.
        currentUserGuid = customerRepository.cache.userProfile?.guid

        // The first member with the OWNER role supplies the first name used in the header title.
        val owners = group.members.firstOrNull { it.role == UserRole.OWNER }
        headerTitle.set(appContext.getString(R.string.evremex_header_title, owners?.firstName))

        // Everyone except the current user, ordered by role
        mutableMembers.value =
            group.members.filter { it.userGuid != currentUserGuid }
                .sortedBy { roles.indexOf(it.role) }
                .map {
                    // The colour comes from the member's position in the unfiltered, unsorted
                    // group list, so the sort does not change it; for example, the third member in
                    // the JSON gets getUserColor(2). Missing names show as "--".
                    FamilyMemberItem(
                        it.role,
                        it.userGuid,
                        it.imageUrl,
                        it.firstName?.trim() ?: "--",
                        it.lastName?.trim() ?: "--",
                        getUserColor(group.members.indexOf(it)),
                        false,
                        false,
                        "",
                        localeUtil.getLocale(appContext),
                        null
                    )
                }

        val disclaimer =
            appContext.getString(R.string.evremex_disclaimer_text) + " " +
                    "<u>" + appContext.getString(R.string.evremex_disclaimer_callout_link) + "</u>"

        // FROM_HTML_MODE_COMPACT turns the u tags into an underline span over the callout text.
        val text = if (disclaimer.isNotBlank()) {
            Html.fromHtml(
                disclaimer,
                Html.FROM_HTML_MODE_COMPACT
            )
        } else {
            SpannableString("")
        }
        disclaimerText.set(text)
    }

    val headerTitle = ObservableField<String>()
    val disclaimerText = ObservableField<Spanned>()

    @JvmField
    val confirmEvent = SingleLiveEvent<Any>()
    /** The disclaimer binding (EvreMexBindingImpl, posting Unit) reads the event through a getter, the sheet's binding (posting false) as a field. */
    fun getConfirmEvent(): SingleLiveEvent<Any> = confirmEvent
    /**
     * The fragment observes this and finishes its activity on any value.
     */
    val navigationEvent = SingleLiveEvent<Unit>()

    /**
     * The mutable backing is private, so observers only get the read-only members view.
     */
    private val mutableMembers = MutableLiveData<List<FamilyMemberItem>>()
    val members: LiveData<List<FamilyMemberItem>> = mutableMembers

    /**
     * Must be called from a coroutine after setupWithParameters. The progress flag is cleared
     * after either branch; on success that happens after navigation has run.
     */
    suspend fun joinFamily() {
        val tag = verificationCode
        when (val response = customerRepository.submitVerificationCode(tag, 1)) {
            is GuardianBodyResponse.Success -> {
                // Throws if a success carries no data, before any navigation happens.
                customerRepository.cache.saveGroup(response.data!!)
                navigateToNumberEntry()
            }
            is GuardianBodyResponse.Error -> {
                a_2.s(response, apiError)
            }
        }
        shouldShowProgressIndicator.value = false
    }

    suspend fun navigateToNumberEntry() {
        // Waits for the group fetch to finish before hiding progress and moving to the
        // number-entry destination.
        customerRepository.getGroup(false, 0)
        shouldShowProgressIndicator.value = false
        navigate(R.id.action_confirm_family_to_number)
    }

    /**
     * Sort keys for members: OWNER is index 0 and sorts first, then MANAGER, then MEMBER. A role
     * not in this list gets index -1 and sorts ahead of all of them.
     */
    val roles = listOf(
        UserRole.OWNER,
        UserRole.MANAGER,
        UserRole.MEMBER
    )

    /**
     * The screen shows the nav bar without a title, and its back action is reported with the
     * join-family back event.
     */
    override fun shouldShowNavBar(): Boolean = true
    override fun shouldShowNavTitle(): Boolean = false
    override fun adobeEventActionBackButton() = GuardianAdobeEvents.OG_JOIN_FAMILY_TAP_BACK_ACTION_ADOBE
}
