/*
 * Abstract binding holder for an offer selection screen, with a list of offers, a select button
 * exposed under two names, and the view model a subclass binds from.
 */
package app.binding2;

import androidx.databinding.DataBindingUtil;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.gm.guardian.ui.selectOffer.SelectOfferViewModel;
import com.google.android.material.button.MaterialButton;

public abstract class SelectOfferBinding extends ViewDataBinding {

    /** The binding of a root view inflated from this binding's layout. */
    public static SelectOfferBinding bind(View view) {
        return DataBindingUtil.bind(view);
    }
    public static final int DEFAULT_FLAGS = 0;
    public final MaterialButton selectButton;
    /** The select button, under the name SelectOfferBindingImpl uses. */
    public final MaterialButton selectOfferButton;
    public final RecyclerView offerList;
    public SelectOfferViewModel viewModel;

    /**
     * The binding component comes last here, unlike in the ViewDataBinding constructor it is
     * passed on to. One observable slot is reserved.
     */
    public SelectOfferBinding(View root, RecyclerView offerList, MaterialButton selectButton, Object bindingComponent) {
        super(bindingComponent, root, 1);
        this.selectButton = selectButton;
        this.selectOfferButton = selectButton;
        this.offerList = offerList;
    }
}
