/*
 * Abstract binding that exposes two image views, an edit text and a divider view as final non-null
 * fields, for a concrete subclass to fill through this constructor.
 */
package app.binding2;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class EditTextBinding extends ViewDataBinding {
	public static final int ZERO;

	@NonNull
	public final ImageView leftIcon;

	@NonNull
	public final EditText inputField;

	@NonNull
	public final ImageView rightIcon;

	@NonNull
	public final View divider;

	static {
		ZERO = 0;
	}

	public EditTextBinding(Object owner, @NonNull View root, @NonNull ImageView leftIcon, @NonNull EditText inputField, @NonNull ImageView rightIcon, @NonNull View divider) {
		// With zero local field slots, no observable source can be registered under a local id.
		super(owner, root, 0);
		this.leftIcon = leftIcon;
		this.inputField = inputField;
		this.rightIcon = rightIcon;
		this.divider = divider;
	}
}
