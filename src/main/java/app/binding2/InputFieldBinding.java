/*
 * Holds the views of an input row for a concrete binding to pass in: an edit text framed by a
 * leading and a trailing icon, plus an underline view.
 */
package app.binding2;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

public abstract class InputFieldBinding extends androidx.databinding.ViewDataBinding {
    public final EditText editText;
    public final ImageView leadingIcon;
    public final ImageView trailingIcon;
    public final View underline;

    public InputFieldBinding(Object component, View root, ImageView leadingIcon, EditText editText, ImageView trailingIcon, View underline) {
        // No observable slots are reserved.
        super(component, root, 0);
        this.leadingIcon = leadingIcon;
        this.editText = editText;
        this.trailingIcon = trailingIcon;
        this.underline = underline;
    }
}
