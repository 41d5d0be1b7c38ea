package app.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import androidx.databinding.DataBindingUtil;
import androidx.navigation.Navigation;
import androidx.test.core.app.ApplicationProvider;
import app.binding2.AccountLinkingBindingImpl;
import app.binding2.EvreMexBinding2;
import app.binding2.EvreMexBindingImpl;
import app.binding2.PlansBindingImpl;
import app.binding2.VehicleAddedSuccessBinding;
import com.gm.guardian.ui.MainActivity;
import com.google.android.material.navigation.NavigationView;
import com.onstar.guardian.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** Bindings that came back into the app's mapper (ui2 part): their screens open and bind. */
@RunWith(RobolectricTestRunner.class)
public class BroughtBindingsTest {

    @Test
    public void plansOpenFromTheDrawerAndBindTheirViewModel() {
        HostKeyStore.install();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        NavigationView drawer = activity.findViewById(R.id.nav_view);
        drawer.getMenu().performIdentifierAction(R.id.nav_fragment_plans, 0);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.nav_fragment_plans,
                Navigation.findNavController(activity, R.id.nav_host_fragment).getCurrentDestination().getId());

        PlansBindingImpl plans = DataBindingUtil.getBinding(activity.getCurrentFragment().requireView());
        // No offer and no vehicle-free plan: the button offers the plain call, the status shows its placeholder.
        assertEquals(activity.getString(R.string.plan_button_title), plans.backButton.getText().toString());
        assertEquals(plans.viewModel.statusText.get(), plans.subtitleText.getText().toString());
    }

    @Test
    public void mapperGivesTheBroughtLayoutsTheirBindings() {
        LayoutInflater inflater = LayoutInflater.from(
                new ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.Theme_Guardian));
        assertTrue(DataBindingUtil.inflate(inflater, R.layout.fragment_account_linking, null, false) instanceof AccountLinkingBindingImpl);
        assertTrue(DataBindingUtil.inflate(inflater, R.layout.fragment_vehicle_added, null, false) instanceof VehicleAddedSuccessBinding);
        assertTrue(DataBindingUtil.inflate(inflater, R.layout.fragment_confirm_family, null, false) instanceof EvreMexBindingImpl);
        assertTrue(DataBindingUtil.inflate(inflater, R.layout.sheet_confirm_family, null, false) instanceof EvreMexBinding2);
    }
}
