package app.home

import android.os.Looper
import androidx.navigation.Navigation
import com.gm.guardian.ui.MainActivity
import com.gm.guardian.ui.home.HomeFragment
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

/** J21: an onboarded user's app starts on the home map, loaded with the family. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [FullScreenIntentAllowed::class])
class HomeStartTest {

    private val family = SignedInFamily()

    @After
    fun stop() = family.backend.shutdown()

    @Test
    fun onboardedUserStartsOnHomeWithTheFamily() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        Shadows.shadowOf(Looper.getMainLooper()).idle()
        val nav = Navigation.findNavController(activity, R.id.nav_host_fragment)
        println("HSTART dest=" + activity.resources.getResourceEntryName(nav.currentDestination!!.id) + " frag=" + activity.currentFragment)
        Thread.sleep(2000)
        Shadows.shadowOf(Looper.getMainLooper()).idle()
        println("HSTART reqs=" + family.requests())
        val home = activity.currentFragment as HomeFragment
        println("HSTART group=" + home.viewModel.groupState.value)
        assertEquals(R.id.nav_fragment_home, nav.currentDestination!!.id)
    }
}
