package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.onstar.guardian.R;

public final class TwoLineBindingImpl extends TwoLineBinding {
    /**
     * Starts at 0, and the constructor never calls invalidateAll(), so hasPendingBindings() reports nothing pending until invalidateAll()
     * is called.
     */
    public long dirtyFlags;

    public static final SparseIntArray viewIdMap;

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.image_pin_icon, 1);
        viewIdMap.put(R.id.primary_address_text, 2);
        viewIdMap.put(R.id.secondary_address_text, 3);
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if(this.dirtyFlags != 0L)
                return true;
            return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Bit 0 is the only flag ever set. executeBindings() just clears it, and onFieldChange() accepts no observable
            // changes.
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        return false;
    }

    public TwoLineBindingImpl(Object obj, View view, LinearLayout _linearLayout, TextView _primaryText,
                           TextView _secondaryText) {
        super(obj, view, _linearLayout, _primaryText, _secondaryText);
    }
}
