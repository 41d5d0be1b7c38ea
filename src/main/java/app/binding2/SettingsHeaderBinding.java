/*
 * Abstract binding base for a header layout: a root ConstraintLayout, a ScreenHeader, a Switch and
 * two text views, plus a TtyRttViewModel slot. The constructor passes 1 to the base.
 */
package app.binding2;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.accessibility.TtyRttViewModel;
import com.gm.guardian.common.components.ScreenHeader;

public abstract class SettingsHeaderBinding extends ViewDataBinding {
    public static final int INITIAL_VALUE;

    public final ConstraintLayout rootLayout;
    public final ScreenHeader header;
    public final TextView subtitleText;
    public final Switch toggleSwitch;
    public final TextView titleText;
    public TtyRttViewModel viewModel;

    static {
        INITIAL_VALUE = 0;
    }

    /**
     * The switch comes before the two texts; the first text becomes titleText and the second
     * subtitleText.
     */
    public SettingsHeaderBinding(Object obj, View view, ConstraintLayout constraintLayout, ScreenHeader screenHeader, Switch switchR, TextView textView, TextView textView2) {
        super(obj, view, 1);
        this.rootLayout = constraintLayout;
        this.header = screenHeader;
        this.toggleSwitch = switchR;
        this.titleText = textView;
        this.subtitleText = textView2;
    }
}
