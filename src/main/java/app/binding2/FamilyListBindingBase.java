/*
 * Abstract binding for a list screen that holds one RecyclerView and a SavedLocationsViewModel
 * reference.
 */
package app.binding2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import location.saved.SavedLocationsViewModel;

public abstract class FamilyListBindingBase extends androidx.databinding.ViewDataBinding
{
    public static final int DEFAULT_VIEW_ID;
    public final RecyclerView recyclerView;
    public SavedLocationsViewModel viewModel;

    static {
        DEFAULT_VIEW_ID = 0;
    }

    /**
     * Takes the view before the tag object, unlike the other bindings here, and reserves 2
     * observed-field slots.
     */
    public FamilyListBindingBase(final View view, final RecyclerView recyclerView, final Object o) {
        super(o, view, 2);
        this.recyclerView = recyclerView;
    }
}
