package app.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Nothing is bound here. executeBindings() only clears the flags, and onFieldChange() refuses every change.
 */
public final class DialogLogoBinding extends ThreeTextBinding {
	public long dirtyFlags;

	/**
	 * Takes several root views. Only root[0] becomes the superclass root; the full array goes to
	 * setRootTag().
	 */
	public DialogLogoBinding(@NonNull View[] root) {
		this(root, ViewDataBinding.mapBindings(null, root, 4, null, null));
	}

	private DialogLogoBinding(View[] root, Object[] bindings) {
		super(root[0], (ImageView) bindings[0], (TextView) bindings[1], (TextView) bindings[3], (TextView) bindings[2], null);
		// Replaced by 1 when invalidateAll() runs at the end of the constructor.
		dirtyFlags = -1;
		titleText.setTag(null);
		iconImage.setTag(null);
		subtitleText.setTag(null);
		valueText.setTag(null);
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
		requestRebind();
	}

	@Override
	public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}
}
