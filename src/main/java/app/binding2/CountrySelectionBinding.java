/*
 * Abstract data-binding holder for a country selection screen: it keeps the continue button, the
 * country list and the view model that a subclass binds from. Its static bind() returns the
 * binding for a root that has already been inflated.
 */
package app.binding2;

import androidx.databinding.DataBindingUtil;

import android.view.View;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.gm.guardian.ui.country.CountrySelectionViewModel;

public abstract class CountrySelectionBinding extends ViewDataBinding {

    /** The binding of a root view inflated from this binding's layout. */
    public static CountrySelectionBinding bind(View view) {
        return DataBindingUtil.bind(view);
    }
    public static final int DEFAULT_FLAGS = 0;
    public final Button continueButton;
    /** The continue button, under the name CountrySelectionBindingImpl uses. */
    public final Button nextButton;
    public final RecyclerView countryList;
    public CountrySelectionViewModel viewModel;

    public CountrySelectionBinding(Object bindingComponent, View root, Button continueButton, RecyclerView countryList) {
        // Reserves two observable slots in the base class for the subclass to register observables
        // in.
        super(bindingComponent, root, 2);
        this.continueButton = continueButton;
        this.nextButton = continueButton;
        this.countryList = countryList;
    }
}
