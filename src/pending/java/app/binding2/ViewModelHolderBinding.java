package app.binding2;

import android.view.View;

import app.home.HomeViewModel;

/**
 * Only carries a HomeViewModel. localFieldCount is passed through unchanged.
 */
public abstract class ViewModelHolderBinding extends androidx.databinding.r_2 {

    public HomeViewModel viewModel;

    public ViewModelHolderBinding(int localFieldCount, View view, Object obj) {
        super(localFieldCount, view, obj);
    }

}
