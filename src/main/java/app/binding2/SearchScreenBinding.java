/*
 * Abstract binding that holds a search toolbar, a results RecyclerView, a fragment container, a
 * seek bar, a counter text, an action button, an icon and a spacer as final non-null fields. It
 * also has a mutable SetLocationViewModel field. Its constructor reserves two local field slots in
 * ViewDataBinding, so a subclass can register sources under local ids 0 and 1.
 */
package app.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;

import app.dispatch6.SetLocationViewModel;
import com.gm.guardian.common.components.ToolbarSearch;
import com.google.android.material.button.MaterialButton;

public abstract class SearchScreenBinding extends ViewDataBinding {
	public static final int ROOT_VIEW_ID;

	@NonNull
	public final RecyclerView resultsRecyclerView;

	/**
	 * Not final and not set by the constructor, so it stays null until a caller assigns it.
	 */
	@Nullable
	public SetLocationViewModel viewModel;

	@NonNull
	public final MaterialButton actionButton;

	@NonNull
	public final Space spacer;

	@NonNull
	public final ImageView iconView;

	@NonNull
	public final FragmentContainerView fragmentContainer;

	@NonNull
	public final ToolbarSearch searchToolbar;

	@NonNull
	public final SeekBar progressSeekBar;

	@NonNull
	public final TextView counterText;

	static {
		ROOT_VIEW_ID = 0;
	}

	public SearchScreenBinding(Object owner, @NonNull View root, @NonNull MaterialButton actionButton, @NonNull Space spacer, @NonNull ImageView iconView, @NonNull FragmentContainerView fragmentContainer, @NonNull RecyclerView resultsRecyclerView, @NonNull ToolbarSearch searchToolbar, @NonNull SeekBar progressSeekBar, @NonNull TextView counterText) {
		super(owner, root, 2);
		this.actionButton = actionButton;
		this.spacer = spacer;
		this.iconView = iconView;
		this.fragmentContainer = fragmentContainer;
		this.resultsRecyclerView = resultsRecyclerView;
		this.searchToolbar = searchToolbar;
		this.progressSeekBar = progressSeekBar;
		this.counterText = counterText;
	}
}
