/*
 * Holds a ScreenHeader view and a subtitle text view with a BaseVehicleInfoViewModel slot; bind()
 * gets the binding for an inflated root view through DataBindingUtil.
 */
package app.binding2;

import androidx.databinding.DataBindingUtil;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.roadside.vehicleinfo.BaseVehicleInfoViewModel;
import com.gm.guardian.common.components.ScreenHeader;

public abstract class ScreenHeaderBinding extends ViewDataBinding {

    /** The binding of a root view inflated from this binding's layout. */
    public static ScreenHeaderBinding bind(View view) {
        return DataBindingUtil.bind(view);
    }
    public static final int FLAG_COUNT;
    public final ScreenHeader header;
    public final TextView subtitleText;
    public BaseVehicleInfoViewModel viewModel;

    static {
        FLAG_COUNT = 0;
    }

    public ScreenHeaderBinding(Object bindingComponent, View root, ScreenHeader header, TextView subtitleText) {
        // The base class is set to watch 0 observable local fields for this layout.
        super(bindingComponent, root, 0);
        this.header = header;
        this.subtitleText = subtitleText;
    }
}
