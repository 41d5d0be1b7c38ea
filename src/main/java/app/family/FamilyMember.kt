package app.family

import com.gm.guardian.data.remote.guardian.model.UserRole
import com.onstar.guardian.R
import java.util.Locale

/** The name the family screen's Kotlin code gives this display model. */
typealias Member = FamilyMember

/**
 * Display model for one family member. It derives the full name, the uppercase initials and
 * whether this user's services are shown as disabled.
 */
class FamilyMember(role: UserRole,
                  val userId: String,
                  @JvmField
                  val email: String?,
                  val firstName: String,
                  lastName: String,
                  @JvmField
                  val permission: Int,
                  @JvmField
                  val isOwner: Boolean,
                  @JvmField
                  val isPrimary: Boolean,
                  @JvmField
                  val avatarUrl: String?,
                  locale: Locale,
                  sessionEvent: SessionEvent?) {
    val role = role
    @JvmField
    val fullName = "$firstName $lastName"
    /**
     * Uppercasing uses the given locale, so locale-specific casing rules apply to the initials.
     */
    @JvmField
    val initials = "${firstName.take(1)}${lastName.take(1)}".uppercase(locale)

    /** The confirm-family row's names: the full name, the picture's address and placeholder colour, and the line under the name. */
    @JvmField
    val name = fullName
    @JvmField
    val imageUrl = email
    @JvmField
    val imageRes = permission
    @JvmField
    val detail = avatarUrl

    @JvmField
    val servicesDisabled: Boolean
    @JvmField
    val disabledReason: Int?

    init {
        // The vals are assigned in every branch with no else. A new SessionEvent value therefore
        // fails to compile until it is handled here.
        when (sessionEvent) {
            // abnormal states, should cause functionality for this user to be disabled
            SessionEvent.PermissionTurnedOff -> {
                servicesDisabled = true
                disabledReason = R.string.myFamily_servicesDisabledReason_permissionsTurnedOff
            }
            SessionEvent.UserLoggedOff -> {
                servicesDisabled = true
                disabledReason = R.string.myFamily_servicesDisabledReason_userLoggedOut
            }

            // a reason is shown, but functionality stays enabled
            SessionEvent.LocationSharingOff -> {
                servicesDisabled = false
                disabledReason = R.string.myFamily_servicesDisabledReason_locationTurnedOff
            }

            // A signed-in member is treated like having no event: nothing is disabled and no reason is
            // shown.
            SessionEvent.UserLoggedIn -> {
                servicesDisabled = false
                disabledReason = null
            }

            null -> {
                servicesDisabled = false
                disabledReason = null
            }
        }
    }
}
