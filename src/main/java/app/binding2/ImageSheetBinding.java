/*
 * Binds a sheet of three image buttons so that each click sets the map type on a HomeViewModel.
 * The constructor finds the views with mapBindings, tags the root with this binding, builds one
 * ClickAction per button with an id, and calls invalidateAll. The rebind that follows attaches the
 * listeners in executeBindings, and a later click reaches onIndexSelected, whose case for the id
 * picks STREET, SATELLITE or AUTO. No observable is registered, so after that first pass the flags
 * only change through invalidateAll.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.onstar.guardian.R;

import app.binding.callback.ClickAction;
import app.binding.callback.IndexCallback;
import app.home.HomeViewModel;
import app.home.MapType;

public final class ImageSheetBinding extends IconButtonBarBinding implements IndexCallback {

    /**
     * Puts the view with this id in slot 4 of the five-slot array that the constructor reads by
     * index.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.image_sheet_handle, 4);
    }
    // listeners
    public final ClickAction streetListener;
    public final ClickAction satelliteListener;
    public final ClickAction autoListener;

    public ImageSheetBinding(View view) {
        this(view, androidx.databinding.ViewDataBinding.mapBindings(null, view, 5, null, sViewsWithIds));
    }

    private ImageSheetBinding(View view, Object[] bindings) {
        // Slots 1, 3 and 2 go to the superclass constructor, and slot 0 is the root
        // ConstraintLayout.
        super(null, view, (ImageButton) bindings[1], (ImageButton) bindings[3], (ImageButton) bindings[2]);
        this.editButton.setTag(null);
        this.deleteButton.setTag(null);
        this.backButton.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Storing the binding under R.id.dataBinding lets DataBindingUtil find it again from the
        // root view.
        view.setTag(R.id.dataBinding, this);
        // listeners
        this.streetListener = new ClickAction(2, 0, this);
        this.satelliteListener = new ClickAction(3, 0, this);
        this.autoListener = new ClickAction(1, 0, this);
        // Runs after the listeners are built, because the pass it requests attaches them.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // This is the only bit executeBindings() checks. After construction it causes one pass that
                // attaches the listeners.
                this.mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is registered for observation here, so no change report ever marks a flag.
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and clears the flags under the lock; without bit 0x2 the pass does nothing.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {

            // Wiring by id: the edit button sets AUTO, the delete button SATELLITE and the back
            // button STREET.
            this.editButton.setOnClickListener(this.autoListener);
            this.deleteButton.setOnClickListener(this.satelliteListener);
            this.backButton.setOnClickListener(this.streetListener);
        }
    }
    // callback impls
    @Override
    public final void onIndexSelected(int id) {
        // Each case reads viewModel once into a local, so the null check and the call use the
        // same reference. With no view model the click is ignored, and ids without a case do
        // nothing.
        switch(id) {
            case 2: {
                // localize variables for thread safety
                // viewModel
                HomeViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.setMapType(MapType.STREET);
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // viewModel
                HomeViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.setMapType(MapType.SATELLITE);
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                // viewModel
                HomeViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.setMapType(MapType.AUTO);
                }
                break;
            }
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
