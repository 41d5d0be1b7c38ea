/*
 * Binds a fixed layout of two radio options and their reason texts that has no data expressions.
 * Construction maps the views into slots, clears their tags and marks everything dirty, and each
 * later rebind only clears the dirty flags.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.onstar.guardian.R;

public final class AdvisorReasonBinding extends RadioOptionsBinding {
    /**
     * Maps the view ids to binding slots 2 to 5; slots 0 and 1 are filled from the views' binding
     * tags instead.
     */
    public static final SparseIntArray REASON_ID_MAP = new SparseIntArray();
    public long dirtyFlags;

    static {
        REASON_ID_MAP.put(R.id.radioButtonOne, 2);
        REASON_ID_MAP.put(R.id.callAdvisorReasonOne, 3);
        REASON_ID_MAP.put(R.id.radioButtonTwo, 4);
        REASON_ID_MAP.put(R.id.callAdvisorReasonTwo, 5);
    }

    public AdvisorReasonBinding(View[] views) {
        this(views, androidx.databinding.ViewDataBinding.mapBindings(null, views, 6, null, REASON_ID_MAP));
    }

    private AdvisorReasonBinding(View[] views, Object[] bindings) {
        // The slot order links each widget to its parameter: the reason texts come from slots 3
        // and 5, a text from slot 0, and the radio buttons from slots 2 and 4, passed to the
        // superclass in that order.
        super(null, views[0], (TextView)bindings[3], (TextView)bindings[5], (TextView)bindings[0], (RadioButton)bindings[2], (RadioButton)bindings[4]);
        // -1 sets every bit only until invalidateAll() replaces it with 1 a few lines later.
        this.dirtyFlags = -1;
        this.detailText.setTag(null);
        ((RadioGroup)bindings[1]).setTag(null);
        this.setRootTag(views);
        this.invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // With nothing bound or observed, any nonzero value serves only to make
            // hasPendingBindings() report work until executeBindings() runs.
            this.dirtyFlags = 1;
        }
        this.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object ptr, int fieldId) {
        return false;
    }
}
