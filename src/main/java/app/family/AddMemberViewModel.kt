/*
 * Fetches an invite code for the cached family group and turns its expiry time into a rounded-up,
 * readable countdown for the add-member screen. Building the view model starts the fetch on the
 * base class's scope. generateInviteCode shows the progress indicator, reads the group from the
 * repository cache and calls the remote repository. It then posts the expiry text, the code and
 * the end of progress through LiveData. A missing group or an error response goes to apiError
 * instead, and the overrides supply the back-button analytics event and navigation-bar settings.
 */
package app.family

import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.auth3.MsalAuthRepository
import app.review.BaseViewModel
import app.review.DispatcherProvider
import app.review.SingleLiveEvent
import app.remote.GuardianRemoteRepository
import com.gm.guardian.data.local.Configuration
import com.gm.guardian.data.local.GuardianAdobeEvents
import com.gm.guardian.data.local.LogoutHelper
import com.gm.guardian.data.local.RemoteLogoutRelay
import com.gm.guardian.data.remote.guardian.model.GuardianBodyResponse
import com.gm.guardian.data.remote.guardian.model.GuardianErrorType
import com.gm.guardian.util.FeatureFlagManager
import com.microsoft.identity.common.internal.commands.a_2
import com.onstar.guardian.R
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.launch

class AddMemberViewModel(
    private val context: Context,
    dispatcherProvider: DispatcherProvider,
    configuration: Configuration,
    logoutHelper: LogoutHelper,
    remoteLogoutRelay: RemoteLogoutRelay,
    customerRepository: GuardianRemoteRepository,
    msalRepository: MsalAuthRepository,
    featureFlagProvider: FeatureFlagManager
) : BaseViewModel(
    dispatcherProvider,
    configuration,
    logoutHelper,
    remoteLogoutRelay,
    customerRepository,
    msalRepository,
    featureFlagProvider
) {

    private val singleLiveEvent = SingleLiveEvent<Any>()

    /**
     * Set from a successful response just before it is posted to inviteCodeLiveData, so callers
     * can read the code without observing.
     */
    var inviteCode: String? = null

    private val mutableInviteCode = MutableLiveData<String>()
    /**
     * Exposes the same MutableLiveData object, not a read-only view of it.
     */
    val inviteCodeLiveData: MutableLiveData<String> = mutableInviteCode

    private val mutableExpiryText = MutableLiveData<String>()
    val expiryText: MutableLiveData<String> = mutableExpiryText

    /**
     * Runs the fetch as soon as the view model is built, so the screen sees progress and then a
     * code or an error without calling anything.
     */
    init {
        scope.launch {
            generateInviteCode()
        }
    }

    suspend fun generateInviteCode() {
        shouldShowProgressIndicator.postValue(true)

        val group = customerRepository.cache.group

        // Without a cached group there is no id to ask for, so an error is posted and no request
        // is made.
        if (group == null) {
            apiError.postValue(GuardianErrorType.GROUP_CODE_CREATE_ERROR)
            return
        }

        when (val response = customerRepository.fetchGroupInviteCode(group.id)) {
            is GuardianBodyResponse.Success -> {
                // expiration value is in seconds since epoch
                val expiration = (response.data.expiration * 1000) - System.currentTimeMillis()
                // Each conversion truncates, so these are totals rather than remainders: 26 h 30
                // min left gives days 1, hours 26, minutes 1590.
                val days = TimeUnit.MILLISECONDS.toDays(expiration)
                val hours = TimeUnit.MILLISECONDS.toHours(expiration)
                val minutes = TimeUnit.MILLISECONDS.toMinutes(expiration)

                // Cases are checked in order and the first match wins, mostly rounding up to the
                // next unit when any remainder is left. For example, 2.5 days gives days 2 and
                // shows 3 days, and 26 h gives days 1 with hours % 24 = 2, so 2 days. Exactly 24 h
                // gives 1 day, and 5 h 30 min gives 6 hours. 90 min gives hours 1 and minutes 90,
                // so 2 hours, while 45 min shows 45 minutes. Anything under 2 minutes, including
                // zero or a past time, reaches the else and shows 1 minute.
                val expiryText = when {
                    // days > 1
                    days > 1 ->
                        context.getString(R.string.addMember_content_codeExpire_days, days + 1)

                    // days == 1, hours % day > 0
                    // Hours returned from milliseconds to hours is rounded down, so this represents
                    // 1 day plus what ever hours is left over.
                    days == 1L && hours % TimeUnit.DAYS.toHours(1) > 0 ->
                        context.getString(R.string.addMember_content_codeExpire_days, days + 1)

                    // days == 1, minutes % hour > 0
                    days == 1L && (minutes % TimeUnit.HOURS.toMinutes(1) > 0) ->
                        context.getString(R.string.addMember_content_codeExpire_days, days + 1)

                    // days == 1
                    //Regular days rounding
                    days == 1L ->
                        context.getString(R.string.addMember_content_codeExpire_day, days)

                    // hours == 23, minutes % hour > 0
                    hours == 23L && (minutes % TimeUnit.HOURS.toMinutes(1) > 0) ->
                        context.getString(R.string.addMember_content_codeExpire_day, days + 1)

                    // hours % day > 1, minutes % hour > 0
                    (hours % TimeUnit.DAYS.toHours(1) > 1) &&
                            (minutes % TimeUnit.HOURS.toMinutes(1) > 0) ->
                        context.getString(R.string.addMember_content_codeExpire_hours, hours + 1)

                    // hours % day > 1, minutes % hour == 0
                    //Regular hours rounding
                    (hours % TimeUnit.DAYS.toHours(1) > 1) &&
                            (minutes % TimeUnit.HOURS.toMinutes(1) == 0L) ->
                        context.getString(R.string.addMember_content_codeExpire_hours, hours)

                    // hours == 1, minutes > 60
                    hours == 1L && minutes > 60 ->
                        context.getString(R.string.addMember_content_codeExpire_hours, hours + 1)

                    // hours == 1
                    //Regular hours rounding
                    hours == 1L ->
                        context.getString(R.string.addMember_content_codeExpire_hour, hours)

                    // minutes > 1
                    //Regular minutes rounding
                    minutes > 1 ->
                        context.getString(R.string.addMember_content_codeExpire_minutes, minutes)

                    else ->
                        context.getString(R.string.addMember_content_codeExpire_minute, 1)

                }

                this.mutableExpiryText.postValue(expiryText)

                this.inviteCode = response.data.code
                this.mutableInviteCode.postValue(inviteCode)

                shouldShowProgressIndicator.postValue(false)
            }

            is GuardianBodyResponse.Error -> a_2.s(response, apiError)

        }

    }

    override fun adobeEventActionBackButton(): GuardianAdobeEvents {
        return GuardianAdobeEvents.OG_ADD_MEMBER_TAP_BACK_ACTION_ADOBE
    }

    override fun shouldShowNavBar(): Boolean = true

    override fun shouldShowNavTitle(): Boolean = false

    companion object {
        /** The static form the invite-code frame resumes through. */
        @JvmStatic
        suspend fun generateInviteCode(viewModel: AddMemberViewModel) = viewModel.generateInviteCode()
    }
}
