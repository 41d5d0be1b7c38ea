/*
 * Holds the views of the main drawer layout and a MainViewModel for a subclass to bind. The
 * constructor only stores the views passed in, and it also keeps the drawer layout under a second
 * field name.
 */
package app.binding2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.gm.guardian.ui.MainViewModel;
import com.google.android.material.navigation.NavigationView;

public abstract class MainDrawerBinding extends androidx.databinding.ViewDataBinding {
    public static final int DEFAULT_FLAGS = 0;
    public final DrawerLayout drawerLayout;
    public final OverlayBinding2 drawerHeader;
    public final NavigationView navigationView;
    public final FrameLayout contentFrame;
    public final TextView userNameText;
    public final TextView userEmailText;
    public final Toolbar toolbar;
    /** The drawer layout, under the name NavDrawerBinding reads it by. */
    public final DrawerLayout navigationHolder;
    public MainViewModel viewModel;
    public MainDrawerBinding(Object _bindingComponent, View _root
        , DrawerLayout drawerLayout, OverlayBinding2 drawerHeader, NavigationView navigationView,
            FrameLayout contentFrame, TextView userNameText, TextView userEmailText, Toolbar toolbar) {
        // 2 is the number of observable slots this binding can register for change tracking.
        super(_bindingComponent, _root, 2);
        this.drawerLayout = drawerLayout;
        this.drawerHeader = drawerHeader;
        this.navigationView = navigationView;
        this.contentFrame = contentFrame;
        this.userNameText = userNameText;
        this.userEmailText = userEmailText;
        this.toolbar = toolbar;
        this.navigationHolder = drawerLayout;
    }
}
