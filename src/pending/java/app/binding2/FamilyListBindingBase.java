package app.binding2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import location.saved.SavedLocationsViewModel;

public abstract class FamilyListBindingBase extends androidx.databinding.r_2
{
    public static final int DEFAULT_VIEW_ID;
    public final RecyclerView recyclerView;
    public SavedLocationsViewModel viewModel;

    static {
        DEFAULT_VIEW_ID = 0;
    }

    /**
     * Unlike the other bases, the view comes first and the object last here. The object still
     * reaches super in the last slot.
     */
    public FamilyListBindingBase(final View view, final RecyclerView recyclerView, final Object o) {
        super(2, view, o);
        this.recyclerView = recyclerView;
    }
}
