/*
 * Concrete binding for a screen that holds a done button inside a scroll view. The constructor
 * maps five views, tags the root with this binding, creates one click callback and calls
 * invalidateAll(). The resulting executeBindings() pass attaches that callback to the button. A
 * click comes back through onIndexSelected(), which asks the inherited view model to navigate when
 * one is set.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.binding.callback.ClickAction;
import app.binding.callback.IndexCallback;
import app.review.BaseViewModel;
import com.gm.guardian.ui.passwordReset.PasswordChangedViewModel;
import com.google.android.material.button.MaterialButton;
import com.onstar.guardian.R;

/**
 * Binds the done button. Bit 2 comes from invalidateAll() and attaches the listener. Bit 1 marks a view model
 * change, which executeBindings() does not act on.
 */
public final class PasswordChangedBindingImpl extends PasswordChangedBinding implements IndexCallback {
	/**
	 * Maps layout ids of views that have no binding tag to their slots in the mapBindings() array.
	 * The two guidelines and the header get slots 2 to 4, and no field keeps them.
	 */
	public static final SparseIntArray SPARSE_IDS = new SparseIntArray();

	@Nullable
	public final ClickAction continueClickListener;
	public long dirtyFlags;

	static {
		SPARSE_IDS.put(R.id.guideline_start_primary, 2);
		SPARSE_IDS.put(R.id.guideline_end_primary, 3);
		SPARSE_IDS.put(R.id.header, 4);
	}

	public PasswordChangedBindingImpl(@NonNull View root) {
		// Five slots: 0 is the scroll view and 1 the done button, both cast into superclass
		// fields; 2 to 4 are the id-mapped views.
		this(root, ViewDataBinding.mapBindings(null, root, 5, null, SPARSE_IDS));
	}

	private PasswordChangedBindingImpl(View root, Object[] bindings) {
		super(null, root, (MaterialButton) bindings[1], (ScrollView) bindings[0]);
		// Overwritten to 2 by invalidateAll() at the end of the constructor.
		dirtyFlags = -1;
		doneButton.setTag(null);
		contentScroll.setTag(null);
		// Storing this binding under R.id.dataBinding on the root lets data binding find this
		// instance again from the view.
		root.setTag(R.id.dataBinding, this);
		// Must be set before invalidateAll(), because bit 2 makes executeBindings() attach it to doneButton.
		continueClickListener = new ClickAction(1, 0, this);
		invalidateAll();
	}

	@Override
	public final void executeBindings() {
		long j;

		synchronized (this) {
			// Copying and then clearing the flags under the lock keeps any bit set during this
			// pass for the next one.
			j = dirtyFlags;
			dirtyFlags = 0;
		}

		if ((j & 2) != 0) {
			doneButton.setOnClickListener(continueClickListener);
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
			dirtyFlags = 2;
		}
		requestRebind();
	}

	@Override
	public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		switch (localFieldId) {
			case 0: {
				return onChangeViewModel((PasswordChangedViewModel) object, fieldId);
			}
		}
		return false;
	}

	private boolean onChangeViewModel(PasswordChangedViewModel object, int fieldId) {
		// Field id 0 means the whole object changed. Property-level ids are refused and mark
		// nothing dirty.
		if (fieldId != 0) {
			return false;
		}
		synchronized (this) {
			dirtyFlags |= 1;
		}
		return true;
	}

	@Override
	public final void onIndexSelected(int index) {
		// The index is ignored. Any click navigates while the inherited view model is non-null,
		// and does nothing while it is null.
		BaseViewModel viewModel = this.viewModel;

		if (viewModel != null) {
			viewModel.navigate(R.id.action_password_reset_password_changed_to_enter_email);
		}
	}
}
