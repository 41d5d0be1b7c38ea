package app.binding2;

import androidx.databinding.DataBindingUtil;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModel;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ServiceTypeBinding extends ViewDataBinding {

    /** The binding of a root view inflated from this binding's layout. */
    public static ServiceTypeBinding bind(View view) {
        return DataBindingUtil.bind(view);
    }
	/**
	 * Set in the static block, so this is not a compile-time constant and is read at run time.
	 */
	public static final int ZERO;

	@NonNull
	public final RecyclerView serviceTypeRecyclerView;

	/** The screen's view model; stays null until assigned. No binding expression reads it. */
	public ViewModel viewModel;

	static {
		ZERO = 0;
	}

	public ServiceTypeBinding(@NonNull View root, @NonNull RecyclerView serviceTypeRecyclerView, Object owner) {
		super(owner, root, 0);
		this.serviceTypeRecyclerView = serviceTypeRecyclerView;
	}
}
