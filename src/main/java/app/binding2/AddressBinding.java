/*
 * Concrete binding for a header of three text views that binds no expressions. Its only state is a
 * dirty flag: invalidateAll() sets it, executeBindings() clears it, and hasPendingBindings()
 * reports it in between.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.onstar.guardian.R;

public final class AddressBinding extends RoadsideHeaderBinding {
    /**
     * Filled once in the static block; the three ids map to slots 1 to 3, and slot 0 is not
     * listed.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    /**
     * Starts at 0 because the constructor never calls invalidateAll(), so nothing is pending until
     * something invalidates this binding.
     */
    public long dirtyFlags;

    @Override // androidx.databinding.ViewDataBinding
    public final boolean onFieldChange(int i, Object obj, int i2) {
        // Returning false means no field change ever marks this binding dirty.
        return false;
    }

    static {
        viewIdMap.put(R.id.distance_miles_text, 1);
        viewIdMap.put(R.id.primary_address_text, 2);
        viewIdMap.put(R.id.secondary_address_text, 3);
    }

    public AddressBinding(View view, LinearLayout linearLayout, TextView textView, TextView textView2, TextView textView3, Object obj) {
        // The root view, the layout and the three text views go to the base unchanged, with obj
        // last.
        super(view, linearLayout, textView, textView2, textView3, obj);
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void executeBindings() {
        // Nothing is bound here. The pass only clears the flag that invalidateAll() set.
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void invalidateAll() {
        synchronized (this) {
            // Bit 1 keeps hasPendingBindings() true until the next executeBindings() clears it.
            this.dirtyFlags = 1;
        }
        requestRebind();
    }
}
