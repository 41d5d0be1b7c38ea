package app.binding2;

import androidx.databinding.DataBindingUtil;

import android.view.View;
import android.widget.TextView;

import com.gm.guardian.ui.settings.SettingsViewModel;

import androidx.databinding.ViewDataBinding;

/**
 * Base binding that exposes three description text views for the settings screen.
 */
public abstract class SettingsBinding3 extends ViewDataBinding {

    /** The binding of a root view inflated from this binding's layout. */
    public static SettingsBinding3 bind(View view) {
        return DataBindingUtil.bind(view);
    }

    public static final int NO_ID;

    public final TextView description1;

    public final TextView description2;

    public final TextView description3;
    /** The sheet's items, top to bottom (views 1 to 3), under the names SettingsBinding uses. */
    public final TextView titleText;
    public final TextView bodyText;
    public final TextView footerText;

    public SettingsViewModel viewModel;

	static {
       NO_ID = 0;
    }

    /**
     * The three text views share a type, so the argument order alone decides which field each one
     * fills.
     */
    public SettingsBinding3(Object bindingComponent, View rootView, TextView textView, TextView textView2, TextView textView3) {
        super(bindingComponent, rootView, 1);
        this.description1 = textView;
        this.description2 = textView2;
        this.description3 = textView3;
        this.titleText = textView3;
        this.bodyText = textView2;
        this.footerText = textView;

    }
}
