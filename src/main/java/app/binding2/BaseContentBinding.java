package app.binding2;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Adds nothing to ViewDataBinding; all three arguments pass through unchanged.
 */
public abstract class BaseContentBinding extends ViewDataBinding {
	public BaseContentBinding(int localFieldCount, View root, Object feature) {
		super(feature, root, localFieldCount);
	}
}
