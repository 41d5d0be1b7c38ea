package app.binding2;

import android.view.View;
import android.widget.ImageView;

import androidx.compose.ui.platform.ComposeView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import app.home.HomeViewModel;
import com.gm.guardian.common.components.notificationbanner.NotificationBanner;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Holds the main screen views, five floating action buttons, a ComposeView and six child bindings.
 * viewModel is a HomeViewModel, null until assigned. FLAG_COUNT is always 0.
 */
public abstract class MainActivityBinding extends ViewDataBinding {
    public static final int FLAG_COUNT;
    public final ImageView backgroundImage;
    public final CoordinatorLayout rootLayout;
    public final FloatingActionButton fabCall;
    public final FloatingActionButton fabShare;
    public final FloatingActionButton fabEdit;
    public final FloatingActionButton fabMap;
    public final ComposeView composeView;
    public final FloatingActionButton fabAdd;
    public final SummaryBinding drawerBinding;
    public final LinkRowBinding rowBinding;
    public final ImageTextBinding fabBinding;
    public final SavedLocationBinding listBinding;
    public final LocationSheetBinding panelBinding;
    public final NotificationBanner notificationBanner;
    public final PlanOptionsBinding tabBinding;
    public HomeViewModel viewModel;

    static {
        FLAG_COUNT = 0;
    }

    /**
     * Takes seventeen positional arguments. The five FloatingActionButtons share a type, so
     * swapping two still compiles and wires the wrong button to its field.
     */
    public MainActivityBinding(Object bindingComponent, View root, ImageView backgroundImage, CoordinatorLayout rootLayout, FloatingActionButton fabCall, FloatingActionButton fabShare, FloatingActionButton fabEdit, FloatingActionButton fabMap, ComposeView composeView, FloatingActionButton fabAdd, SummaryBinding drawerBinding, LinkRowBinding rowBinding, ImageTextBinding fabBinding, SavedLocationBinding listBinding, LocationSheetBinding panelBinding, NotificationBanner notificationBanner, PlanOptionsBinding tabBinding) {
        super(bindingComponent, root, 13);
        this.backgroundImage = backgroundImage;
        this.rootLayout = rootLayout;
        this.fabCall = fabCall;
        this.fabShare = fabShare;
        this.fabEdit = fabEdit;
        this.fabMap = fabMap;
        this.composeView = composeView;
        this.fabAdd = fabAdd;
        this.drawerBinding = drawerBinding;
        this.rowBinding = rowBinding;
        this.fabBinding = fabBinding;
        this.listBinding = listBinding;
        this.panelBinding = panelBinding;
        this.notificationBanner = notificationBanner;
        this.tabBinding = tabBinding;
    }
}
