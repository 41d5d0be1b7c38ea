package com.gm.guardian.ui.profile

import android.graphics.Bitmap
import android.telephony.PhoneNumberUtils
import android.util.Base64
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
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
import com.gm.guardian.data.local.getUserColor
import com.gm.guardian.data.remote.guardian.model.GuardianBodyResponse
import com.gm.guardian.data.remote.guardian.model.GuardianStatusResponse
import com.gm.guardian.data.remote.guardian.model.UserProfile
import com.gm.guardian.data.remote.model.ProfileImage
import com.gm.guardian.data.remote.model.ProfileImageResponse
import com.gm.guardian.util.FeatureFlagManager
import com.gm.guardian.util.ImageHelper
import com.microsoft.identity.common.internal.commands.a_2
import java.io.ByteArrayOutputStream
import kotlinx.coroutines.launch
import app.roadside.AppUtil.getFullName
import roles.toRoleLabel

/**
 * On showing the profile a user goes through the following steps:
 *
 * - [loadProfile] (eagerly called in init) will do the following
 * - - if the profile has an image URL, display that
 * - - otherwise call [applyUserProfile] which will
 * - - - show the letters in the user color
 *
 * When the user selects a new image:
 *
 * - The selected image is sent to [updateProfileImage]
 * - [updateProfileImage] calls [uploadProfileImage] which:
 * - - uploads the image to the backend
 * - - if SUCCESSFUL: will set [userImageUrl] and call [imageUtil.preloadImage] to load in the image
 */
class ProfileViewModel(
    dispatcherProvider: DispatcherProvider,
    customerRepository: GuardianRemoteRepository,
    logoutHelper: LogoutHelper,
    val imageUtil: ImageHelper,
    remoteLogoutRelay: RemoteLogoutRelay,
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
    val event = SingleLiveEvent<String>()
    // true when the photo row is tapped; the fragment then opens the add-photo dialog
    @JvmField val permissionFailureEvent = SingleLiveEvent<Boolean>()
    @JvmField
    val title = ObservableField("")
    @JvmField
    val userEmail = ObservableField("")
    @JvmField
    val userPhone = ObservableField("")
    @JvmField
    val userFullName = ObservableField("")
    @JvmField
    val userRole = ObservableField<Int>()
    @JvmField
    val userImageUrl = ObservableField("") // will only be populated if there is a imageURL
    @JvmField
    val userColor = ObservableInt(0) // will be populated with the default user color
    @JvmField
    val userInitials = ObservableField<String>() // will be populated with the letters

    @JvmField
    var loading = false

    init {
        loadProfile()
    }

    override fun backActionType(): NavigationPath = NavigationPath(PopupType.BACK_TO_HOME)

    override fun corePermissionsRequired() = true
    override fun shouldShowNavTitle() = false
    override fun shouldShowNavBar() = true

    fun updateProfileImage(imageUpdate: Bitmap) {
        // Works on a mutable ARGB_8888 copy so the caller's bitmap is left as it was.
        val imageCopy = imageUpdate.copy(Bitmap.Config.ARGB_8888, true)
        // Always 200x200 whatever the source size, so a non-square image is stretched.
        val scaledImage = Bitmap.createScaledBitmap(imageCopy, 200, 200, true)
        val byteArray = ByteArrayOutputStream()
        // PNG is lossless, so the quality value of 100 is ignored.
        scaledImage.compress(Bitmap.CompressFormat.PNG, 100, byteArray)
        val imageAsString: String =
            Base64.encodeToString(byteArray.toByteArray(), Base64.DEFAULT).replace("\\s".toRegex(), "")
        val profileImage = ProfileImage(imageAsString)
        // The upload runs in the background, so this returns before the result is known.
        scope.launch { uploadProfileImage(profileImage) }
    }

    fun loadProfile() {
        // With no cached profile nothing is set and the fields keep their earlier values.
        customerRepository.cache.userProfile?.let {
            userEmail.set(it.email ?: "")
            // A number that formatting can't handle (a null result or IllegalStateException) keeps
            // the raw number (or empty), and NullPointerException gives an empty string.
            val phone: String = try {
                PhoneNumberUtils.formatNumber(it.phone, "") ?: it.phone ?: ""
            } catch (ex: IllegalStateException) {
                it.phone ?: ""
            } catch (ex: NullPointerException) {
                ""
            }
            userPhone.set(phone)
            userFullName.set(getFullName(it.firstName, it.lastName))
            userRole.set(it.role.toRoleLabel())
            // A blank URL counts as no image, so initials are shown instead.
            if (!it.imageUrl.isNullOrBlank()) {
                userImageUrl.set(it.imageUrl)
            } else {
                applyUserProfile(it)
            }
            title.set("")
        }
    }

    suspend fun refreshProfile() {
        shouldShowProgressIndicator.postValue(true)
        when (val res = customerRepository.getGroup(false, 1)) {
            is GuardianBodyResponse.Success -> {
            }
            is GuardianBodyResponse.Error -> a_2.s(res, apiError)
        }
        shouldShowProgressIndicator.postValue(false)
    }

    fun applyUserProfile(userProfile: UserProfile) {
        val initials = StringBuilder()
        initials.apply {
            // Initials are first name, then last name.
            append(userProfile.firstName.take(1))
            append(userProfile.lastName.take(1))
        }
        userInitials.set(initials.toString())
        // Color and URL change only when an image id exists; otherwise just the initials are
        // updated.
        userDataManager.getMemberIndex()?.let { id ->
            getUserColor(id).let {
                if (userColor.get() != it) {
                    userColor.set(it)
                }
            }
            // Clearing the URL lets the view fall back to initials and color.
            userImageUrl.set(null) // removes URL
        }
    }

    suspend fun uploadProfileImage(image: ProfileImage) {
        // Read before the upload so it reflects the previous image; the rating prompt only follows
        // replacing an existing image.
        val hadImageBefore = userDataManager.userProfile?.imageUrl != null
        shouldShowProgressIndicator.postValue(true)
        when (val imageResponse = customerRepository.uploadProfileImage(image)) {
            is GuardianBodyResponse.Success -> {
                // Clear initials so they aren't drawn with the new image.
                userInitials.set("")
                val imageUrl = (imageResponse.data as ProfileImageResponse).imageUrl
                userImageUrl.set(imageUrl)
                imageUtil.preloadImage(imageUrl)
                if (hadImageBefore) attemptToDisplayInAppRating()
            }
            is GuardianBodyResponse.Error -> {
                a_2.s(imageResponse, apiError)
                // Hide the indicator here because the return skips the last line.
                shouldShowProgressIndicator.postValue(false)
                return
            }
        }
        shouldShowProgressIndicator.postValue(false)
    }

    /**
     * Clears the profile image on the server; on success the cached profile is shown again with
     * initials and color.
     */
    suspend fun checkGuardianStatus() {
        shouldShowProgressIndicator.postValue(true)

        when (val response = customerRepository.clearProfileImage()) {
            GuardianStatusResponse.Success -> {
                customerRepository.cache.userProfile?.let { applyUserProfile(it) }
            }

            is GuardianStatusResponse.Error -> {
                apiError.postValue(response.apiError.type())
            }
        }
        shouldShowProgressIndicator.postValue(false)
    }
}
