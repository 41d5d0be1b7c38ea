package app.family

import android.os.Looper
import androidx.fragment.app.DialogFragment
import androidx.navigation.Navigation
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.start.allViews
import app.start.waitFor
import com.gm.guardian.ui.myFamily.MyFamilyFragment
import app.home.FullScreenIntentAllowed
import app.home.SignedInFamily
import com.gm.guardian.ui.MainActivity
import com.google.android.material.navigation.NavigationView
import com.onstar.guardian.R
import org.junit.After
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows
import org.robolectric.annotation.Config

/**
 * J22: My family, opened from the drawer, lists the family's members as the backend has them; a
 * member's manage button opens the manage-member sheet, whose remove entry asks for confirmation.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [FullScreenIntentAllowed::class])
class MyFamilyTest {

    private val family = SignedInFamily(onboarded = false)

    @After
    fun stop() = family.backend.shutdown()

    private fun idle() {
        Shadows.shadowOf(Looper.getMainLooper()).idle()
    }

    private fun openFamily(): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        activity.findViewById<NavigationView>(R.id.nav_view)!!.menu.performIdentifierAction(R.id.nav_fragment_my_family, 0)
        idle()
        assertEquals(R.id.nav_fragment_my_family, Navigation.findNavController(activity, R.id.nav_host_fragment).currentDestination!!.id)
        assertTrue(family.awaitRequest("GET groups"))
        // The answer is read on a background thread; the list fills once it reaches the screen.
        waitFor { (activity.findViewById<RecyclerView>(R.id.users_recycler_view)?.adapter as? MemberListAdapter)?.items?.takeIf { it.isNotEmpty() } }
        // The screen's layout passes run as the device's clock moves on.
        repeat(10) { Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) }
        return activity
    }

    /** The rows the list draws, each as the texts it shows. */
    private fun drawnRows(activity: MainActivity): List<List<String>> {
        val list = activity.findViewById<RecyclerView>(R.id.users_recycler_view)!!
        return (0 until list.childCount).map { list.getChildAt(it) }.filter { it.height > 0 }
            .map { row -> allViews(row).filterIsInstance<TextView>().filter { it.isShown }.map { it.text.toString() }.filter { it.isNotEmpty() } }
    }

    @Test
    fun drawerOpensTheFamilyWithItsMembers() {
        // Ana (the signed-in owner) shows as her initials and "Me", Luis by his name.
        assertEquals(listOf(listOf("AL", "Me"), listOf("LL", "Luis Lopez")), drawnRows(openFamily()))
    }

    /** A family that comes back without members gives no list, and the screen's spinner goes away. */
    @Test
    fun aFamilyThatFailsToLoadLeavesNoSpinner() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        family.backend.dispatcher.put("${SignedInFamily.API}/groups", listOf(mapOf("id" to 7, "name" to "Lopez", "members" to emptyList<Any>())))
        val fetched = family.requests().count { it == "GET groups" }
        activity.findViewById<NavigationView>(R.id.nav_view)!!.menu.performIdentifierAction(R.id.nav_fragment_my_family, 0)
        waitFor { family.requests().count { it == "GET groups" }.takeIf { it > fetched } }
        waitFor { activity.mainActivityBinding.contentFrame.takeIf { it.visibility == android.view.View.GONE } }
    }

    /** Taps the sheet entry [entry] for Luis and then the confirming [button] of the dialog shown under [key]. */
    private fun confirmForLuis(activity: MainActivity, fragment: MyFamilyFragment, entry: Int, key: String, button: Int) {
        allViews(fragment.bottomSheetDialog.window!!.decorView).filterIsInstance<TextView>()
            .first { it.text == activity.getString(entry) }.performClick()
        idle()
        assertFalse(fragment.bottomSheetDialog.isShowing)
        val dialog = fragment.parentFragmentManager.findFragmentByTag(key) as DialogFragment
        allViews(dialog.requireView()).filterIsInstance<TextView>().first { it.text == activity.getString(button) }.performClick()
        idle()
    }

    /** Luis's row as the list shows it, and its manage button tapped: the manage-member sheet opens. */
    private fun manageLuis(activity: MainActivity): MyFamilyFragment {
        val list = activity.findViewById<RecyclerView>(R.id.users_recycler_view)!!
        val adapter = list.adapter as MemberListAdapter
        val luis = adapter.items.indexOfFirst { (it as? MemberRow)?.member?.fullName == "Luis Lopez" }
        (list.getChildViewHolder(list.getChildAt(luis)) as MemberViewHolder).binding.actionButton.performClick()
        idle()
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.primaryNavigationFragment as MyFamilyFragment
        assertTrue(fragment.bottomSheetDialog.isShowing)
        return fragment
    }

    @Test
    fun manageSheetAsksBeforeRemovingAMember() {
        val activity = openFamily()
        val fragment = manageLuis(activity)
        // Confirming removes Luis from the family at the backend.
        family.backend.dispatcher.put("${SignedInFamily.API}/groups/7/members/g-luis", mapOf("userGuid" to "g-luis"), inCollection = true)
        confirmForLuis(activity, fragment, R.string.group_removeUser_actionSheetTitle,
            "MyFamilyFragment:remove-someone-else-dialog-request-key", R.string.group_removeUser_button)
        assertTrue(family.awaitRequest("DELETE groups/7/members/g-luis"))
    }

    /** An admin's Add member opens the invite screen, which shows the group's code and shares it. */
    @Test
    fun addMemberShowsAndSharesTheGroupsCode() {
        family.backend.dispatcher.put("${SignedInFamily.API}/groups/7/code", mapOf("code" to "LOPEZ7", "expiration" to 1_893_456_000L))
        val activity = openFamily()
        waitFor { activity.findViewById<android.view.View>(R.id.action_add_member) }.performClick()
        waitFor { allViews(activity.window.decorView).firstOrNull { it is TextView && it.isShown && it.text == "LOPEZ7" } }
        val shared = Shadows.shadowOf(activity).nextStartedActivity.getParcelableExtra<android.content.Intent>(android.content.Intent.EXTRA_INTENT)!!
        assertTrue(shared.getStringExtra(android.content.Intent.EXTRA_TEXT)!!.contains("LOPEZ7"))
    }

    @Test
    fun confirmingARoleChangeSendsTheNewRole() {
        val activity = openFamily()
        confirmForLuis(activity, manageLuis(activity), R.string.group_promoteUser_actionSheetTitle,
            "MyFamilyFragment:edit-group-member-role-to-manager-dialog-request-key", R.string.group_promoteUser_button)
        assertTrue(family.awaitRequest("PUT groups/7/members/g-luis"))
        assertTrue(family.backend.dispatcher.received.first { it.method == "PUT" }.body.readUtf8().contains("\"MANAGER\""))
    }
}
