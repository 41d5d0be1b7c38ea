/*
 * Holds the first and last name being edited, decides whether saving is allowed, and sends the
 * change to the remote repository. Each setter that really changes a value recomputes
 * isSaveEnabled. backActionType reads that flag: while a save is possible it blocks leaving and
 * fires unsavedChangesEvent so the fragment can ask for confirmation. saveName pops the screen
 * only on a successful response.
 */
package com.gm.guardian.ui.profile

import androidx.databinding.ObservableBoolean
import app.auth3.MsalAuthRepository
import app.popup.NavigationPath
import app.popup.PopupType
import app.remote.GuardianRemoteRepository
import app.review.DispatcherProvider
import app.review.SingleLiveEvent
import com.gm.guardian.common.components.databinding.ObservableViewModel
import com.gm.guardian.data.local.Configuration
import com.gm.guardian.data.local.LogoutHelper
import com.gm.guardian.data.local.RemoteLogoutRelay
import com.gm.guardian.data.remote.guardian.model.GuardianBodyResponse
import com.gm.guardian.util.FeatureFlagManager
import com.microsoft.identity.common.internal.commands.a_2
import com.onstar.guardian.R

class NameUpdateViewModel(
    dispatcherProvider: DispatcherProvider,
    configuration: Configuration,
    logoutHelper: LogoutHelper,
    remoteLogoutRelay: RemoteLogoutRelay,
    customerRepository: GuardianRemoteRepository,
    msalRepository: MsalAuthRepository,
    featureFlagProvider: FeatureFlagManager
): ObservableViewModel(
    dispatcherProvider,
    configuration,
    logoutHelper,
    remoteLogoutRelay,
    customerRepository,
    msalRepository,
    featureFlagProvider
) {
    @JvmField
    val isSaveEnabled = ObservableBoolean(false)
    val unsavedChangesEvent = SingleLiveEvent<Boolean>()

    /**
     * Assigning an equal value is ignored, so updateSaveEnabled runs only on real changes, here
     * and in lastName.
     */
    var firstName: String = ""
        set(value) {
            if (field != value) {
                field = value
                updateSaveEnabled()
            }
        }
    var lastName: String = ""
        set(value) {
            if (field != value) {
                field = value
                updateSaveEnabled()
            }
        }

    /**
     * Copies the stored profile into both fields through their setters. After both are copied the
     * names equal the profile, so save stays disabled. With no profile the fields stay empty and
     * isSaveEnabled keeps its false default.
     */
    init {
        with(userDataManager.userProfile) {
            this?.let { profile ->
                this@NameUpdateViewModel.firstName = profile.firstName
                this@NameUpdateViewModel.lastName = profile.lastName
            }
        }
    }

    suspend fun saveName() {
        // Trimmed values are sent, the same form that updateSaveEnabled compares against the
        // profile.
        val resp = customerRepository.updateUserName(
            firstName.trim(),
            lastName.trim()
        )

        when (resp) {
            is GuardianBodyResponse.Success -> {
                navigate(R.id.action_pop)
            }
            is GuardianBodyResponse.Error -> {
                a_2.s(resp, apiError)
            }
        }
    }

    override fun backActionType(): NavigationPath {
        return if (isSaveEnabled.get()) {
            // The event is posted before PREVENT is returned, so the fragment can show the discard
            // dialog instead of leaving the screen.
            unsavedChangesEvent.value = true
            NavigationPath(PopupType.PREVENT)
        } else {
            NavigationPath(PopupType.POP_DEFAULT)
        }
    }

    fun updateSaveEnabled() {
        // The comparison uses trimmed input, so changing "Ann" to "Ann " counts as unchanged. When
        // there is no profile the equality fails, and any pair of non-blank names counts as
        // changed.
        val isNameChanged = !(firstName.trim() == userDataManager.userProfile?.firstName &&
                lastName.trim() == userDataManager.userProfile?.lastName)
        // Both names must be non-blank after trimming and must differ from the profile. For
        // example, first "Ann" with last "  " keeps save disabled.
        isSaveEnabled.set(
            firstName.trim().isNotEmpty()
                    && lastName.trim().isNotEmpty()
                    && isNameChanged
        )
    }

    override fun corePermissionsRequired(): Boolean {
        return true
    }

    override fun shouldShowNavBar(): Boolean {
        return true
    }

    override fun shouldShowNavTitle(): Boolean {
        return false
    }
}
