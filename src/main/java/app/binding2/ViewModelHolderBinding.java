/*
 * Abstract binding base that only holds a view model reference; callers choose its observable slot
 * count.
 */
package app.binding2;

import android.view.View;

import app.home.HomeViewModel;

public abstract class ViewModelHolderBinding extends androidx.databinding.ViewDataBinding {

    public HomeViewModel viewModel;

    public ViewModelHolderBinding(int localFieldCount, View view, Object obj) {
        super(obj, view, localFieldCount);
    }

}
