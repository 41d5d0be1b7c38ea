/*
 * Maps a row layout into TextRowBinding: one icon view and three text views, for the service type,
 * the estimated arrival time and the usage summary.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.onstar.guardian.R;

/**
 * A row with a fixed layout: the views are tagged, but executeBindings() binds no values.
 */
public final class RoadsideServiceUsageBinding extends TextRowBinding {
    public static final SparseIntArray sViewsWithIds;

    public long mDirtyFlags;

    public RoadsideServiceUsageBinding(final View view) {
        // Five slots: the root at 0, and the four untagged views at 1 to 4 as listed in
        // sViewsWithIds.
        this(view, androidx.databinding.ViewDataBinding.mapBindings(null, view, 5, null, RoadsideServiceUsageBinding.sViewsWithIds));
    }

    // The layout's views are mapped once and handed to the superclass.
    private RoadsideServiceUsageBinding(final View view, final Object[] bindings) {
        // The superclass takes the icon, then slot 3 (estimated arrival), slot 4 (usage summary)
        // and slot 2 (service type), with null as the last argument.
        super(view, (ImageView)bindings[1], (TextView)bindings[3], (TextView)bindings[4], (TextView)bindings[2], null);
        // Every bit stays set until invalidateAll() below narrows the value to 1, so the binding
        // reports pending work from the start.
        this.mDirtyFlags = -1L;
        ((ConstraintLayout)bindings[0]).setTag((Object)null);
        view.setTag(R.id.dataBinding, this);
        this.invalidateAll();
    }

    /**
     * Only clears the flag invalidateAll() sets; no view is written.
     */
    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        // Work is pending only while the flag set by invalidateAll() has not yet been cleared by
        // executeBindings().
        synchronized (this) {
            if (this.mDirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    public final boolean onFieldChange(final int n, final Object o, final int n2) {
        return false;
    }

    static {
        (sViewsWithIds = new SparseIntArray()).put(R.id.serviceTypeIcon, 1);
        RoadsideServiceUsageBinding.sViewsWithIds.put(R.id.serviceType, 2);
        RoadsideServiceUsageBinding.sViewsWithIds.put(R.id.estimatedTimeForHelpToArrive, 3);
        RoadsideServiceUsageBinding.sViewsWithIds.put(R.id.roadsideServiceUsageSummary, 4);
    }
}
