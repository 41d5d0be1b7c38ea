package app.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.SupportMenuInflater;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.NavGraph;
import androidx.navigation.NavOptions;
import androidx.navigation.Navigator;
import androidx.navigation.ui.NavigationUI;
import androidx.test.core.app.ApplicationProvider;
import com.onstar.guardian.R;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's navigation graph and drawer menu as MainActivity joins them: the graph inflates from
 * R.navigation.nav_guardian_app, each drawer item reaches its destination through
 * NavigationUI.onNavDestinationSelected (MainActivity.onNavigationItemSelected), the sign-out
 * actions end on onboarding and onboarding's way home ends on home, each with the back stack cleared.
 */
@RunWith(RobolectricTestRunner.class)
public class NavGraphDrawerTest {
    /** Records navigation instead of showing fragments. */
    static final class RecordingNavigator extends Navigator<NavDestination> {
        private final String name;
        RecordingNavigator(String name) { this.name = name; }
        @Override public NavDestination createDestination() { return new NavDestination(name); }
        @Override public NavDestination navigate(NavDestination d, Bundle args, NavOptions o, Navigator.Extras e) { return d; }
        @Override public boolean popBackStack() { return true; }
    }

    private final Context context = ApplicationProvider.getApplicationContext();
    private NavController nav;

    @Before
    public void setUp() {
        nav = new NavController(context);
        nav.getNavigatorProvider().addNavigator("fragment", new RecordingNavigator("fragment"));
        nav.getNavigatorProvider().addNavigator("dialog", new RecordingNavigator("dialog"));
        NavGraph graph = nav.getNavInflater().inflate(R.navigation.nav_guardian_app);
        nav.setGraph(graph);
    }

    @Test
    public void startsAtHomeAndEachDrawerItemOpensItsScreen() {
        assertEquals(R.id.nav_fragment_home, nav.getCurrentDestination().getId());
        Menu menu = new MenuBuilder(context);
        new SupportMenuInflater(context).inflate(R.menu.nav_drawer_menu, menu);
        int[] items = {R.id.nav_fragment_my_family, R.id.nav_saved_locations, R.id.nav_settings,
            R.id.nav_fragment_plans, R.id.nav_fragment_feedback, R.id.nav_debug_menu};
        for (int id : items) {
            MenuItem item = menu.findItem(id);
            assertNotNull(item);
            assertTrue(NavigationUI.onNavDestinationSelected(item, nav));
            assertEquals(id, nav.getCurrentDestination().getId());
        }
        // Sign-out is a drawer item with no screen: MainActivity handles it with a dialog.
        MenuItem signOut = menu.findItem(R.id.nav_fragment_auth);
        assertNotNull(signOut);
        assertFalse(NavigationUI.onNavDestinationSelected(signOut, nav));
    }

    @Test
    public void signOutActionsClearTheBackStack() {
        nav.navigate(R.id.action_home_to_settings);
        nav.navigate(R.id.action_home_log_out);
        assertEquals(R.id.nav_onboarding, nav.getCurrentDestination().getId());
        assertFalse(nav.popBackStack());

        nav.navigate(R.id.action_go_home);
        nav.navigate(R.id.action_home_msal_log_out);
        assertEquals(R.id.nav_msal_onboarding, nav.getCurrentDestination().getId());
        assertFalse(nav.popBackStack());

        // Onboarding's way home leaves home as the root, so back there leaves the app.
        nav.navigate(R.id.nav_fragment_permission);
        nav.navigate(R.id.action_permission_to_home);
        assertEquals(R.id.nav_fragment_home, nav.getCurrentDestination().getId());
        assertFalse(nav.popBackStack());
    }
}
