/*
 * Abstract binding that holds two buttons, a chronometer, an image view, three LinearLayouts, two
 * text views, three toggle buttons and one nested BaseContentBinding as final non-null fields. It
 * also has a mutable CallViewModel field. The constructor passes owner and root to ViewDataBinding
 * with six local field slots, so a subclass can register sources under local ids 0 to 5, and then
 * stores each view.
 */
package app.binding2;

import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.call.CallViewModel;

public abstract class ToolbarBinding extends ViewDataBinding {
	@NonNull
	public final Button backButton;

	/**
	 * Typed as a binding rather than a view, so the views of this included layout are reached
	 * through that binding's own fields.
	 */
	@NonNull
	public final BaseContentBinding timerContainer;

	@NonNull
	public final Chronometer elapsedChronometer;

	@NonNull
	public final ImageView statusIcon;

	@NonNull
	public final LinearLayout leftContainer;

	@NonNull
	public final LinearLayout centerContainer;

	@NonNull
	public final LinearLayout rightContainer;

	@NonNull
	public final Button actionButton;

	@NonNull
	public final TextView titleText;

	@NonNull
	public final TextView subtitleText;

	@NonNull
	public final ToggleButton firstToggle;

	@NonNull
	public final ToggleButton secondToggle;

	@NonNull
	public final ToggleButton thirdToggle;

	/**
	 * Not final and not set by the constructor, so it stays null until a caller assigns it.
	 */
	@Nullable
	public CallViewModel viewModel;

	public ToolbarBinding(Object owner, @NonNull View root, @NonNull Button backButton, @NonNull BaseContentBinding timerContainer, @NonNull Chronometer elapsedChronometer, @NonNull ImageView statusIcon, @NonNull LinearLayout leftContainer, @NonNull LinearLayout centerContainer, @NonNull LinearLayout rightContainer, @NonNull Button actionButton, @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull ToggleButton firstToggle, @NonNull ToggleButton secondToggle, @NonNull ToggleButton thirdToggle) {
		super(owner, root, 6);
		this.backButton = backButton;
		this.timerContainer = timerContainer;
		this.elapsedChronometer = elapsedChronometer;
		this.statusIcon = statusIcon;
		this.leftContainer = leftContainer;
		this.centerContainer = centerContainer;
		this.rightContainer = rightContainer;
		this.actionButton = actionButton;
		this.titleText = titleText;
		this.subtitleText = subtitleText;
		this.firstToggle = firstToggle;
		this.secondToggle = secondToggle;
		this.thirdToggle = thirdToggle;
	}
}
