/*
 * Binds a layout with an icon ImageView to a FenviZoViewModel and toggles the icon's visibility
 * from the model's isLoading observable. The constructor maps the views, tags the root and calls
 * invalidateAll(), so the first executeBindings() registers the observable in slot 0 and sets the
 * visibility. Later changes arrive through onFieldChange(), which sets bit 1 under the lock and
 * returns true to request a rebind.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import fenvizo.FenviZoViewModel;
import com.onstar.guardian.R;

/**
 * Shows the icon only while FenviZoViewModel reports loading. Bit 1 comes from the loading
 * observable and bit 4 from a full rebind.
 */
public final class TitleSubtitleBinding extends PhotoBinding {
    /**
     * Maps title to slot 2 and subtitle to slot 3 of the four-slot mapBindings array; the
     * constructor reads only slots 0 and 1.
     */
    public static final SparseIntArray sViewIdMap = new SparseIntArray();
    public long mDirtyFlags;

    static {
        sViewIdMap.put(R.id.title, 2);
        sViewIdMap.put(com.onstar.guardian.R.id.subtitle, 3);
    }

    public TitleSubtitleBinding(View root) {
        this(root, ViewDataBinding.mapBindings(null, root, 4, null, sViewIdMap));
    }

    private TitleSubtitleBinding(View root, Object[] objs) {
        super(null, root, (ImageView) objs[1]);
        // Overwritten with 4 by invalidateAll() at the end of the constructor.
        this.mDirtyFlags = -1L;
        this.imageIcon.setTag(null);
        ((ConstraintLayout) objs[0]).setTag(null);
        root.setTag(com.onstar.guardian.R.id.dataBinding, this);
        this.invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        int visibility = 0;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        // With no model, obs stays null, updateRegistration(0, null) drops any earlier
        // registration, and isLoading reads false, so the icon is hidden.
        FenviZoViewModel vm = TitleSubtitleBinding.this.viewModel;

        if ((7L & dirtyFlags) != 0L) {
            ObservableBoolean obs = null;
            if (vm != null) {
                obs = vm.isLoading;
            }

            // The 0 matches case 0 in onFieldChange(), which treats that slot as an ObservableBoolean.
            this.updateRegistration(0, obs);

            boolean isLoading = false;
            if (obs != null) {
                isLoading = obs.get();
            }

            if ((dirtyFlags & 7L) != 0L) {
                if (isLoading) {
                    dirtyFlags |= 16L;
                } else {
                    dirtyFlags |= 8L;
                }
            }

            // The icon is only shown while loading.
            visibility = isLoading ? 0 : 8;
        }

        // Example: isLoading true gives 0 (View.VISIBLE) and false gives 8 (View.GONE), so a
        // hidden icon takes no space in the layout.
        if ((7L & dirtyFlags) != 0L) {
            this.imageIcon.setVisibility(visibility);
        }

    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Assignment, not OR; bit 4 falls within mask 7, so every binding step runs.
            this.mDirtyFlags = 4L;
        }

        this.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        boolean bTmp = false;
        switch (localFieldId) {
            case 0:
                ObservableBoolean oldValue = (ObservableBoolean) obj;
                // Field 0 is a change of the whole observable; any other field returns false and
                // requests no rebind.
                if (fieldId == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 1L;
                    }

                    bTmp = true;
                    return bTmp;
                }

                return false;
            default:
                return false;
        }
    }
}
