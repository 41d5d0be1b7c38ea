/*
 * Abstract binding that holds three text views and two radio buttons as final non-null fields, for
 * a concrete subclass to supply through the constructor.
 */
package app.binding2;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class RadioOptionsBinding extends ViewDataBinding {
	@NonNull
	public final TextView titleText;

	@NonNull
	public final TextView subtitleText;

	@NonNull
	public final TextView detailText;

	@NonNull
	public final RadioButton firstRadioButton;

	@NonNull
	public final RadioButton secondRadioButton;

	public RadioOptionsBinding(Object owner, @NonNull View root, @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull TextView detailText, @NonNull RadioButton firstRadioButton, @NonNull RadioButton secondRadioButton) {
		// Zero local field slots, so no observable source can be registered under a local id for
		// this binding.
		super(owner, root, 0);
		this.titleText = titleText;
		this.subtitleText = subtitleText;
		this.detailText = detailText;
		this.firstRadioButton = firstRadioButton;
		this.secondRadioButton = secondRadioButton;
	}
}
