/*
 * Binds a layout whose avatar ImageView sits in a ConstraintLayout. The constructor looks up the
 * views, tags the root with this binding, creates a ClickAction that calls back into
 * onIndexSelected(), and then calls invalidateAll(), so the first executeBindings() attaches that
 * listener. A click posts FALSE to the view model's confirmEvent. The change callbacks and
 * executeBindings() share the dirty flags, and both read and write them under synchronized (this).
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.binding.callback.ClickAction;
import app.binding.callback.IndexCallback;
import com.gm.guardian.ui.evreMex.EvreMexViewModel;
import com.onstar.guardian.R;

/**
 * Binds the avatar click to EvreMexViewModel. Bit 2 marks a full rebind, and onFieldChange() sets bit 1
 * when the model changes.
 */
public final class EvreMexBinding2 extends EvreMexBinding implements IndexCallback {
    /**
     * Maps text_confirm_family_callout to slot 2 of the three-slot array from mapBindings; the
     * private constructor reads only slots 0 and 1.
     */
    public static final SparseIntArray sViewIdMap;
    public long mDirtyFlags;
    public final ClickAction clickListener;

    static {
        sViewIdMap = new SparseIntArray();
        sViewIdMap.put(R.id.text_confirm_family_callout, 2);
    }

    public EvreMexBinding2(View root) {
        this(root, ViewDataBinding.mapBindings(null, root, 3, null, sViewIdMap));
    }

    private EvreMexBinding2(View root, Object[] objs) {
        super(null, root, (ImageView) objs[1]);
        // Replaced by 2 when invalidateAll() runs at the end of the constructor.
        this.mDirtyFlags = -1L;
        this.imageAvatar.setTag(null);
        ((ConstraintLayout) objs[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        this.clickListener = new ClickAction(1, 0, this);
        this.invalidateAll();
    }

    @Override
    public final void onIndexSelected(int index) {
        // The model is read at click time, so a model set after binding still gets the click; with
        // none set, the click does nothing.
        EvreMexViewModel vm = EvreMexBinding2.this.viewModel;
        if (vm != null) {
            vm.confirmEvent.postValue(Boolean.FALSE);
        }

    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copying and clearing under the lock means a change flagged while the views update
            // stays set for the next pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        // Only a full rebind attaches the listener; bit 1 alone leaves executeBindings() with nothing to do.
        if ((2L & dirtyFlags) != 0L) {
            this.imageAvatar.setOnClickListener(this.clickListener);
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
            // Plain assignment, not OR, so any pending bit 1 is dropped; bit 2 is the only bit
            // executeBindings() tests.
            this.mDirtyFlags = 2L;
        }

        this.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        boolean bTmp = false;
        switch (localFieldId) {
            case 0:
                EvreMexViewModel oldValue = (EvreMexViewModel) obj;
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
