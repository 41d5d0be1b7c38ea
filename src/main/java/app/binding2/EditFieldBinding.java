/*
 * Fills the input-field views from four tagged slots and then does no binding work: each rebind
 * clears the dirty flags, and no fields are observed.
 */
package app.binding2;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

public final class EditFieldBinding extends InputFieldBinding {
    public long dirtyFlags;

    public EditFieldBinding(View[] views) {
        // With no id map, all four slots come from the views' binding tags.
        this(views, androidx.databinding.ViewDataBinding.mapBindings(null, views, 4, null, null));
    }

    private EditFieldBinding(View[] views, Object[] bindings) {
        // Slot 1 is the leading icon, 2 the edit text, 3 the trailing icon and 0 the underline,
        // matching the superclass parameter order.
        super(null, views[0], ((ImageView)bindings[1]), ((EditText)bindings[2]), ((ImageView)bindings[3]), ((View)bindings[0]));
        this.dirtyFlags = -1;
        this.leadingIcon.setTag(null);
        // Unlike the other views, the edit text gets a fixed marker string as its tag instead of
        // having the tag cleared.
        this.editText.setTag("heapIgnore");
        this.trailingIcon.setTag(null);
        this.underline.setTag(null);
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
            this.dirtyFlags = 1;
        }
        this.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object ptr, int fieldId) {
        return false;
    }
}
