package app.family

import android.os.Looper
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import app.home.FullScreenIntentAllowed
import app.home.SignedInFamily
import com.gm.guardian.ui.MainActivity
import com.google.android.material.navigation.NavigationView
import com.onstar.guardian.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows
import org.robolectric.annotation.Config

/** J22: My family, opened from the drawer, lists the family's members as the backend has them. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [FullScreenIntentAllowed::class])
class MyFamilyTest {

    private val family = SignedInFamily(onboarded = false)

    @After
    fun stop() = family.backend.shutdown()

    private fun idle() {
        Shadows.shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun drawerOpensTheFamilyWithItsMembers() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        activity.findViewById<NavigationView>(R.id.nav_view)!!.menu.performIdentifierAction(R.id.nav_fragment_my_family, 0)
        idle()
        assertEquals(R.id.nav_fragment_my_family, Navigation.findNavController(activity, R.id.nav_host_fragment).currentDestination!!.id)
        assertTrue(family.awaitRequest("GET groups"))
        Thread.sleep(300)
        idle()
        val list = activity.findViewById<RecyclerView>(R.id.users_recycler_view)!!
        val names = (list.adapter as MemberListAdapter).items.filterIsInstance<MemberRow>().map { it.member.fullName }
        assertEquals(listOf("Ana Lopez", "Luis Lopez"), names)
    }
}
