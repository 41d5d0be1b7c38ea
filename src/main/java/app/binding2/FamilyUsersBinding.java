/*
 * Concrete binding built straight from a root view holding a screen header and a recycler view.
 * mapBindings() puts a ConstraintLayout at slot 0 and the two id'd views at 1 and 2, the recycler
 * view is passed up to RecyclerBinding, and the root is tagged with this binding. After
 * construction the flag is 1 until executeBindings() clears it.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.gm.guardian.common.components.ScreenHeader;
import com.onstar.guardian.R;

/**
 * Binds a header and a recycler view but observes nothing, so executeBindings() only clears the pending flag and
 * onFieldChange() rejects every change.
 */
public final class FamilyUsersBinding extends RecyclerBinding {
    public long dirtyFlags = -1L;

    public static final SparseIntArray viewIdMap;

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.my_family_screen_header, 1);
        viewIdMap.put(R.id.users_recycler_view, 2);
    }

    public FamilyUsersBinding(View view) {
        this(view, androidx.databinding.ViewDataBinding.mapBindings(null, view, 3, null, viewIdMap));
    }

    private FamilyUsersBinding(View view, Object[] bindings) {
        super(view, (RecyclerView) bindings[2], null);
        ScreenHeader screenHeader = (ScreenHeader) bindings[1];
        ((ConstraintLayout) bindings[0]).setTag((Object)null);
        view.setTag(R.id.dataBinding, this);
        // Called last, after the root tag is set, so a bind is pending from construction on and
        // hasPendingBindings() stays true until the first executeBindings().
        this.invalidateAll();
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
            this.dirtyFlags = 0x1;
        }
        this.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        return false;
    }
}
