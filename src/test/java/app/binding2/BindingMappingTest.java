package app.binding2;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;
import androidx.test.core.app.ApplicationProvider;

import com.onstar.guardian.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BindingMappingTest {
    @Test
    public void rowBindingMapsItsViewsByIdAndRebindsOnTheMainLooper() {
        View root = LayoutInflater.from(ApplicationProvider.getApplicationContext())
                .inflate(R.layout.item_country_selection, null, false);
        CountryBindingImpl binding = new CountryBindingImpl(root);

        assertSame(root.findViewById(R.id.country_flag), binding.flagImage);
        assertSame(root.findViewById(R.id.country_name), binding.nameText);
        assertSame(root, binding.getRoot());
        // The layout tag is consumed and the binding is found again from its root view.
        assertNull(root.getTag());
        assertSame(binding, DataBindingUtil.getBinding(root));

        // The constructor's invalidateAll schedules a rebind that the main looper runs.
        assertTrue(binding.hasPendingBindings());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(binding.hasPendingBindings());

        binding.invalidateAll();
        binding.executePendingBindings();
        assertFalse(binding.hasPendingBindings());
    }

    @Test
    public void bindingOfALayoutWithSeveralRootsMapsEveryRoot() {
        FrameLayout parent = new FrameLayout(ApplicationProvider.getApplicationContext());
        LayoutInflater.from(parent.getContext()).inflate(R.layout.include_roadside_service_type, parent, true);
        View[] roots = new View[parent.getChildCount()];
        for (int i = 0; i < roots.length; i++) roots[i] = parent.getChildAt(i);

        DialogLogoBinding binding = new DialogLogoBinding(roots);

        assertSame(roots[0], binding.iconImage);
        assertSame(roots[0], binding.getRoot());
        // Each tagged root lands in the slot its tag names; the tags are consumed.
        assertSame(roots[1], binding.titleText);
        assertSame(roots[2], binding.valueText);
        assertSame(roots[3], binding.subtitleText);
        for (View root : roots) {
            assertNull(root.getTag());
            assertSame(binding, DataBindingUtil.getBinding(root));
        }
    }
}
