/*
 * Abstract binding holding a details button, a text view and a SeeDetailsViewModel field that
 * stays null until assigned.
 */
package app.binding2;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.gm.guardian.ui.trial.trialSeeDetails.SeeDetailsViewModel;

public abstract class SeeDetailsBinding extends androidx.databinding.ViewDataBinding {

    public static final int NONE;

    public SeeDetailsViewModel viewModel;

    public final Button detailsButton;
    public final TextView detailsText;

    static {
        NONE = 0;
    }

    public SeeDetailsBinding(Object _bindingComponent, View _root,
        Button detailsButton, TextView detailsText) {
        // Two observable local fields are reserved for a subclass.
        super(_bindingComponent, _root, 2);
        this.detailsButton = detailsButton;
        this.detailsText = detailsText;
    }
}
