package app.binding2;

import androidx.databinding.DataBindingUtil;

import android.view.View;
import android.widget.ScrollView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The interface binding.
 */
public abstract class RecyclerViewBinding extends ViewDataBinding {

    /** The binding of a root view inflated from this binding's layout. */
    public static RecyclerViewBinding bind(View view) {
        return DataBindingUtil.bind(view);
    }
    public static final int ZERO;

    public final RecyclerView recyclerView;
    public final ScrollView scrollContainer;
    /** The screen's view model, handed in by the fragment. */
    public Object viewModel;

    static {
        ZERO = 0;
    }

    public RecyclerViewBinding(Object owner, View rootView, RecyclerView recyclerView, ScrollView scrollContainer) {
        // Passes 0 first, the value the other bases call localFieldCount, and keeps the list and
        // its scroll container.
        super(owner, rootView, 0);
        this.recyclerView = recyclerView;
        this.scrollContainer = scrollContainer;
    }
}
