/*
 * Holds a save button, a roadside service form view and a service-type view, plus a
 * BackNavViewModel slot, and tells the base class to watch one observable local field. Unlike
 * several of the other bindings it has no static bind().
 */
package app.binding2;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.roadside3.BackNavViewModel;
import com.gm.guardian.ui.roadside.RoadsideServiceForm;
import com.gm.guardian.ui.roadside.RoadsideServiceTypeView;
import com.google.android.material.button.MaterialButton;

public abstract class RoadsideServiceBinding2 extends ViewDataBinding {
    public static final int FLAG_COUNT;
    public final MaterialButton saveButton;
    public final RoadsideServiceForm serviceForm;
    public final RoadsideServiceTypeView serviceTypeView;
    /**
     * Not set by the constructor, so it stays null until assigned.
     */
    public BackNavViewModel viewModel;

    static {
        FLAG_COUNT = 0;
    }

    public RoadsideServiceBinding2(Object bindingComponent, View root, MaterialButton saveButton, RoadsideServiceForm serviceForm, RoadsideServiceTypeView serviceTypeView) {
        super(bindingComponent, root, 1);
        this.saveButton = saveButton;
        this.serviceForm = serviceForm;
        this.serviceTypeView = serviceTypeView;
    }
}
