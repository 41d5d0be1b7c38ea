/*
 * Abstract binding for a roadside rescue status screen. The constructor receives 28 views and one
 * child binding and stores each under a generic name, then stores 27 of these 29 objects again
 * under a second, screen-specific name. Both names point to the same object, so code can use
 * either; cancelButton and screenHeader are the only ones without a second name. A
 * RescueStatusViewModel reference is held for a subclass, and bind() obtains the concrete class
 * through DataBindingUtil.
 */
package app.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.gm.guardian.common.components.ScreenHeader;
import com.gm.guardian.common.components.UnderlinedTextView;
import com.gm.guardian.ui.roadside.tracker.RescueStatusViewModel;
import com.google.android.material.button.MaterialButton;

public abstract class RescueStatusBinding2 extends ViewDataBinding {

    /** The binding of a root view inflated from this binding's layout. */
    public static RescueStatusBinding2 bind(View view) {
        // The result is cast to this class, so a view from a layout with another binding class
        // fails with a ClassCastException.
        return DataBindingUtil.bind(view);
    }
    public final MaterialButton cancelButton;
    public final TextView captionText;
    public final ConstraintLayout contentLayout;
    /**
     * A child binding for an included layout, not a View; it is also reachable as
     * rescueTrackerView.
     */
    public final RescueTrackerBinding contentBinding;
    public final TextView detailText;
    public final Group detailGroup;
    public final View divider;
    public final TextView footerText;
    public final ImageView footerIcon;
    public final ConstraintLayout headerLayout;
    public final ImageView leadingIcon;
    public final MaterialButton retryButton;
    public final TextView messageText;
    public final ScreenHeader screenHeader;
    public final View separator;
    public final ImageView trailingIcon;
    public final TextView valueText;
    public final TextView titleText;
    public final TextView timeText;
    public final MaterialButton secondaryButton;
    public final LinearLayout actionContainer;
    public final MaterialButton primaryButton;
    public final LinearLayout infoContainer;
    public final TextView labelText;
    public final ProgressBar loadingBar;
    public final TextView subtitleText;
    public final TextView statusText;
    public final TextView actionText;
    public final UnderlinedTextView underlinedText;
    /** The rescue tracker binding's (RescueTrackerBinding2) names for the same views, in layout order. */
    public final UnderlinedTextView callCustomerServiceTextView;
    public final TextView partnerCallIdTextView;
    public final MaterialButton callProviderButton;
    public final Group cancelViewsGroup;
    public final LinearLayout providerEtaLayout;
    public final TextView etaTextView;
    public final TextView groupIdTextView;
    public final MaterialButton callAdvisorButton;
    public final ConstraintLayout loadedContentLayout;
    public final ConstraintLayout loadRescueFailedLayout;
    public final TextView locationTextView;
    public final ImageView locationImageView;
    public final TextView locationLabelTextView;
    public final ProgressBar loadingIndicator;
    public final TextView companyNameTextView;
    public final View providerEtaDivider;
    public final TextView technicianNameTextView;
    public final LinearLayout providerLayout;
    public final MaterialButton refreshButton;
    public final View requestDetailsDivider;
    public final RescueTrackerBinding rescueTrackerView;
    public final TextView serviceTypeSubtitleTextView;
    public final ImageView serviceTypeImageView;
    public final TextView serviceTypeTitleTextView;
    public final ImageView vehicleImageView;
    public final TextView vehicleLabelTextView;
    public final TextView vehicleTextView;
    /**
     * Plain field; assigning it does not by itself update any view.
     */
    public RescueStatusViewModel viewModel;
    public static final int DEFAULT_INDEX = 0;

    public RescueStatusBinding2(Object component, View root, UnderlinedTextView underlinedText, TextView subtitleText, MaterialButton primaryButton, MaterialButton secondaryButton, Group detailGroup, LinearLayout infoContainer, TextView titleText, TextView statusText, MaterialButton retryButton, ConstraintLayout headerLayout, ConstraintLayout contentLayout, TextView labelText, ImageView leadingIcon, TextView messageText, ProgressBar loadingBar, TextView timeText, View divider, TextView actionText, LinearLayout actionContainer, MaterialButton cancelButton, View separator, RescueTrackerBinding contentBinding, ScreenHeader screenHeader, TextView footerText, ImageView footerIcon, TextView detailText, ImageView trailingIcon, TextView captionText, TextView valueText) {
        // Two observable slots are reserved for a subclass's updateRegistration calls.
        super(component, root, 2);
        // The parameter order differs from the field declaration order, and many neighbouring
        // parameters share a type, so a swapped argument of the same type compiles and binds the
        // wrong view.
        this.underlinedText = underlinedText;
        this.subtitleText = subtitleText;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.detailGroup = detailGroup;
        this.infoContainer = infoContainer;
        this.titleText = titleText;
        this.statusText = statusText;
        this.retryButton = retryButton;
        this.headerLayout = headerLayout;
        this.contentLayout = contentLayout;
        this.labelText = labelText;
        this.leadingIcon = leadingIcon;
        this.messageText = messageText;
        this.loadingBar = loadingBar;
        this.timeText = timeText;
        this.divider = divider;
        this.actionText = actionText;
        this.actionContainer = actionContainer;
        this.cancelButton = cancelButton;
        this.separator = separator;
        this.contentBinding = contentBinding;
        this.screenHeader = screenHeader;
        this.footerText = footerText;
        this.footerIcon = footerIcon;
        this.detailText = detailText;
        this.trailingIcon = trailingIcon;
        this.captionText = captionText;
        this.valueText = valueText;
        // From here, each second name is set from a parameter already stored above; when a
        // parameter is renamed or reordered, both of its assignments must follow.
        this.callCustomerServiceTextView = underlinedText;
        this.partnerCallIdTextView = subtitleText;
        // Pairings to keep in mind: primaryButton is callProviderButton, secondaryButton is
        // refreshButton, and retryButton is callAdvisorButton.
        this.callProviderButton = primaryButton;
        this.cancelViewsGroup = detailGroup;
        this.providerEtaLayout = infoContainer;
        // titleText carries the ETA view, and statusText carries the group id view.
        this.etaTextView = titleText;
        this.groupIdTextView = statusText;
        this.callAdvisorButton = retryButton;
        // headerLayout is the loaded-content layout and contentLayout is the load-failure layout,
        // a crossing of names to watch when showing either state.
        this.loadedContentLayout = headerLayout;
        this.loadRescueFailedLayout = contentLayout;
        // labelText, leadingIcon and messageText are the location text, image and label.
        this.locationTextView = labelText;
        this.locationImageView = leadingIcon;
        this.locationLabelTextView = messageText;
        this.loadingIndicator = loadingBar;
        this.companyNameTextView = timeText;
        this.providerEtaDivider = divider;
        this.technicianNameTextView = actionText;
        this.providerLayout = actionContainer;
        this.refreshButton = secondaryButton;
        this.requestDetailsDivider = separator;
        this.rescueTrackerView = contentBinding;
        // footerText, footerIcon and detailText hold the service type subtitle, image and title.
        this.serviceTypeSubtitleTextView = footerText;
        this.serviceTypeImageView = footerIcon;
        this.serviceTypeTitleTextView = detailText;
        // trailingIcon, captionText and valueText are the vehicle image, label and text.
        this.vehicleImageView = trailingIcon;
        this.vehicleLabelTextView = captionText;
        this.vehicleTextView = valueText;
    }
}
