/*
 * Collects the main screen's views: an image, a sheet container, several floating action buttons,
 * a Compose host view and a notification banner. Six fields hold the bindings of nested layouts
 * instead of views. LinkRowBinding and SavedLocationBinding among them are ViewDataBinding
 * subclasses, so each of those nested parts keeps its own view fields and view model slot. The
 * constructor only stores what it is given, and the HomeViewModel slot starts null.
 */
package app.binding2;

import android.view.View;
import android.widget.ImageView;

import androidx.compose.ui.platform.ComposeView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import app.home.HomeViewModel;
import com.gm.guardian.common.components.notificationbanner.NotificationBanner;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public abstract class MainActivityBinding extends ViewDataBinding {
    public static final int FLAG_COUNT;
    public final ImageView imageView;
    public final CoordinatorLayout sheetContainer;
    public final FloatingActionButton ixraRoButton;
    public final FloatingActionButton notificationsButton;
    public final FloatingActionButton mapButton;
    public final FloatingActionButton santaTrackerButton;
    /**
     * A ComposeView is the View that hosts Jetpack Compose content inside this view-based layout.
     */
    public final ComposeView composeView;
    public final FloatingActionButton accountMenuButton;
    /**
     * Field names and binding types do not line up one to one: mockDriveControls is a
     * SummaryBinding and memberSheet a LocationSheetBinding, so go by the type when changing them.
     */
    public final SummaryBinding mockDriveControls;
    public final LinkRowBinding notificationControls;
    public final ImageTextBinding callForAssistance;
    public final SavedLocationBinding locationSheet;
    public final LocationSheetBinding memberSheet;
    public final NotificationBanner notificationBanner;
    public final PlanOptionsBinding towSheet;
    public HomeViewModel viewModel;

    static {
        FLAG_COUNT = 0;
    }

    public MainActivityBinding(Object bindingComponent, View root, ImageView imageView, CoordinatorLayout sheetContainer, FloatingActionButton ixraRoButton, FloatingActionButton notificationsButton, FloatingActionButton mapButton, FloatingActionButton santaTrackerButton, ComposeView composeView, FloatingActionButton accountMenuButton, SummaryBinding mockDriveControls, LinkRowBinding notificationControls, ImageTextBinding callForAssistance, SavedLocationBinding locationSheet, LocationSheetBinding memberSheet, NotificationBanner notificationBanner, PlanOptionsBinding towSheet) {
        // 13 observable local fields can be watched by the base class for this layout.
        super(bindingComponent, root, 13);
        this.imageView = imageView;
        this.sheetContainer = sheetContainer;
        this.ixraRoButton = ixraRoButton;
        this.notificationsButton = notificationsButton;
        this.mapButton = mapButton;
        this.santaTrackerButton = santaTrackerButton;
        this.composeView = composeView;
        this.accountMenuButton = accountMenuButton;
        this.mockDriveControls = mockDriveControls;
        this.notificationControls = notificationControls;
        this.callForAssistance = callForAssistance;
        this.locationSheet = locationSheet;
        this.memberSheet = memberSheet;
        this.notificationBanner = notificationBanner;
        this.towSheet = towSheet;
    }
}
