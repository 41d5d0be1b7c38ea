/*
 * Stores a scroll root, a continue button, two RoadsideServiceForm views and a type selector
 * passed by a subclass, with a static bind helper that returns the binding already attached to an
 * inflated root.
 */
package app.binding2;

import androidx.databinding.DataBindingUtil;

import android.view.View;
import android.widget.ScrollView;

import com.gm.guardian.ui.roadside.RoadsideServiceForm;
import com.gm.guardian.ui.roadside.RoadsideServiceTypeView;
import com.google.android.material.button.MaterialButton;

import app.roadside3.NextActionViewModel;

/**
 * Abstract binding with two RoadsideServiceForm views, a type selector and a continue button.
 * viewModel stays null until assigned.
 */
public abstract class RoadsideServiceTypeBinding extends androidx.databinding.ViewDataBinding {

    /** The binding of a root view inflated from this binding's layout. */
    public static RoadsideServiceTypeBinding bind(View view) {
        // A root whose layout belongs to another binding class fails with a ClassCastException at
        // this return.
        return DataBindingUtil.bind(view);
    }

    public static final int NONE;

    /**
     * Public and never read here; assigning it does not by itself rebind.
     */
    public NextActionViewModel viewModel;

    public final ScrollView rootScroll;
    public final MaterialButton continueButton;
    public final RoadsideServiceForm firstForm;
    public final RoadsideServiceForm secondForm;
    public final RoadsideServiceTypeView typeSelector;

    static {
        NONE = 0;
    }

    public RoadsideServiceTypeBinding(Object _bindingComponent, View _root,
        ScrollView rootScroll, MaterialButton continueButton, RoadsideServiceForm firstForm,
        RoadsideServiceForm secondForm, RoadsideServiceTypeView typeSelector) {
        // Reserves two observable local fields for a subclass.
        super(_bindingComponent, _root, 2);
        this.rootScroll = rootScroll;
        this.continueButton = continueButton;
        this.firstForm = firstForm;
        this.secondForm = secondForm;
        this.typeSelector = typeSelector;
    }
}
