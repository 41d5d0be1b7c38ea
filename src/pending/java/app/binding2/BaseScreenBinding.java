package app.binding2;

import android.view.View;

import androidx.databinding.r_2;

public abstract class BaseScreenBinding extends r_2 {
	public static final int ZERO;

	static {
		ZERO = 0;
	}

	/**
	 * Adds nothing to r_2 beyond the ZERO constant; arguments pass straight through.
	 */
	public BaseScreenBinding(int localFieldCount, View root, Object feature) {
		super(localFieldCount, root, feature);
	}
}
