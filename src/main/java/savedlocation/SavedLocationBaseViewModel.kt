/*
 * Gives saved-location screens shared helpers on top of BaseViewModel. It turns alert data into
 * display rows, and it passes a SavedLocationRequest between screens in a Bundle.
 * navigateToSavedLocation stores the request under KEY_LOCATION_DATA together with the editing and
 * home flags, and requestFromBundle reads that same key back, so the two must keep using the same
 * key string.
 */
package savedlocation

import android.os.Bundle
import app.review.BaseViewModel
import app.review.DispatcherProvider
import com.gm.guardian.data.local.Configuration
import com.gm.guardian.data.local.LogoutHelper
import com.gm.guardian.data.local.RemoteLogoutRelay
import com.gm.guardian.data.local.getUserColor
import com.gm.guardian.data.remote.guardian.model.Group
import com.gm.guardian.data.remote.guardian.model.savedLocations.SavedLocationAlert
import com.gm.guardian.data.remote.guardian.model.savedLocations.SavedLocationAlertDisplay
import com.gm.guardian.data.remote.guardian.model.savedLocations.request.SavedLocationRequest
import com.gm.guardian.util.FeatureFlagManager
import app.auth3.MsalAuthRepository
import app.remote.GuardianRemoteRepository
import androidx.core.os.bundleOf

abstract class SavedLocationBaseViewModel(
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
    companion object {
        fun buildAlertDisplays(group: Group, alertList: List<SavedLocationAlert>): ArrayList<SavedLocationAlertDisplay> {
            return ArrayList(alertList.mapNotNull {
                // An alert whose memberUserGuid matches no group member is dropped, so the result
                // can be shorter than alertList.
                val member = group.members.find { member -> member.userGuid == it.memberUserGuid } ?: return@mapNotNull null
                // The member's position in the group chooses its colour through getUserColor, so
                // reordering group members changes the colours.
                val memberIndex = group.members.indexOf(member)
                // Missing names become dashes: a first name "Ann" with no last name gives initials
                // "A-" and display name "Ann --".
                val memberInitials = "${member.firstName?.firstOrNull() ?: "-"}${member.lastName?.firstOrNull() ?: "-"}"
                val displayName = "${member.firstName ?: "--"} ${member.lastName ?: "--"}"

                SavedLocationAlertDisplay(
                    displayName,
                    member.imageUrl,
                    it,
                    getUserColor(memberIndex),
                    memberInitials
                )
            })
        }

        fun requestFromBundle(bundle: Bundle?, editing: Boolean): SavedLocationRequest {
            val request =  if (bundle != null) {
                // The cast needs a SavedLocationRequest stored under this key; a missing entry
                // (null) or a value of another type makes the cast throw.
                bundle.get("KEY_LOCATION_DATA") as SavedLocationRequest
            } else {
                SavedLocationRequest()
            }

            // only editing keeps the passed instance, otherwise a copy is used
            return if (editing) {
                request
            } else {
                request.copy()
            }
        }
    }

    /**
     * isDestinationHome defaults to false; KEY_LOCATION_DATA is the key requestFromBundle later
     * reads back.
     */
    fun navigateToSavedLocation(destination: Int, savedLocationRequest: SavedLocationRequest, editing: Boolean, isDestinationHome: Boolean = false) {
        navigate(
            destination,
            bundleOf(
                "KEY_LOCATION_DATA" to savedLocationRequest,
                "KEY_IS_EDITING" to editing,
                "KEY_IS_DESTINATION_HOME" to isDestinationHome
            )
        )
    }
}
