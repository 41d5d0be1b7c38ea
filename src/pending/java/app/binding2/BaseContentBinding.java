package app.binding2;

import android.view.View;

import androidx.databinding.r_2;

/**
 * Adds nothing to r_2; all three arguments pass through unchanged.
 */
public abstract class BaseContentBinding extends r_2 {
	public BaseContentBinding(int localFieldCount, View root, Object feature) {
		super(localFieldCount, root, feature);
	}
}
