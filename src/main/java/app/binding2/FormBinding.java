package app.binding2;

import androidx.databinding.DataBindingUtil;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;

import app.phone.PhoneNumberInputViewModel;

/**
 * Abstract holder of the phone number form views and PhoneNumberInputViewModel, which stays null
 * until assigned.
 */
public abstract class FormBinding extends ViewDataBinding {

    /** The binding of a root view inflated from this binding's layout. */
    public static FormBinding bind(View view) {
        return DataBindingUtil.bind(view);
    }
    public final ImageButton clearButton;
    public final ConstraintLayout formLayout;
    public final TextView fourthLabel;
    public final EditText nameEdit;
    public final Button submitButton;
    public final EditText valueEdit;
    public final TextView firstLabel;
    public final TextView secondLabel;
    public final Group errorGroup;
    public final TextView thirdLabel;
    public PhoneNumberInputViewModel viewModel;
    public static final int DEFAULT_INDEX = 0;

    /**
     * nameEdit and valueEdit are both EditText, and four labels are TextViews, so swapped
     * arguments compile but bind the wrong views. Keep this order.
     */
    public FormBinding(Object component, View root, Button submitButton, ImageButton clearButton, ConstraintLayout formLayout, EditText nameEdit, EditText valueEdit, Group errorGroup, TextView firstLabel, TextView secondLabel, TextView thirdLabel, TextView fourthLabel) {
        super(component, root, 7);
        this.submitButton = submitButton;
        this.clearButton = clearButton;
        this.formLayout = formLayout;
        this.nameEdit = nameEdit;
        this.valueEdit = valueEdit;
        this.errorGroup = errorGroup;
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
        this.thirdLabel = thirdLabel;
        this.fourthLabel = fourthLabel;
    }
}
