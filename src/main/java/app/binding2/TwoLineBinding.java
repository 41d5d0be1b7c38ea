/*
 * Abstract binding base for a LinearLayout with a primary and a secondary text view. INITIAL_VALUE
 * is fixed at 0 and is not used in this class.
 */
package app.binding2;

import androidx.databinding.DataBindingUtil;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class TwoLineBinding extends ViewDataBinding {

    /** The binding of a root view inflated from this binding's layout. */
    public static TwoLineBinding bind(View view) {
        return DataBindingUtil.bind(view);
    }
    public static final int INITIAL_VALUE;
    public final LinearLayout rootLayout;
    public final TextView primaryText;
    public final TextView secondaryText;

    static {
        INITIAL_VALUE = 0;
    }

    /**
     * The first text view becomes primaryText and the second secondaryText; the base receives 0.
     */
    public TwoLineBinding(Object obj, View view, LinearLayout linearLayout, TextView textView, TextView textView2) {
        super(obj, view, 0);
        this.rootLayout = linearLayout;
        this.primaryText = textView;
        this.secondaryText = textView2;
    }
}
