package app.binding2;

import androidx.databinding.DataBindingUtil;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.onstar.guardian.R;

import location.saved.SavedLocationsViewModel;

/**
 * Binds the view model's isEmpty and hasContent to the visibility of emptyText and recyclerView.
 */
public final class SavedLocationsBinding extends FamilyListBindingBase  {

    /** The binding of a root view inflated from this binding's layout. */
    public static SavedLocationsBinding bind(View view) {
        return DataBindingUtil.bind(view);
    }

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.saved_locations_screen_header, 3);
    }
    // views
    public final TextView emptyText;

    public SavedLocationsBinding(View view) {
        // The count 4 covers indices 0 to 3: indices 0 to 2 are cast below, and 3 is the header
        // entry in sViewsWithIds.
        this(view, androidx.databinding.ViewDataBinding.mapBindings(null, view, 4, null, sViewsWithIds));
    }

    private SavedLocationsBinding(View view, Object[] bindings) {
        super(view, (RecyclerView) bindings[2], null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.emptyText = (TextView) bindings[1];
        this.emptyText.setTag(null);
        this.recyclerView.setTag("heapIgnore");
        // Stores this binding on the root view under the dataBinding id.
        view.setTag(R.id.dataBinding, this);
        // Replaces the all-ones initial value with just the 0x8 bit, so the first executeBindings() pass
        // refreshes both views.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                this.mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // True while any change bit is pending. Only executeBindings() clears them.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local ids match the first argument passed to y in executeBindings(): 0 is isEmpty and 1 is
        // hasContent. Only fieldId 0 marks a bit; any other fieldId returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsEmpty((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModelHasContent((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsEmpty(androidx.databinding.ObservableBoolean ViewModelIsEmpty, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    this.mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelHasContent(androidx.databinding.ObservableBoolean ViewModelHasContent, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    this.mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Take the flags and clear them under the lock. A change flagged while executeBindings() runs then
            // marks a new pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableBoolean viewModelIsEmpty = null;
        int viewModelIsEmptyViewVisibleViewInvisible = 0;
        int viewModelHasContentViewVisibleViewInvisible = 0;
        boolean viewModelIsEmpty1 = false;
        androidx.databinding.ObservableBoolean viewModelHasContent = null;
        boolean viewModelHasContent1 = false;
        SavedLocationsViewModel viewModel = this.viewModel;

        // 0xd = 0x1 | 0x4 | 0x8. After invalidateAll() the flags are 0x8, so both blocks run. A change only to
        // isEmpty (0x1) skips the hasContent block, because 0x1 & 0xe is 0.
        if ((dirtyFlags & 0xdL) != 0) {

            // With a null view model both values stay false. Both views then become INVISIBLE,
            // which still keeps their layout space.
            if (viewModel != null) {
                // read viewModel.isEmpty
                viewModelIsEmpty = viewModel.isEmpty;
            }
            updateRegistration(0, viewModelIsEmpty);


            if (viewModelIsEmpty != null) {
                // read viewModel.isEmpty.b
                viewModelIsEmpty1 = viewModelIsEmpty.get();
            }
            if((dirtyFlags & 0xdL) != 0) {
                if(viewModelIsEmpty1) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


                    // read viewModel.isEmpty.b ? View.VISIBLE : View.INVISIBLE
                    viewModelIsEmptyViewVisibleViewInvisible = ((viewModelIsEmpty1) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
        }
        if ((dirtyFlags & 0xeL) != 0) {

            if (viewModel != null) {
                // read viewModel.hasContent
                viewModelHasContent = viewModel.hasContent;
            }
            updateRegistration(1, viewModelHasContent);


            if (viewModelHasContent != null) {
                // read viewModel.hasContent.b
                viewModelHasContent1 = viewModelHasContent.get();
            }
            if((dirtyFlags & 0xeL) != 0) {
                if(viewModelHasContent1) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }


                    // read viewModel.hasContent.b ? View.VISIBLE : View.INVISIBLE
                    viewModelHasContentViewVisibleViewInvisible = ((viewModelHasContent1) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
        }
        if ((dirtyFlags & 0xdL) != 0) {

            this.emptyText.setVisibility(viewModelIsEmptyViewVisibleViewInvisible);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            this.recyclerView.setVisibility(viewModelHasContentViewVisibleViewInvisible);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
