package app.binding2;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class BaseScreenBinding extends ViewDataBinding {
	public static final int ZERO;

	static {
		ZERO = 0;
	}

	/**
	 * Adds nothing to ViewDataBinding beyond the ZERO constant; arguments pass straight through.
	 */
	public BaseScreenBinding(int localFieldCount, View root, Object feature) {
		super(feature, root, localFieldCount);
	}
}
