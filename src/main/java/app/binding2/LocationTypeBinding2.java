/*
 * Abstract binding for one location-type row that keeps an icon, its container layout and a label,
 * given by a subclass.
 */
package app.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class LocationTypeBinding2 extends androidx.databinding.ViewDataBinding {

    public static final int NONE;

    public final ImageView typeIcon;
    public final LinearLayout typeContainer;
    public final TextView typeLabel;

    static {
        NONE = 0;
    }

    public LocationTypeBinding2(Object _bindingComponent, View _root,
        ImageView typeIcon, LinearLayout typeContainer, TextView typeLabel) {
        // Zero local fields: this binding observes nothing itself.
        super(_bindingComponent, _root, 0);
        this.typeIcon = typeIcon;
        this.typeContainer = typeContainer;
        this.typeLabel = typeLabel;
    }
}
