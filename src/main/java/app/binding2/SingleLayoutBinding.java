/*
 * Concrete binding for a layout made of one LinearLayout. Construction maps that view, clears its
 * tag, stores this binding on the root and requests a rebind, and the rebind only clears the
 * flags.
 */
package app.binding2;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.onstar.guardian.R;

/**
 * A single LinearLayout with nothing bound. executeBindings() only clears the flags, and onFieldChange() refuses every
 * change.
 */
public final class SingleLayoutBinding extends BaseContentBinding {
	public long dirtyFlags;

	public SingleLayoutBinding(@NonNull View root) {
		// One slot, with the LinearLayout at index 0. No id map is passed because no other view is
		// looked up.
		this(root, ViewDataBinding.mapBindings(null, root, 1, null, null));
	}

	private SingleLayoutBinding(View root, Object[] bindings) {
		// BaseContentBinding takes the slot count first, so this 0 means no observable slots; the
		// null is the owner.
		super(0, root, null);
		dirtyFlags = -1;
		((LinearLayout) bindings[0]).setTag(null);
		// Storing this binding under R.id.dataBinding on the root lets data binding find this
		// instance again from the view.
		root.setTag(R.id.dataBinding, this);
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
		requestRebind();
	}

	@Override
	public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}
}
