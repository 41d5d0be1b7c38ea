package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.onstar.guardian.R;

public final class AddressBinding2 extends TwoLineBinding {
    /**
     * Starts at 0, and the constructor never calls m(), so l() reports nothing pending until m()
     * is called.
     */
    public long dirtyFlags;

    public static final SparseIntArray viewIdMap;

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.ResourceIds.image_pin_icon, 1);
        viewIdMap.put(R.ResourceIds.primary_address_text, 2);
        viewIdMap.put(R.ResourceIds.secondary_address_text, 3);
    }

    @Override
    public final void h() {
        synchronized(this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean l() {
        synchronized(this) {
            if(this.dirtyFlags != 0L)
                return true;
            return false;
        }
    }

    @Override
    public final void m() {
        synchronized(this) {
            // Bit 0 is the only flag ever set. h() just clears it, and q() accepts no observable
            // changes.
            this.dirtyFlags = 1L;
        }
        s();
    }

    @Override
    public final boolean q(int localFieldId, int fieldId, Object observable) {
        return false;
    }

    public AddressBinding2(Object obj, View view, LinearLayout _linearLayout, TextView _primaryText,
                           TextView _secondaryText) {
        super(obj, view, _linearLayout, _primaryText, _secondaryText);
    }
}
