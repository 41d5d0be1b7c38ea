package app.home

import android.os.Looper
import android.view.View
import android.widget.ExpandableListView
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.start.allViews
import app.start.waitFor
import com.gm.guardian.ui.MainActivity
import com.gm.guardian.ui.savedLocations.savedLocations.SavedLocationsFragment
import com.google.android.material.navigation.NavigationView
import com.onstar.guardian.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows
import org.robolectric.annotation.Config
import java.time.Duration

/**
 * The signed-in family's lists as the screens draw them: saved locations (J23), opened from home's
 * drawer, shows a row per held place with its type's icon; without the full-screen permission the
 * start opens the permission screen (J12), which lists the permissions the app asks for and asks for them.
 */
@RunWith(RobolectricTestRunner::class)
class SignedInListsTest {

    private val family = SignedInFamily()

    @After
    fun stop() = family.backend.shutdown()

    /** The texts of the rows [list] draws, once its layout passes have run with the clock. */
    private fun drawnTexts(list: View): List<String> = waitFor {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        val group = list as android.view.ViewGroup
        (0 until group.childCount).map { group.getChildAt(it) }.filter { it.height > 0 }
            .flatMap { row -> allViews(row).filterIsInstance<TextView>().filter { it.isShown }.map { it.text.toString() } }
            .filter { it.isNotEmpty() }.takeIf { it.isNotEmpty() }
    }

    @Test
    @Config(shadows = [FullScreenIntentAllowed::class])
    fun savedLocationsDrawEachPlaceWithItsTypeIcon() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        Shadows.shadowOf(Looper.getMainLooper()).idle()
        activity.findViewById<NavigationView>(R.id.nav_view)!!.menu.performIdentifierAction(R.id.nav_saved_locations, 0)
        Shadows.shadowOf(Looper.getMainLooper()).idle()
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.primaryNavigationFragment as SavedLocationsFragment
        val list: RecyclerView = fragment.dataBinding.recyclerView
        assertEquals(listOf("School", "1 Main St"), drawnTexts(list))
        assertNotNull(list.getChildAt(0).findViewById<ImageView>(R.id.location_type_image)!!.drawable)
    }

    @Test
    fun permissionScreenListsThePermissions() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val list = waitFor { activity.findViewById<ExpandableListView>(R.id.list_permissions) }
        val texts = drawnTexts(list)
        assertTrue(texts.containsAll(listOf(activity.getString(R.string.permission_location_header),
            activity.getString(R.string.permission_microphone_header))))
        // Give access asks for the runtime permissions still missing, from the permission screen itself
        allViews(activity.window.decorView).first { it is android.widget.Button && it.text.toString() == activity.getString(R.string.lists_permission_give_access) }.performClick()
        Shadows.shadowOf(Looper.getMainLooper()).idle()
        assertTrue(Shadows.shadowOf(activity).lastRequestedPermission.requestedPermissions.contains(android.Manifest.permission.CALL_PHONE))
        assertNotNull(activity.findViewById<ExpandableListView>(R.id.list_permissions))
    }
}
