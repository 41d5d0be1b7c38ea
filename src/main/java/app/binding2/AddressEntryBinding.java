/*
 * Keeps references to the views of an address form: street, city, postal and phone inputs with
 * their labels, a country spinner, a suggestion list, a submit button and the scrolling container.
 * It also holds a slot for the view model. Every view field is final and is set once from the
 * constructor arguments, so only viewModel can change after construction. The static bind() turns
 * an already inflated root view into its binding through the data binding library.
 */
package app.binding2;

import androidx.databinding.DataBindingUtil;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.gm.guardian.ui.address.AddressEntryViewModel;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public abstract class AddressEntryBinding extends ViewDataBinding {

    /** The binding of a root view inflated from this binding's layout. */
    public static AddressEntryBinding bind(View view) {
        // DataBindingUtil.bind is generic, so the declared return type here decides the type of
        // the result.
        return DataBindingUtil.bind(view);
    }
    public static final int FLAG_COUNT;
    public final TextInputEditText streetInput;
    public final TextView streetLabel;
    public final AppCompatSpinner countrySpinner;
    public final TextView countryLabel;
    public final TextInputEditText cityInput;
    public final TextView cityLabel;
    /**
     * The postal field is the only one whose TextInputLayout wrapper is held as well as its input.
     */
    public final TextInputLayout postalLayout;
    public final TextInputEditText postalInput;
    public final TextView postalLabel;
    public final TextInputEditText phoneInput;
    public final TextView phoneLabel;
    public final RecyclerView suggestionList;
    public final MaterialButton submitButton;
    public final ScrollView formScroll;
    /**
     * Not final and not set by the constructor, so it stays null until something assigns it.
     */
    public AddressEntryViewModel viewModel;

    static {
        FLAG_COUNT = 0;
    }

    public AddressEntryBinding(Object bindingComponent, View root, TextInputEditText streetInput, TextView streetLabel, AppCompatSpinner countrySpinner, TextView countryLabel, TextInputEditText cityInput, TextView cityLabel, TextInputLayout postalLayout, TextInputEditText postalInput, TextView postalLabel, TextInputEditText phoneInput, TextView phoneLabel, RecyclerView suggestionList, MaterialButton submitButton, ScrollView formScroll) {
        // 8 tells the base class how many observable local fields it can watch for this layout.
        super(bindingComponent, root, 8);
        this.streetInput = streetInput;
        this.streetLabel = streetLabel;
        this.countrySpinner = countrySpinner;
        this.countryLabel = countryLabel;
        this.cityInput = cityInput;
        this.cityLabel = cityLabel;
        this.postalLayout = postalLayout;
        this.postalInput = postalInput;
        this.postalLabel = postalLabel;
        this.phoneInput = phoneInput;
        this.phoneLabel = phoneLabel;
        this.suggestionList = suggestionList;
        this.submitButton = submitButton;
        this.formScroll = formScroll;
    }
}
