package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.onstar.guardian.R;

/**
 * The interface binding.
 */
public final class LocationTypeBinding extends RecyclerViewBinding {
	public static final SparseIntArray SPARSE_IDS = new SparseIntArray();

	public long dirtyFlags;

	static {
		SPARSE_IDS.put(R.id.recycler_view_location_type, 1);
	}

	/**
	 * Unlike the other bindings here, this constructor neither sets dirtyFlags nor calls invalidateAll().
	 * dirtyFlags therefore starts at 0, and hasPendingBindings() returns false until invalidateAll() runs.
	 */
	public LocationTypeBinding(Object owner, @NonNull View root, @NonNull RecyclerView recyclerView, @NonNull ScrollView scrollContainer) {
		super(owner, root, recyclerView, scrollContainer);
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
			// 2 is the only bit ever set, and executeBindings() clears it without binding anything.
			dirtyFlags = 2;
		}
		requestRebind();
	}

	@Override
	public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}
}
