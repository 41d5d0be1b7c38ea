/*
 * Abstract base for the account row binding: it holds the row's text view, layout and radio button
 * handed in by the subclass constructor, and gives a static bind() lookup through DataBindingUtil.
 */
package app.binding2;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public abstract class AccountSelectBindingBase extends androidx.databinding.ViewDataBinding
{
    /** The binding of a root view inflated from this binding's layout. */
    public static AccountSelectBindingBase bind(View view) {
        return androidx.databinding.DataBindingUtil.bind(view);
    }
    public static final int DEFAULT_VIEW_ID;
    public final TextView accountNumberText;
    public final ConstraintLayout rootLayout;
    public final RadioButton selectButton;

    static {
        DEFAULT_VIEW_ID = 0;
    }

    public AccountSelectBindingBase(final Object o, final View view, final TextView accountNumberText, final ConstraintLayout rootLayout, final RadioButton selectButton) {
        // Passes 0 as the local field count, so this binding has no slots for observed fields.
        super(o, view, 0);
        this.accountNumberText = accountNumberText;
        this.rootLayout = rootLayout;
        this.selectButton = selectButton;
    }
}
