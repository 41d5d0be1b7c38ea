/*
 * Binds a drawer screen whose layout includes a nested overlay binding, and forwards taps from the
 * user name text to the MainViewModel. The constructor maps eight view slots, hands them to the
 * base, registers the included header and calls invalidateAll(), which sets bit 4.
 * executeBindings() attaches the click listener only when bit 4 is set, then always runs the
 * header's pass. onFieldChange() sets bit 1 for header changes and bit 2 for view-model changes.
 * The dirty state is shared with the header: a dirty header also counts as pending work.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import app.binding.callback.ClickAction;
import app.binding.callback.IndexCallback;
import com.gm.guardian.ui.MainViewModel;
import com.google.android.material.navigation.NavigationView;
import com.onstar.guardian.R;

public final class NavDrawerBinding extends MainDrawerBinding implements IndexCallback {
    /**
     * Sized for the eight view slots that the constructor maps.
     */
    public static final ViewDataBinding.IncludedLayouts includedLayouts = new ViewDataBinding.IncludedLayouts(8);
    public static final SparseIntArray viewIdMap;
    public long dirtyFlags;
    public final ClickAction navClickListener;

    static {
        // The layout included inside slot 1 has its binding stored at slot 3.
        includedLayouts.setIncludes(1, new String[]{"layout_overlay"}, new int[]{3}, new int[]{R.layout.layout_overlay});
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.toolbar_nav, 4);
        viewIdMap.put(R.id.text_nav_title, 5);
        viewIdMap.put(R.id.progress_overlay, 6);
        viewIdMap.put(R.id.nav_view, 7);
    }

    public NavDrawerBinding(View view) {
        // mapBindings walks the view tree once and fills an eight-element array indexed by the
        // slot numbers above. Slot 0 is the root FrameLayout.
        this(view, ViewDataBinding.mapBindings(null, view, 8, includedLayouts, viewIdMap));
    }

    // The mapped views are looked up once and shared by the super call and the setup below.
    private NavDrawerBinding(View view, Object[] bindings) {
        super(null, view, (DrawerLayout) bindings[1], (OverlayBinding2) bindings[3], (NavigationView) bindings[7], (FrameLayout) bindings[6], (TextView) bindings[2], (TextView) bindings[5], (Toolbar) bindings[4]);
        // This starts with every bit set, and invalidateAll() below narrows it to the full-refresh bit 4.
        this.dirtyFlags = -1L;
        this.navigationHolder.setTag(null);
        ViewDataBinding header = this.drawerHeader;
        // The header is registered as a contained binding only when slot 3 produced one.
        if (header != null) {
            setContainedBinding(header);
        }
        ((FrameLayout) bindings[0]).setTag(null);
        this.userNameText.setTag(null);
        // Storing the binding under R.id.dataBinding lets DataBindingUtil find it again from the
        // root view.
        view.setTag(R.id.dataBinding, this);
        // This is built after the super call because it needs this. executeBindings() attaches it on the next
        // full refresh.
        this.navClickListener = new ClickAction(1, 0, this);
        // This sets bit 4, invalidates the header and requests the first pass.
        invalidateAll();
    }

    @Override // app.binding.callback.IndexCallback
    public final void onIndexSelected(int i) {
        // A local copy, so the null check and the call use the same reference.
        MainViewModel mainViewModel = this.viewModel;
        if (mainViewModel != null) {
            // The toolbar's help link was tapped: the launcher shows the help sheet.
            mainViewModel.eventNotifier.postValue(true);
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void executeBindings() {
        long j;
        synchronized (this) {
            j = this.dirtyFlags;
            // The flags are read and cleared together under the lock, so a flag set during the
            // pass waits for the next pass.
            this.dirtyFlags = 0;
        }
        // Only bit 4 attaches the listener; bits 1 and 2 leave it as it is. After construction j
        // is 4, so the first pass attaches it.
        if ((j & 4) != 0) {
            this.userNameText.setOnClickListener(this.navClickListener);
        }
        // The header's pass runs every time, whatever bits were set.
        executeBindingsOn(this.drawerHeader);
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the header also counts, so a clean parent with a dirty header still
        // reports true.
        if (this.drawerHeader.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 4;
        }
        // The header is invalidated too, so both rebind in the same pass.
        this.drawerHeader.invalidateAll();
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean onFieldChange(int i, Object obj, int i2) {
        // Field 0 is the included header and field 1 the view model; any other field id returns
        // false.
        if (i == 0) {
            return onChangeDrawerHeader((OverlayBinding2) obj, i2);
        }
        if (i != 1) {
            return false;
        }
        return onChangeViewModel((MainViewModel) obj, i2);
    }

    private boolean onChangeDrawerHeader(OverlayBinding2 overlayBinding2, int i) {
        // Only property id 0 marks bit 1; any other property id is ignored and returns false.
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        return true;
    }

    private boolean onChangeViewModel(MainViewModel mainViewModel, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            // executeBindings() tests only bit 4, so bit 2 alone keeps hasPendingBindings() true
            // until the next pass and triggers no view update.
            this.dirtyFlags |= 2;
        }
        return true;
    }
}
