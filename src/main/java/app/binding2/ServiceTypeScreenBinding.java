/*
 * Concrete binding for a layout whose root is a ScrollView holding a header and a RecyclerView.
 * The constructor maps three views, passes the RecyclerView to the superclass, tags the root with
 * this binding and calls invalidateAll(). The resulting executeBindings() pass only clears the
 * flags.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.onstar.guardian.R;

/**
 * Wraps a ScrollView root. executeBindings() binds nothing, and onFieldChange() refuses every change.
 */
public final class ServiceTypeScreenBinding extends ServiceTypeBinding {
	/**
	 * Maps the header and RecyclerView ids to slots 1 and 2 of the mapBindings() array. Neither
	 * view needs a binding tag for this lookup.
	 */
	public static final SparseIntArray SPARSE_IDS = new SparseIntArray();

	public long dirtyFlags;

	static {
		SPARSE_IDS.put(R.id.header, 1);
		SPARSE_IDS.put(R.id.serviceTypeRecyclerView, 2);
	}

	public ServiceTypeScreenBinding(@NonNull View root) {
		// Three slots: 0 is the ScrollView, and 1 and 2 are the id-mapped header and RecyclerView.
		this(root, ViewDataBinding.mapBindings(null, root, 3, null, SPARSE_IDS));
	}

	private ServiceTypeScreenBinding(View root, Object[] bindings) {
		// The superclass takes the root first, then the RecyclerView, and the owner last, which is
		// null here.
		super(root, (RecyclerView) bindings[2], null);
		// invalidateAll() at the end of the constructor replaces this with 2.
		dirtyFlags = -1;
		((ScrollView) bindings[0]).setTag(null);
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
			dirtyFlags = 2;
		}
		requestRebind();
	}

	@Override
	public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}
}
