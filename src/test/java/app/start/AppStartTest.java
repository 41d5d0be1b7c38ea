package app.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import androidx.navigation.NavController;
import app.review.BaseFragment;
import com.gm.guardian.data.remote.guardian.model.GuardianErrorType;
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;
import com.google.android.play.core.install.model.AppUpdateType;
import androidx.navigation.Navigation;
import androidx.test.core.app.ApplicationProvider;
import com.gm.guardian.GuardianApplication;
import com.gm.guardian.ui.MainActivity;
import com.google.android.material.navigation.NavigationView;
import com.onstar.guardian.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/**
 * The app starts as the launcher starts it, shows its first screen, and the drawer (J1) leads to
 * each destination the code names.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    private MainActivity start() {
        HostKeyStore.install();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void freshInstallStartsOnTheCarousel() {
        assertTrue(ApplicationProvider.getApplicationContext() instanceof GuardianApplication);
        MainActivity activity = start();
        NavController nav = Navigation.findNavController(activity, R.id.nav_host_fragment);
        // Nobody onboarded and no intro seen: MainActivity.navigateToOnboarding picks the carousel.
        assertEquals(R.id.nav_carousel_onboarding, nav.getCurrentDestination().getId());
        assertNotNull(activity.getCurrentFragment());
    }

    @Test
    public void drawerItemsOpenTheirScreens() {
        MainActivity activity = start();
        NavController nav = Navigation.findNavController(activity, R.id.nav_host_fragment);
        NavigationView drawer = activity.findViewById(R.id.nav_view);
        for (int id : new int[] {R.id.nav_fragment_my_family, R.id.nav_saved_locations, R.id.nav_settings}) {
            drawer.getMenu().performIdentifierAction(id, 0);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            assertEquals(id, nav.getCurrentDestination().getId());
        }
    }

    /** J1: a backend refusing this app's client makes the launcher ask the store; only an offered update starts the immediate update flow. */
    @Test
    public void refusedClientStartsAnOfferedInAppUpdate() {
        MainActivity activity = start();
        FakeAppUpdateManager store = new FakeAppUpdateManager(activity);
        activity.setAppUpdateManager(store);
        BaseFragment<?, ?> screen = (BaseFragment<?, ?>) activity.getCurrentFragment();

        screen.getViewModel().getApiError().setValue(GuardianErrorType.INVALID_CLIENT);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertFalse(store.isImmediateFlowVisible());

        store.setUpdateAvailable(2, AppUpdateType.IMMEDIATE);
        screen.getViewModel().getApiError().setValue(GuardianErrorType.INVALID_CLIENT);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(store.isImmediateFlowVisible());
    }
}
