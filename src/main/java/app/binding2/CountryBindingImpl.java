/*
 * Concrete binding for the two-view layout: the constructor maps the image and the text out of the
 * root, tags the root with itself and marks a full bind pending. No data is bound, so after
 * construction the flag only moves between 1, set by invalidateAll(), and 0, cleared by
 * executeBindings().
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.onstar.guardian.R;

public final class CountryBindingImpl extends CountryBinding {
    public long dirtyFlags = -1L;

    public static final SparseIntArray viewIdMap;

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.country_flag, 1);
        viewIdMap.put(R.id.country_name, 2);
    }

    public CountryBindingImpl(final View view) {
        // Three slots: slot 0 holds a ConstraintLayout whose tag is cleared below, and viewIdMap
        // puts the two id'd views at 1 and 2.
        this(view, androidx.databinding.ViewDataBinding.mapBindings(null, view, 3, null, viewIdMap));
    }

    private CountryBindingImpl(final View view, final Object[] bindings) {
        super((Object) null, view, (ImageView)bindings[1], (TextView)bindings[2]);
        ((ConstraintLayout)bindings[0]).setTag((Object) null);
        // This tag lets DataBindingUtil.getBinding(view) return this binding.
        view.setTag(R.id.dataBinding, this);
        this.invalidateAll();
    }

    @Override
    public final void executeBindings() {
        // Nothing is bound here; this only clears the pending bit set by invalidateAll().
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    public final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }


}
