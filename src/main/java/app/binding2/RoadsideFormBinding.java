/*
 * Holds the roadside service form's buttons, scroll view, form and service-type view, plus a
 * NavBarViewModel, for a subclass to bind; the constructor only stores the views.
 */
package app.binding2;

import android.view.View;
import android.widget.ScrollView;

import app.roadside3.NavBarViewModel;
import com.gm.guardian.ui.roadside.RoadsideServiceForm;
import com.gm.guardian.ui.roadside.RoadsideServiceTypeView;
import com.google.android.material.button.MaterialButton;

public abstract class RoadsideFormBinding extends androidx.databinding.ViewDataBinding {
    public static final int DEFAULT_FLAGS = 0;
    public final MaterialButton actionButton;
    public final ScrollView scrollView;
    public final MaterialButton secondaryButton;
    public final RoadsideServiceForm serviceForm;
    public final RoadsideServiceTypeView serviceTypeView;
    /**
     * The same NavBarViewModel type whose secondary and tertiary events EventTrigger posts to.
     */
    public NavBarViewModel events;
    public RoadsideFormBinding(Object _bindingComponent, View _root
        , MaterialButton actionButton, ScrollView scrollView, MaterialButton secondaryButton,
            RoadsideServiceForm serviceForm, RoadsideServiceTypeView serviceTypeView) {
        // 0 observable slots: this base registers nothing for change tracking.
        super(_bindingComponent, _root, 0);
        this.actionButton = actionButton;
        this.scrollView = scrollView;
        this.secondaryButton = secondaryButton;
        this.serviceForm = serviceForm;
        this.serviceTypeView = serviceTypeView;
    }
}
