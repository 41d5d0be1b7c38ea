package app.family

import com.gm.guardian.data.remote.guardian.model.UserRole
import com.onstar.guardian.R
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FamilyRulesTest {

    private fun member(role: UserRole, event: SessionEvent?, isOwner: Boolean = false) =
        Member(role, "guid", null, "ana", "lopez", 0, isOwner, false, null, Locale.US, event)

    @Test
    fun sessionEventDecidesWhetherAMembersServicesShowAsDisabled() {
        member(UserRole.MEMBER, SessionEvent.PermissionTurnedOff).let {
            assertTrue(it.servicesDisabled)
            assertEquals(R.string.myFamily_servicesDisabledReason_permissionsTurnedOff, it.disabledReason)
        }
        member(UserRole.MEMBER, SessionEvent.UserLoggedOff).let {
            assertTrue(it.servicesDisabled)
            assertEquals(R.string.myFamily_servicesDisabledReason_userLoggedOut, it.disabledReason)
        }
        // Location sharing off shows a reason but keeps the member's services enabled.
        member(UserRole.MEMBER, SessionEvent.LocationSharingOff).let {
            assertFalse(it.servicesDisabled)
            assertEquals(R.string.myFamily_servicesDisabledReason_locationTurnedOff, it.disabledReason)
        }
        member(UserRole.MEMBER, SessionEvent.UserLoggedIn).let {
            assertFalse(it.servicesDisabled)
            assertNull(it.disabledReason)
        }
        assertEquals("AL", member(UserRole.MEMBER, null).initials)
    }

    @Test
    fun onlyOwnersAndManagersChangeRolesAndNeverTheOwners() {
        val manager = member(UserRole.MANAGER, null)
        ManagedMemberMenu(UserRole.OWNER, manager).let {
            assertTrue(it.canChangeRole)
            assertEquals(R.string.group_demoteUser_actionSheetTitle, it.roleActionRes)
            assertEquals(R.string.group_removeUser_actionSheetTitle, it.titleRes)
        }
        assertFalse(ManagedMemberMenu(UserRole.MEMBER, member(UserRole.MEMBER, null)).canChangeRole)
        ManagedMemberMenu(UserRole.MANAGER, member(UserRole.OWNER, null, isOwner = true)).let {
            assertFalse(it.canChangeRole)
            assertNull(it.roleActionRes)
            assertEquals(R.string.group_removeUser_self_title, it.titleRes)
        }
    }
}
