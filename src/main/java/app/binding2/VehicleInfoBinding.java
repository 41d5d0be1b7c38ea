/*
 * Abstract binding for the roadside vehicle-info form: it holds name and email inputs, several
 * text views, plain views, a group and a VehicleInfoViewModel reference, and gives a static bind()
 * for an inflated root view. Four getters expose plain views from the fields under picker names.
 */
package app.binding2;

import androidx.databinding.DataBindingUtil;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import com.gm.guardian.ui.roadside.vehicleInfo.VehicleInfoViewModel;
import com.google.android.material.textfield.TextInputEditText;

public abstract class VehicleInfoBinding extends androidx.databinding.ViewDataBinding
{

    /** The binding of a root view inflated from this binding's layout. */
    public static VehicleInfoBinding bind(View view) {
        return DataBindingUtil.bind(view);
    }
    public static final int DEFAULT_VIEW_ID;
    public final View actionsView;
    public final TextView addressText;
    public final View divider;
    public final TextInputEditText emailInput;
    public final Group membersGroup;
    public final View loadingView;
    public final TextInputEditText nameInput;
    public final TextView detailText;
    public final TextView lastUpdatedText;

    /**
     * Left null by the constructor.
     */
    public VehicleInfoViewModel viewModel;
    public final View header;
    public final TextView statusText;

    static {
        DEFAULT_VIEW_ID = 0;
    }

    public VehicleInfoBinding(final Object o, final View view, final View header, final TextInputEditText nameInput, final TextInputEditText emailInput, final TextView addressText, final TextView detailText, final TextView lastUpdatedText, final TextView statusText, final View divider, final View loadingView, final Group membersGroup, final View actionsView) {
        // Reserves 2 observed-field slots; the constructor's parameter order, not the field order,
        // decides which view each field gets.
        super(o, view, 2);
        this.header = header;
        this.nameInput = nameInput;
        this.emailInput = emailInput;
        this.addressText = addressText;
        this.detailText = detailText;
        this.lastUpdatedText = lastUpdatedText;
        this.statusText = statusText;
        this.divider = divider;
        this.loadingView = loadingView;
        this.membersGroup = membersGroup;
        this.actionsView = actionsView;
    }

    /** The four picker rows under the names the binding uses: year 1, make 4, model 8, colour 12. */
    public View getYearSelector() { return actionsView; }
    /**
     * Make returns divider, model returns loadingView and colour returns header, just as year
     * returns actionsView, so changing a constructor argument changes what these getters return.
     */
    public View getMakeSelector() { return divider; }
    public View getModelSelector() { return loadingView; }
    public View getColorSelector() { return header; }
}
