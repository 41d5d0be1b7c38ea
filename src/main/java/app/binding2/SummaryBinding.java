/*
 * Abstract binding for a layout with a root ConstraintLayout, eight text labels and a button, plus
 * a HomeViewModel reference for a subclass to bind. The constructor stores every view under a
 * generic name. It then stores the root, the fourth to eighth labels and the button again under
 * the mock-collision names, so both names share one object. The first three labels have no second
 * name.
 */
package app.binding2;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.home.HomeViewModel;

public abstract class SummaryBinding extends ViewDataBinding {
    public final Button actionButton;
    public final TextView eighthLabel;
    public final TextView fifthLabel;
    public final TextView firstLabel;
    public final TextView fourthLabel;
    public final ConstraintLayout rootLayout;
    public final TextView secondLabel;
    public final TextView seventhLabel;
    public final TextView sixthLabel;
    public final TextView thirdLabel;
    // The names the mock-collision panel binds: the same views as rootLayout, fourthLabel,
    // fifthLabel, sixthLabel, seventhLabel, eighthLabel and actionButton.
    public final ConstraintLayout mockCollisionLayout;
    /**
     * secondaryStateButton, primaryStateButton and the three collision fields are typed TextView,
     * not Button, because they alias labels; tertiaryStateButton is the only Button.
     */
    public final TextView secondaryStateButton;
    public final TextView collision60To75Button;
    public final TextView collision85To60Button;
    public final TextView collision80To60Button;
    public final TextView primaryStateButton;
    public final Button tertiaryStateButton;
    public HomeViewModel viewModel;

    public SummaryBinding(Object component, View root, ConstraintLayout rootLayout, TextView firstLabel, TextView secondLabel, TextView thirdLabel, TextView fourthLabel, TextView fifthLabel, TextView sixthLabel, TextView seventhLabel, TextView eighthLabel, Button actionButton) {
        // Zero observable slots are reserved, so a subclass has no slot for updateRegistration.
        super(component, root, 0);
        this.rootLayout = rootLayout;
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
        this.thirdLabel = thirdLabel;
        this.fourthLabel = fourthLabel;
        this.fifthLabel = fifthLabel;
        this.sixthLabel = sixthLabel;
        this.seventhLabel = seventhLabel;
        this.eighthLabel = eighthLabel;
        this.actionButton = actionButton;
        this.mockCollisionLayout = rootLayout;
        // Pairs: fourthLabel is secondaryStateButton; the fifth to seventh labels are the three
        // collision fields in declaration order; eighthLabel is primaryStateButton; actionButton
        // is tertiaryStateButton.
        this.secondaryStateButton = fourthLabel;
        this.collision60To75Button = fifthLabel;
        this.collision85To60Button = sixthLabel;
        this.collision80To60Button = seventhLabel;
        this.primaryStateButton = eighthLabel;
        this.tertiaryStateButton = actionButton;
    }
}
