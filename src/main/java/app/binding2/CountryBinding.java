/*
 * Abstract binding base holding an image view and a text view, with bind() to get the binding for
 * an already inflated root view.
 */
package app.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class CountryBinding extends androidx.databinding.ViewDataBinding {

    /** The binding of a root view inflated from this binding's layout. */
    public static CountryBinding bind(View view) {
        return androidx.databinding.DataBindingUtil.bind(view);
    }
    public static final int DEFAULT_INDEX = 0;

    public final ImageView flagImage;
    public final TextView nameText;

    public CountryBinding(final Object bindingComponent, final View view, final ImageView imageView,
                          final TextView textView) {
        // Zero observable slots, so nothing in this layout is observed.
        super(bindingComponent, view, 0);
        this.flagImage = imageView;
        this.nameText = textView;
    }

}
