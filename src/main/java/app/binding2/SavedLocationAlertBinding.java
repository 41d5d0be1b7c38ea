/*
 * Shows one saved-location alert row from the SavedLocationAlertDisplay held by
 * LocationAlertsBinding. executeBindings() snapshots and clears the dirty flags under the lock,
 * then reads the display's colour, image, initials, name and alert settings. It writes them to the
 * icon, title, summary and two switches in one step. With no display, every text is null, the
 * colour is 0 and both switches are off. Nothing is observed, so onFieldChange() always returns
 * false and new values arrive only through the dirty flags.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import app.tasks.AppUtils;
import adapters.TextBindingAdapter;
import com.gm.guardian.data.remote.guardian.model.savedLocations.SavedLocationAlert;
import com.gm.guardian.data.remote.guardian.model.savedLocations.SavedLocationAlertDisplay;
import com.onstar.guardian.R;
import ui.input.BindingAdapters;

public final class SavedLocationAlertBinding extends LocationAlertsBinding {
    public static final SparseIntArray sViewsWithIds;

    public long mDirtyFlags;

    public SavedLocationAlertBinding(final View view) {
        // Nine slots: the root at 0, tagged views at 1 to 5, and three untagged views at 6 to 8.
        this(view, androidx.databinding.ViewDataBinding.mapBindings(null, view, 9, null, SavedLocationAlertBinding.sViewsWithIds));
    }

    // The layout's views are mapped once and handed to the superclass.
    private SavedLocationAlertBinding(final View view, final Object[] bindings) {
        // Slot 4 becomes enabledSwitch and slot 5 secondarySwitch; the icon, title and summary
        // come from slots 1, 2 and 3.
        super((Object)null, view, (Switch)bindings[4], (ImageView)bindings[1], (TextView)bindings[2], (Switch)bindings[5], (TextView)bindings[3]);
        this.mDirtyFlags = -1L;
        this.enabledSwitch.setTag((Object)null);
        this.statusIcon.setTag((Object)null);
        this.titleText.setTag((Object)null);
        this.secondarySwitch.setTag((Object)null);
        this.summaryText.setTag((Object)null);
        ((RelativeLayout)bindings[0]).setTag((Object)null);
        view.setTag(R.id.dataBinding, this);
        this.invalidateAll();
    }

    @Override
    public final void executeBindings() {
        final long mDirtyFlags;
        synchronized (this) {
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        final SavedLocationAlertDisplay alertDisplay = this.alertDisplay;
        // Only bits 0x1 and 0x2 matter here; invalidateAll() sets 0x2, so the first pass always binds.
        final long alertDirty = mDirtyFlags & 0x3L;
        // Starts false, so a missing alert leaves the arrival switch off without a separate
        // branch.
        boolean arrivalEnabled = false;
        Integer colorIfNoUrl = null;
        String name;
        String image;
        String initials;
        int color;
        boolean hasImage;
        boolean departureEnabled;
        if (alertDirty != 0x0L) {
            SavedLocationAlert savedLocationAlert;
            if (alertDisplay != null) {
                colorIfNoUrl = alertDisplay.getColorIfNoUrl();
                name = alertDisplay.getName();
                savedLocationAlert = alertDisplay.getSavedLocationAlert();
                image = alertDisplay.getImage();
                initials = alertDisplay.getInitials();
            }
            else {
                name = null;
                initials = null;
                savedLocationAlert = null;
                image = null;
            }
            // safeUnbox turns a null colour, including the case with no display, into 0.
            color = androidx.databinding.ViewDataBinding.safeUnbox(colorIfNoUrl);
            // Example: a display with a non-null image gives hasImage true, which is passed to
            // setViewEnabled for titleText, the view that also shows the initials.
            hasImage = image != null;
            if (savedLocationAlert != null) {
                arrivalEnabled = savedLocationAlert.getArrivalEnabled();
                departureEnabled = savedLocationAlert.getDepartureEnabled();
            }
            else {
                departureEnabled = false;
            }
        }
        else {
            departureEnabled = false;
            hasImage = false;
            name = null;
            initials = null;
            image = null;
            color = 0;
        }
        if (alertDirty != 0x0L) {
            // The arrival setting drives enabledSwitch and the departure setting drives
            // secondarySwitch.
            AppUtils.setCheckedSafely(this.enabledSwitch, arrivalEnabled);
            BindingAdapters.setPlaceholderImage(color, this.statusIcon, image);
            BindingAdapters.setViewEnabled(this.titleText, hasImage);
            TextBindingAdapter.setText(this.titleText, initials);
            AppUtils.setCheckedSafely(this.secondarySwitch, departureEnabled);
            TextBindingAdapter.setText(this.summaryText, name);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    /**
     * Marks bit 0x2 so the next executeBindings() writes every view.
     */
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2L;
        }
        this.requestRebind();
    }

    @Override
    public final boolean onFieldChange(final int n, final Object o, final int n2) {
        return false;
    }

    static {
        (sViewsWithIds = new SparseIntArray()).put(R.id.alert_member_image_border, 6);
        SavedLocationAlertBinding.sViewsWithIds.put(R.id.alert_tag_arrives, 7);
        SavedLocationAlertBinding.sViewsWithIds.put(R.id.alert_tag_leaves, 8);
    }
}
