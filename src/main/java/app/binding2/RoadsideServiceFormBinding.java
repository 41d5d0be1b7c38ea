/*
 * Stores eight views handed in by a subclass constructor, among them four radio buttons, a
 * RadioGroup, a RoadsideServiceForm view and a scroll container, plus a static bind helper for an
 * inflated root.
 */
package app.binding2;

import androidx.databinding.DataBindingUtil;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import com.gm.guardian.ui.roadside.RoadsideServiceForm;
import com.google.android.material.button.MaterialButton;

import roadside.RoadsideFormViewModel;

/**
 * Abstract binding for a four-option radio form with a submit button. viewModel stays null until
 * assigned.
 */
public abstract class RoadsideServiceFormBinding extends androidx.databinding.ViewDataBinding {

    /** The binding of a root view inflated from this binding's layout. */
    public static RoadsideServiceFormBinding bind(View view) {
        // The generic result is cast to this type on return, so a root bound to another binding
        // class fails here with a ClassCastException.
        return DataBindingUtil.bind(view);
    }

    public static final int NONE;

    /**
     * Nothing here reads it, so setting it alone triggers no rebind.
     */
    public RoadsideFormViewModel viewModel;

    public final RadioButton optionFirst;
    public final RadioButton optionSecond;
    public final RoadsideServiceForm formView;
    public final ScrollView scrollContainer;
    public final MaterialButton submitButton;
    public final RadioButton optionThird;
    public final RadioGroup optionGroup;
    public final RadioButton optionFourth;

    static {
        NONE = 0;
    }

    public RoadsideServiceFormBinding(Object _bindingComponent, View _root,
        RadioButton optionFirst, RadioButton optionSecond, RoadsideServiceForm formView,
        ScrollView scrollContainer, MaterialButton submitButton, RadioButton optionThird,
        RadioGroup optionGroup, RadioButton optionFourth) {
        // Three observable local fields are reserved for a subclass's registrations.
        super(_bindingComponent, _root, 3);
        this.optionFirst = optionFirst;
        this.optionSecond = optionSecond;
        this.formView = formView;
        this.scrollContainer = scrollContainer;
        this.submitButton = submitButton;
        this.optionThird = optionThird;
        this.optionGroup = optionGroup;
        this.optionFourth = optionFourth;
    }
}
