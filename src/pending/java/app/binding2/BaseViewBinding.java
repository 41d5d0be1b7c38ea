package app.binding2;

import android.view.View;

import androidx.databinding.r_2;

/**
 * Adds nothing to r_2; all three arguments pass through unchanged.
 */
public abstract class BaseViewBinding extends r_2 {
	public BaseViewBinding(int localFieldCount, View root, Object feature) {
		super(localFieldCount, root, feature);
	}
}
