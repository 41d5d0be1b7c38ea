package app.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import backend.GuardianBackendServer;
import com.gm.guardian.data.local.Configuration;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import okhttp3.mockwebserver.RecordedRequest;
import androidx.databinding.DataBindingUtil;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.test.core.app.ApplicationProvider;
import app.binding2.CountrySelectionBindingImpl;
import app.binding2.LegalTermsBinding;
import app.binding2.SettingsFormBindingImpl;
import com.gm.guardian.DataBinderMapperImpl;
import com.gm.guardian.ui.MainActivity;
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity;
import com.google.android.material.navigation.NavigationView;
import com.onstar.guardian.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** The settings screens bind through the app's mapper and their buttons lead on (UI part). */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {

    @Test
    public void mapperBindsEachLayoutToItsClassAndRejectsAForeignTag() {
        LayoutInflater inflater = LayoutInflater.from(ApplicationProvider.getApplicationContext());
        assertTrue(DataBindingUtil.inflate(inflater, R.layout.fragment_settings, null, false) instanceof SettingsFormBindingImpl);
        assertTrue(DataBindingUtil.inflate(inflater, R.layout.fragment_legal_terms, null, false) instanceof LegalTermsBinding);

        DataBinderMapperImpl mapper = new DataBinderMapperImpl();
        View view = inflater.inflate(R.layout.fragment_settings, null, false);
        view.setTag("layout/fragment_legal_terms_0");
        assertThrows(IllegalArgumentException.class, () -> mapper.getDataBinder(null, view, R.layout.fragment_settings));
        // A layout this module has no binding for is left to the other mappers.
        assertNull(mapper.getDataBinder(null, view, R.layout.dialog_standard));
    }

    private MainActivity openSettings() {
        HostKeyStore.install();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        NavigationView drawer = activity.findViewById(R.id.nav_view);
        drawer.getMenu().performIdentifierAction(R.id.nav_settings, 0);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void legalTermsOpenFromSettingsAndAcknowledgementsOpenTheLicences() {
        MainActivity activity = openSettings();
        NavController nav = Navigation.findNavController(activity, R.id.nav_host_fragment);
        SettingsFormBindingImpl settings = DataBindingUtil.getBinding(activity.getCurrentFragment().requireView());
        settings.deleteButton.performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.nav_fragment_legal_terms_settings, nav.getCurrentDestination().getId());

        LegalTermsBinding legal = DataBindingUtil.getBinding(activity.getCurrentFragment().requireView());
        legal.buttonOne.performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Intent started = Shadows.shadowOf(activity.getApplication()).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(OssLicensesMenuActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void countryListsTheCountriesAndNextSavesThePickedOne() {
        GuardianBackendServer backend = new GuardianBackendServer().start(0);
        try {
            new Configuration(ApplicationProvider.getApplicationContext()).setPapiUrl(backend.url());
            MainActivity activity = openSettings();
            SettingsFormBindingImpl settings = DataBindingUtil.getBinding(activity.getCurrentFragment().requireView());
            settings.changePinButton.performClick();
            drawn();
            assertEquals(R.id.nav_fragment_country,
                    Navigation.findNavController(activity, R.id.nav_host_fragment).getCurrentDestination().getId());

            // The drawn rows: each country's flag and name.
            RecyclerView list = activity.findViewById(R.id.recycler_view_countries);
            List<String> names = new ArrayList<>();
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                assertTrue(row.getHeight() > 0 && ((ImageView) row.findViewById(R.id.country_flag)).getDrawable() != null);
                names.add(((TextView) row.findViewById(R.id.country_name)).getText().toString());
            }
            assertEquals(Arrays.asList("United States", "Canada", "Mexico"), names);
            // No country in the profile yet: Next stays off until one is picked.
            CountrySelectionBindingImpl country = DataBindingUtil.getBinding(activity.getCurrentFragment().requireView());
            assertFalse(country.nextButton.isEnabled());
            list.getChildAt(1).performClick();
            drawn();
            assertTrue(list.getChildAt(1).isActivated());
            assertTrue(country.nextButton.isEnabled());
            assertEquals(activity.getString(R.string.global_button_next), country.nextButton.getText().toString());
            country.nextButton.performClick();
            RecordedRequest put = TestSupportKt.waitFor(() -> backend.getDispatcher().getReceived().stream()
                    .filter(r -> r.getMethod().equals("PUT")).findFirst().orElse(null));
            assertTrue(put.getPath().endsWith("/profile") && put.getBody().readUtf8().contains("\"CA\""));
        } finally {
            backend.shutdown();
        }
    }

    /** Lets the clock, the answers and the screen's layout passes run, as a user's device does. */
    private static void drawn() {
        for (int i = 0; i < 20; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }
}
