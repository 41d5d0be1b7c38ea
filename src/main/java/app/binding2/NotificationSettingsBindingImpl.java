/*
 * Shows or hides the LinkRowBinding row's container from a configuration flag and turns clicks on
 * its three labels into logout messages. The public constructor maps the four tagged views,
 * creates three ClickAction objects with ids 1 to 3 and this object as their target, and calls
 * invalidateAll(). executeBindings() then reads and clears mDirtyFlags, sets visibility and
 * attaches the listeners. onIndexSelected() routes each id to HomeViewModel.sendLogoutMessage.
 * mDirtyFlags is only touched while synchronized on this.
 */
package app.binding2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.binding.callback.ClickAction;
import app.binding.callback.IndexCallback;
import app.home.HomeViewModel;
import app.review.BaseViewModel;
import com.gm.guardian.model.MessageDataProto;
import com.onstar.guardian.R;
import ui.input.BindingAdapters;

public final class NotificationSettingsBindingImpl extends LinkRowBinding implements IndexCallback {
    public final ClickAction mCallback2;
    public final ClickAction mCallback3;
    public final ClickAction mCallback4;
    public long mDirtyFlags;

    public NotificationSettingsBindingImpl(View root) {
        // mapBindings collects the layout's 4 tagged views into an array that the private
        // constructor unpacks.
        this(root, ViewDataBinding.mapBindings(null, root, 4, null, null));
    }

    // Views are looked up once and handed to the superclass constructor.
    private NotificationSettingsBindingImpl(View root, Object[] bindings) {
        // Index 0 is the container, index 2 goes to firstLabel and index 1 to secondLabel, so the
        // array order differs from the field order.
        super(root, ((LinearLayout)bindings[0]), ((TextView)bindings[2]), ((TextView)bindings[1]), ((TextView)bindings[3]), null);
        // This -1 does not last: invalidateAll() at the end of the constructor replaces it with 2.
        this.mDirtyFlags = -1L;
        this.container.setTag(null);
        this.firstLabel.setTag(null);
        this.secondLabel.setTag(null);
        this.thirdLabel.setTag(null);
        // The root is tagged with this binding under R.id.dataBinding, which is how the binding is
        // found again from its root view.
        root.setTag(R.id.dataBinding, this);
        // The pairing with labels is crossed: firstLabel later gets mCallback3 (id 2), secondLabel
        // gets mCallback2 (id 1) and thirdLabel gets mCallback4 (id 3).
        this.mCallback2 = new ClickAction(1, 0, this);
        this.mCallback3 = new ClickAction(2, 0, this);
        this.mCallback4 = new ClickAction(3, 0, this);
        this.invalidateAll();
    }

    /**
     * Ids 1 and 2 send the same reason and differ only in the boolean, while id 3 uses the
     * membership reason with true. Any other id does nothing, and so does a null viewModel.
     */
    @Override  // app.binding.callback.IndexCallback
    public void onIndexSelected(int index) {
        if(index == 1) {
            HomeViewModel homeViewModel0 = this.viewModel;
            if(homeViewModel0 != null) {
                homeViewModel0.sendLogoutMessage(MessageDataProto.LogoutReason.GROUP_DISSOLVED_ON_MERGE, true);
            }
        }
        else if(index == 2) {
            HomeViewModel homeViewModel1 = this.viewModel;
            if(homeViewModel1 != null) {
                homeViewModel1.sendLogoutMessage(MessageDataProto.LogoutReason.GROUP_DISSOLVED_ON_MERGE, false);
            }
        }
        else if(index == 3) {
            HomeViewModel homeViewModel2 = this.viewModel;
            if(homeViewModel2 != null) {
                homeViewModel2.sendLogoutMessage(MessageDataProto.LogoutReason.MEMBERSHIP_DISSOLVED_ON_MERGE, true);
            }
        }
    }

    @Override  // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        long dirtyFlags;
        // Reading and zeroing the flags under one lock means a bit set by invalidateAll() after
        // the read is kept for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        BaseViewModel baseViewModel = this.viewModel;
        long viewModelDirty = 3L & dirtyFlags;
        boolean visible = false;
        if(viewModelDirty != 0L) {
            if(baseViewModel != null) {
                visible = baseViewModel.getConfiguration().areIDMergeNotificationsEnabled();
            }
            // Visibility is the inverse of the flag: a flag of true gives false. With no
            // viewModel, visible starts false and flips to true, so setVisible receives true.
            visible ^= true;
        }
        if(viewModelDirty != 0L) {
            BindingAdapters.setVisible(this.container, visible);
        }
        // Listeners are attached only when bit 2 is pending, which invalidateAll() sets.
        if((dirtyFlags & 2L) != 0L) {
            this.firstLabel.setOnClickListener(this.mCallback3);
            this.secondLabel.setOnClickListener(this.mCallback2);
            this.thirdLabel.setOnClickListener(this.mCallback4);
        }
    }

    @Override  // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override  // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized(this) {
            // Any pending bits become 2, and since 3 & 2 is nonzero, the next executeBindings() recomputes
            // visibility and attaches listeners.
            this.mDirtyFlags = 2L;
        }
        this.requestRebind();
    }

    @Override  // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There is nothing to react to, because no observable fields are registered and the
        // superclass was given 0 local fields.
        return false;
    }
}
