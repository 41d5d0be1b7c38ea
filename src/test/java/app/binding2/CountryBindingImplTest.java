package app.binding2;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.test.core.app.ApplicationProvider;

import com.onstar.guardian.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CountryBindingImplTest {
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
}
