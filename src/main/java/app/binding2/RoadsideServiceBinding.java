/*
 * Abstract binding base for a form with four checkbox rows, a description text, a submit button
 * and two custom views for the form and the service type, plus a public view model reference.
 * bind() returns the binding for an inflated root, and subclasses do the binding.
 */
package app.binding2;

import androidx.databinding.DataBindingUtil;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import app.roadside3.RoadsideServiceViewModel;
import com.gm.guardian.ui.roadside.RoadsideServiceForm;
import com.gm.guardian.ui.roadside.RoadsideServiceTypeView;
import com.google.android.material.button.MaterialButton;

public abstract class RoadsideServiceBinding extends androidx.databinding.ViewDataBinding {

    /** The binding of a root view inflated from this binding's layout. */
    public static RoadsideServiceBinding bind(View view) {
        return DataBindingUtil.bind(view);
    }

    public static final int DEFAULT_INDEX = 0;

    public final CheckBox checkboxFirst;
    public final CheckBox checkboxFourth;
    public final CheckBox checkboxSecond;
    public final CheckBox checkboxThird;

    public final MaterialButton buttonSubmit;
    public final RoadsideServiceForm serviceForm;
    public final RoadsideServiceTypeView serviceTypeView;

    public final View rowFirst;
    public final View rowFourth;
    public final View rowSecond;
    public final View rowThird;

    public final TextView textDescription;

    /**
     * Not final and not set by the constructor, so it stays null until assigned.
     */
    public RoadsideServiceViewModel viewModel;

    /**
     * Arguments come in pairs, each checkbox followed by its row view from first to fourth, then
     * the text, the button, the type view and the form.
     */
    public RoadsideServiceBinding(final Object bindingComponent, final View view, final CheckBox checkBox, final View view2,
                                  final CheckBox checkBox2, final View view3, final CheckBox checkBox3, final View view4,
                                  final CheckBox checkBox4, final View view5, final TextView textView,
                                  final MaterialButton materialButton, final RoadsideServiceTypeView roadsideServiceTypeView,
                                  final RoadsideServiceForm roadsideServiceForm) {
        // Seven observable slots are reserved for subclasses.
        super(bindingComponent, view, 7);
        this.checkboxFirst = checkBox;
        this.rowFirst = view2;
        this.checkboxSecond = checkBox2;
        this.rowSecond = view3;
        this.checkboxThird = checkBox3;
        this.rowThird = view4;
        this.checkboxFourth = checkBox4;
        this.rowFourth = view5;
        this.textDescription = textView;
        this.buttonSubmit = materialButton;
        this.serviceTypeView = roadsideServiceTypeView;
        this.serviceForm = roadsideServiceForm;
    }

}
