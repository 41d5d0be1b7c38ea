/*
 * Concrete binding for the four-view edit-text layout that binds no expressions. Construction maps
 * the views, clears three tags, tags the roots and calls invalidateAll(). The next
 * executeBindings() only resets the dirty flags.
 */
package app.binding2;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public final class CustomEditTextBinding extends EditTextBinding {
	public long dirtyFlags;

	public CustomEditTextBinding(@NonNull View[] root) {
		// mapBindings() scans the root views and returns up to four tagged views in an index
		// array, which the private constructor casts into the superclass fields.
		this(root, ViewDataBinding.mapBindings(null, root, 4, null, null));
	}

	private CustomEditTextBinding(View[] root, Object[] bindings) {
		super(null,
			root[0],
			(ImageView) bindings[1],
			(EditText) bindings[2],
			(ImageView) bindings[3],
			(View) bindings[0]);
		// invalidateAll() at the end of the constructor replaces this with 1, so
		// hasPendingBindings() stays true until the first executeBindings().
		dirtyFlags = -1;
		leftIcon.setTag(null);
		inputField.setTag("heapIgnore");
		rightIcon.setTag(null);
		divider.setTag(null);
		setRootTag(root);
		invalidateAll();
	}

	@Override
	public final void executeBindings() {
		synchronized (this) {
			dirtyFlags = 0;
		}
	}

	@Override
	public final boolean hasPendingBindings() {
		synchronized (this) {
			if (dirtyFlags != 0) {
				return true;
			}
		}

		return false;
	}

	@Override
	public final void invalidateAll() {
		synchronized (this) {
			dirtyFlags = 1;
		}
		// requestRebind() schedules executeBindings() for a later frame instead of running it
		// immediately.
		requestRebind();
	}

	@Override
	public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}
}
