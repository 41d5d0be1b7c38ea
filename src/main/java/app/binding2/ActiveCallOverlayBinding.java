/*
 * Connects a CallViewModel to the active-call overlay in both directions. Changes to the view
 * model's observables reach onFieldChange(), which picks a handler by registration id; that
 * handler sets one dirty bit and returns true. executeBindings() then snapshots and clears the
 * bits under the lock, recomputes only the affected values and writes them to the views, finishing
 * with the included overlay binding. Taps go the other way: each ClickAction field carries an
 * index and this binding as its IndexCallback, and onIndexSelected() turns those indexes into
 * view-model updates and analytics events.
 */
package app.binding2;

import androidx.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import app.binding.callback.ClickAction;
import app.binding.callback.IndexCallback;
import app.call.CallTypeSwitchMap;
import app.call.CallViewModel;
import app.tasks.AppUtils;
import views.TextViewUtils;
import com.gm.guardian.data.local.CallType;
import com.gm.guardian.data.local.GuardianAdobeEvents;
import com.onstar.guardian.R;
import kotlin.NoWhenBranchMatchedException;
import ui.input.BindingAdapters;

/**
 * Binds a CallViewModel to the active-call overlay: the status icon, the title, three audio
 * toggles, the end-call and action buttons, and the included on-hold overlay. The dirty bits map
 * to sources as follows: 0x1 showCallControls, 0x2 mute, 0x4 nested binding, 0x8 speaker, 0x10
 * bluetooth, 0x20 on-hold overlay, and 0x80 a full rebind requested by invalidateAll().
 */
public final class ActiveCallOverlayBinding extends ToolbarBinding implements IndexCallback {
    /**
     * Tells mapBindings that array slot 11 is filled by an included layout's binding rather than a
     * plain view; built in the static block.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the ids of views that carry no binding tag to their slots in the bindings array (12 to
     * 14); filled in the static block.
     */
    public static final SparseIntArray sViewsWithIds;

    /**
     * Pending-change bits, read and written only inside synchronized(this); the meaning of each
     * bit is listed on the class.
     */
    public long mDirtyFlags;

    /**
     * Each click action is built with an index that onIndexSelected() handles: 1 mute, 4 end call,
     * 2 speaker, 5 action, 3 bluetooth. They are attached to views only on a full rebind.
     */
    public final ClickAction muteClickListener;
    public final ClickAction endCallClickListener;
    public final ClickAction speakerClickListener;
    public final ClickAction actionClickListener;
    public final ClickAction bluetoothClickListener;
    /**
     * Checked-change listeners indexed 0 to 2. executeBindings() attaches them to the first,
     * second and third toggle, which pairs bluetooth, mute and speaker with the same toggles as
     * their click actions.
     */
    public final CheckedChangeListener bluetoothListener = new CheckedChangeListener(ActiveCallOverlayBinding.this, 0);
    public final CheckedChangeListener muteListener = new CheckedChangeListener(ActiveCallOverlayBinding.this, 1);
    public final CheckedChangeListener speakerListener = new CheckedChangeListener(ActiveCallOverlayBinding.this, 2);

    public ActiveCallOverlayBinding(final View view) {
        // The layout has 15 slots. mapBindings fills them from the root view using the include and
        // id tables built in the static block, and the private constructor then picks them apart.
        this(view, androidx.databinding.ViewDataBinding.mapBindings(null, view, 15, sIncludes, sViewsWithIds));
    }

    // The layout's views are mapped once and handed to the superclass.
    private ActiveCallOverlayBinding(final View view, final Object[] bindings) {
        // Slot 0 is the root layout, 1 to 10 are tagged views, 11 is the included on-hold overlay
        // binding, and 13 and 14 are untagged views found through sViewsWithIds.
        super((Object)null, view, (Button)bindings[9], (BaseContentBinding)bindings[11], (Chronometer)bindings[13], (ImageView)bindings[1], (LinearLayout)bindings[7], (LinearLayout)bindings[3], (LinearLayout)bindings[5], (Button)bindings[10], (TextView)bindings[14], (TextView)bindings[2], (ToggleButton)bindings[8], (ToggleButton)bindings[4], (ToggleButton)bindings[6]);
        // All bits are set here until invalidateAll() at the end replaces them with the single full-rebind
        // bit.
        this.mDirtyFlags = -1L;
        // The binding tags are needed only to locate views while mapping, so they are cleared once
        // the views are held in fields.
        this.backButton.setTag((Object)null);
        final androidx.databinding.ViewDataBinding nestedBinding = this.timerContainer;
        // Only an included binding that is present is registered as contained by this binding.
        if (nestedBinding != null) {
            setContainedBinding(nestedBinding);
        }
        this.statusIcon.setTag((Object)null);
        this.leftContainer.setTag((Object)null);
        this.centerContainer.setTag((Object)null);
        this.rightContainer.setTag((Object)null);
        ((RelativeLayout)bindings[0]).setTag((Object)null);
        this.actionButton.setTag((Object)null);
        this.subtitleText.setTag((Object)null);
        this.firstToggle.setTag((Object)null);
        this.secondToggle.setTag((Object)null);
        this.thirdToggle.setTag((Object)null);
        // Storing this binding on the root under the dataBinding id lets
        // DataBindingUtil.getBinding() find it from the view.
        view.setTag(R.id.dataBinding, this);
        this.muteClickListener = new ClickAction(1, 0, this);
        this.endCallClickListener = new ClickAction(4, 0, this);
        this.speakerClickListener = new ClickAction(2, 0, this);
        this.actionClickListener = new ClickAction(5, 0, this);
        this.bluetoothClickListener = new ClickAction(3, 0, this);
        // Runs last, so the first executeBindings() attaches listeners that already exist and
        // writes every view.
        this.invalidateAll();
    }

    /**
     * n is the property id reported by the observable. Only 0, a change of the whole value, sets
     * this handler's bit (0x20 here), and returning true asks the framework for a rebind. Any
     * other id returns false, so nothing is rebound. The other five handlers follow the same
     * pattern, each with its own bit.
     */
    private boolean onChangeViewModelShowOnHoldOverlay(final androidx.databinding.ObservableBoolean observable, final int n) {
        if (n != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 0x20L;
        }
        return true;
    }

    private boolean onChangeViewModelSpeakerChecked(final androidx.databinding.ObservableBoolean observable, final int n) {
        if (n != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 8L;
        }
        return true;
    }

    private boolean onChangeViewModelBluetoothChecked(final androidx.databinding.ObservableBoolean observable, final int n) {
        if (n != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 0x10L;
        }
        return true;
    }

    private boolean onChangeViewModelMuteChecked(final androidx.databinding.ObservableBoolean observable, final int n) {
        if (n != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }
        return true;
    }

    private boolean onChangeNestedBinding(final BaseContentBinding overlayBinding, final int n) {
        if (n != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 4L;
        }
        return true;
    }

    private boolean onChangeViewModelShowCallControls(final androidx.databinding.ObservableBoolean observable, final int n) {
        if (n != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        return true;
    }

    /**
     * Rebinds only the views whose bits are set. Each group is written when its own bit, 0x40 or
     * 0x80 is in the snapshot, so after invalidateAll() (0x80) every view is written once.
     */
    @Override
    public final void executeBindings() {
        // The snapshot and the reset happen in one locked step. A change flagged while the views
        // are being written therefore sets a fresh bit for the next pass and is not lost.
        long mDirtyFlags;
        synchronized (this) {
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // Read once into a local, so every branch below uses the same view model reference.
        final CallViewModel viewModel = this.viewModel;
        // Each value is written to its view only under the same mask that computed it, so the
        // placeholder defaults in the else branches never reach a view.
        boolean actionButtonShown;
        int containersVisibility;
        boolean muteChecked;
        boolean bluetoothChecked;
        int overlayVisibility;
        boolean speakerChecked;
        int statusIconRes;
        int titleRes;
        // 0xFB is every low bit except 0x4. A change to the nested binding alone skips this
        // recomputation and only reaches nestedBinding.executePendingBindings() at the end.
        if ((mDirtyFlags & 0xFBL) != 0x0L) {
            // 0xC0 is 0x40 plus 0x80. The icon, title and action-button state depend on no
            // observable bit, only on a full rebind or the 0x40 bit.
            if ((mDirtyFlags & 0xC0L) != 0x0L) {
                boolean shouldShowManualDriveControls;
                if (viewModel != null) {
                    // A null call type maps to -1, which gets the same icon as case 2. An index
                    // outside 1 to 4, such as 0, falls to the default branch and throws.
                    final CallType callType = (CallType) viewModel.callSession.callType.getValue();
                    int iconIndex;
                    if (callType == null) {
                        iconIndex = -1;
                    }
                    else {
                        iconIndex = CallTypeSwitchMap.$SwitchMap$com$gm$guardian$data$local$CallType[callType.ordinal()];
                    }
                    switch (iconIndex) {
                        case -1:
                        case 2: {
                            // These are raw resource ids. The case grouping matches the title
                            // switch below; for example, case 3 picks its own icon and the
                            // roadside title.
                            statusIconRes = 2131230878;
                            break;
                        }
                        case 1:
                        case 4: {
                            statusIconRes = 2131230882;
                            break;
                        }
                        case 3: {
                            statusIconRes = 2131231388;
                            break;
                        }
                        default: {
                            throw new NoWhenBranchMatchedException();
                        }
                    }
                    // The call type is read a second time for the title. Both switches group their
                    // cases the same way, so an unchanged value gives a matching icon and title.
                    final CallType titleCallType = (CallType) viewModel.callSession.callType.getValue();
                    int titleIndex;
                    if (titleCallType == null) {
                        titleIndex = -1;
                    }
                    else {
                        titleIndex = CallTypeSwitchMap.$SwitchMap$com$gm$guardian$data$local$CallType[titleCallType.ordinal()];
                    }
                    switch (titleIndex) {
                        case -1:
                        case 2: {
                            titleRes = R.string.activecall_title_onstar;
                            break;
                        }
                        case 1:
                        case 4: {
                            titleRes = R.string.activecall_title_emergency;
                            break;
                        }
                        case 3: {
                            titleRes = R.string.activecall_title_roadside;
                            break;
                        }
                        default: {
                            throw new NoWhenBranchMatchedException();
                        }
                    }
                    // Inverted into actionButtonShown below: with manual drive controls the
                    // action-button value is false, and without them it is true.
                    shouldShowManualDriveControls = viewModel.featureFlags.shouldShowManualDriveControls();
                }
                else {
                    // With no view model, the icon and title resources are 0 and the action-button
                    // value is false.
                    shouldShowManualDriveControls = false;
                    statusIconRes = 0;
                    titleRes = 0;
                }
                actionButtonShown = !shouldShowManualDriveControls;
            }
            else {
                actionButtonShown = false;
                statusIconRes = 0;
                titleRes = 0;
            }
            if ((mDirtyFlags & 0xC1L) != 0x0L) {
                androidx.databinding.ObservableBoolean showCallControls;
                if (viewModel != null) {
                    // This one observable drives the visibility of all three containers together.
                    showCallControls = viewModel.showCallControls;
                }
                else {
                    showCallControls = null;
                }
                // Id 0 is the case onFieldChange() routes to onChangeViewModelShowCallControls; every updateRegistration() id
                // below must match its onFieldChange() case in the same way.
                this.updateRegistration(0, showCallControls);
                boolean controlsShown;
                if (showCallControls != null) {
                    controlsShown = showCallControls.get();
                }
                else {
                    controlsShown = false;
                }
                mDirtyFlags |= controlsShown ? 2048L : 1024L;
                if (controlsShown) {
                    // 0 is View.VISIBLE and 4 is View.INVISIBLE, so hidden containers keep their
                    // space in the layout; a null observable or view model counts as hidden.
                    containersVisibility = 0;
                }
                else {
                    containersVisibility = 4;
                }
            }
            else {
                containersVisibility = 0;
            }
            if ((mDirtyFlags & 0xC2L) != 0x0L) {
                androidx.databinding.ObservableBoolean mute;
                if (viewModel != null) {
                    mute = viewModel.muteChecked;
                }
                else {
                    mute = null;
                }
                // Registering with the current observable replaces any listener on a previous one,
                // and null just removes it; a null observable leaves the toggle unchecked.
                this.updateRegistration(1, mute);
                if (mute != null) {
                    muteChecked = mute.get();
                }
                else {
                    muteChecked = false;
                }
            }
            else {
                muteChecked = false;
            }
            if ((mDirtyFlags & 0xC8L) != 0x0L) {
                androidx.databinding.ObservableBoolean speaker;
                if (viewModel != null) {
                    speaker = viewModel.speakerChecked;
                }
                else {
                    speaker = null;
                }
                this.updateRegistration(3, speaker);
                if (speaker != null) {
                    speakerChecked = speaker.get();
                }
                else {
                    speakerChecked = false;
                }
            }
            else {
                speakerChecked = false;
            }
            if ((mDirtyFlags & 0xD0L) != 0x0L) {
                androidx.databinding.ObservableBoolean bluetooth;
                if (viewModel != null) {
                    bluetooth = viewModel.bluetoothChecked;
                }
                else {
                    bluetooth = null;
                }
                this.updateRegistration(4, bluetooth);
                if (bluetooth != null) {
                    bluetoothChecked = bluetooth.get();
                }
                else {
                    bluetoothChecked = false;
                }
            }
            else {
                bluetoothChecked = false;
            }
            if ((mDirtyFlags & 0xE0L) != 0x0L) {
                androidx.databinding.ObservableBoolean showOnHoldOverlay;
                if (viewModel != null) {
                    showOnHoldOverlay = viewModel.showOnHoldOverlay;
                }
                else {
                    showOnHoldOverlay = null;
                }
                this.updateRegistration(5, showOnHoldOverlay);
                boolean overlayShown;
                if (showOnHoldOverlay != null) {
                    overlayShown = showOnHoldOverlay.get();
                }
                else {
                    overlayShown = false;
                }
                mDirtyFlags |= overlayShown ? 512L : 256L;
                // 8 is View.GONE, so a hidden on-hold overlay takes no space, unlike the
                // containers above.
                overlayVisibility = overlayShown ? 0 : 8;
            }
            else {
                overlayVisibility = 0;
            }
        }
        else {
            // Either nothing or only bit 0x4 was set, so no view below is written and these values
            // go unused.
            statusIconRes = 0;
            actionButtonShown = false;
            overlayVisibility = 0;
            titleRes = 0;
            bluetoothChecked = false;
            muteChecked = false;
            containersVisibility = 0;
            speakerChecked = false;
        }
        // Listeners are attached only on a full rebind. They are final fields, so later passes
        // never need to attach them again. Each toggle gets both a click action and a
        // checked-change listener.
        if ((mDirtyFlags & 0x80L) != 0x0L) {
            this.backButton.setOnClickListener(this.endCallClickListener);
            this.actionButton.setOnClickListener(this.actionClickListener);
            this.firstToggle.setOnClickListener(this.bluetoothClickListener);
            AppUtils.bindCheckedListener(this.firstToggle, this.bluetoothListener);
            this.secondToggle.setOnClickListener(this.muteClickListener);
            AppUtils.bindCheckedListener(this.secondToggle, this.muteListener);
            this.thirdToggle.setOnClickListener(this.speakerClickListener);
            AppUtils.bindCheckedListener(this.thirdToggle, this.speakerListener);
        }
        if ((mDirtyFlags & 0xE0L) != 0x0L) {
            // This only shows or hides the included overlay's root; the overlay's own contents are
            // bound by executePendingBindings() at the end.
            this.timerContainer.getRoot().setVisibility(overlayVisibility);
        }
        if ((mDirtyFlags & 0xC0L) != 0x0L) {
            this.statusIcon.setImageResource(statusIconRes);
            // Example: when the feature flag for manual drive controls returns false, true is
            // passed here for the action button.
            BindingAdapters.setViewEnabled(this.actionButton, actionButtonShown);
            TextViewUtils.setTextRes(this.subtitleText, titleRes);
        }
        if ((mDirtyFlags & 0xC1L) != 0x0L) {
            this.leftContainer.setVisibility(containersVisibility);
            this.centerContainer.setVisibility(containersVisibility);
            this.rightContainer.setVisibility(containersVisibility);
        }
        // Each toggle is written only under its own bit. A mute change (0x2) touches only
        // secondToggle and leaves the bluetooth and speaker toggles as they are.
        if ((mDirtyFlags & 0xD0L) != 0x0L) {
            AppUtils.setCheckedSafely(this.firstToggle, bluetoothChecked);
        }
        if ((0xC2L & mDirtyFlags) != 0x0L) {
            AppUtils.setCheckedSafely(this.secondToggle, muteChecked);
        }
        if ((mDirtyFlags & 0xC8L) != 0x0L) {
            AppUtils.setCheckedSafely(this.thirdToggle, speakerChecked);
        }
        // Runs on every pass, including one caused only by bit 0x4, so the included overlay's
        // pending changes are applied within this binding's rebind.
        this.timerContainer.executePendingBindings();
    }

    @Override
    public final boolean hasPendingBindings() {
        // Work is pending if this binding has bits set or the included overlay reports its own;
        // the lock covers only this binding's flags.
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        if (this.timerContainer.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Requests a full rebind of this binding and of the included overlay. 128 is the 0x80 bit,
     * which every mask in executeBindings() includes.
     */
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 128L;
        }
        // The included overlay is invalidated too, so a full rebind also rewrites it.
        this.timerContainer.invalidateAll();
        this.requestRebind();
    }

    @Override
    public final void onIndexSelected(final int n) {
        // The indexes match those given to the ClickAction fields; any other index does nothing,
        // as does any case when no view model is set.
        switch (n) {
            case 1: {
                final CallViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    // Copies the current muteChecked value into muteToggled, then passes both an
                    // emergency-call event and a roadside-call event to trackCallAction.
                    viewModel.muteToggled.setValue(viewModel.muteChecked.get());
                    viewModel.trackCallAction(GuardianAdobeEvents.OG_EMERGENCY_CALL_TAP_MUTE_ACTION_ADOBE, GuardianAdobeEvents.OG_ROAD_SIDE_CALL_TAP_MUTE_ACTION_ADOBE);
                }
                break;
            }
            case 2: {
                final CallViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.speakerToggled.setValue(viewModel.speakerChecked.get());
                    viewModel.trackCallAction(GuardianAdobeEvents.OG_EMERGENCY_CALL_TAP_SPEAKER_ACTION_ADOBE, GuardianAdobeEvents.OG_ROAD_SIDE_CALL_TAP_SPEAKER_ACTION_ADOBE);
                }
                break;
            }
            case 3: {
                final CallViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    // The bluetooth tap also sets bluetoothClicked to true before it copies the
                    // checked state.
                    viewModel.bluetoothClicked.setValue(Boolean.TRUE);
                    viewModel.bluetoothToggled.setValue(viewModel.bluetoothChecked.get());
                    viewModel.trackCallAction(GuardianAdobeEvents.OG_EMERGENCY_CALL_TAP_BLUETOOTH_ACTION_ADOBE, GuardianAdobeEvents.OG_ROAD_SIDE_CALL_TAP_BLUETOOTH_ACTION_ADOBE);
                }
                break;
            }
            case 4: {
                final CallViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.endCallRequested.postValue(Boolean.TRUE);
                    viewModel.trackCallAction(GuardianAdobeEvents.OG_EMERGENCY_CALL_TAP_END_CALL_ACTION_ADOBE, GuardianAdobeEvents.OG_ROAD_SIDE_CALL_TAP_END_CALL_ACTION_ADOBE);
                }
                break;
            }
            case 5: {
                final CallViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    // The action button only signals the click; unlike the other cases, it passes
                    // no event to trackCallAction.
                    viewModel.actionButtonClicked.setValue(Boolean.TRUE);
                }
                break;
            }
        }
    }

    /**
     * Routes a change by the id given to updateRegistration() in executeBindings(). Id 2 is the nested binding and the others are
     * view-model observables; unknown ids return false.
     */
    @Override
    public final boolean onFieldChange(final int n, final Object o, final int n2) {
        switch (n) {
            default: {
                return false;
            }
            case 0: {
                return this.onChangeViewModelShowCallControls((androidx.databinding.ObservableBoolean)o, n2);
            }
            case 1: {
                return this.onChangeViewModelMuteChecked((androidx.databinding.ObservableBoolean)o, n2);
            }
            case 2: {
                return this.onChangeNestedBinding((BaseContentBinding)o, n2);
            }
            case 3: {
                return this.onChangeViewModelSpeakerChecked((androidx.databinding.ObservableBoolean)o, n2);
            }
            case 4: {
                return this.onChangeViewModelBluetoothChecked((androidx.databinding.ObservableBoolean)o, n2);
            }
            case 5: {
                return this.onChangeViewModelShowOnHoldOverlay((androidx.databinding.ObservableBoolean)o, n2);
            }
        }
    }

    static {
        // The on-hold overlay layout is included in the view at slot 0 and fills binding slot 11.
        // The untagged timer layout, chronometer and connection text take slots 12 to 14.
        final String[] array = new String[1];
        array[0] = "active_call_on_hold_overlay";
        (sIncludes = new ViewDataBinding.IncludedLayouts(15)).setIncludes(0, array, new int[] { 11 }, new int[] { R.layout.active_call_on_hold_overlay });
        (sViewsWithIds = new SparseIntArray()).put(R.id.layout_call_timer, 12);
        ActiveCallOverlayBinding.sViewsWithIds.put(io.ably.lib.R.id.chronometer, 13);
        ActiveCallOverlayBinding.sViewsWithIds.put(R.id.text_connection, 14);
    }
}
