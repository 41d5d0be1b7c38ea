/*
 * Binds the rescue tracker screen to a RescueStatusViewModel and forwards a tracker config into an
 * included view_rescue_tracker binding. The constructor maps 50 views, links the included binding,
 * creates six ClickAction callbacks and calls invalidateAll(). onFieldChange() marks bit 1 when
 * the observed view-state LiveData changes and bit 2 when the included binding changes.
 * executeBindings() reads the current RescueStatusViewState, applies texts, visibility,
 * accessibility text and button state, pushes the config into the included binding and then runs
 * that binding's pending work. Taps go through onIndexSelected() to the matching view-model
 * handler.
 */
package app.binding2;

import ui.input.BindingAdapters;

import androidx.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;

import app.binding.callback.ClickAction;
import app.binding.callback.IndexCallback;
import adapters.TextBindingAdapter;

import com.gm.guardian.common.components.ScreenHeader;
import com.gm.guardian.common.components.UnderlinedTextView;
import com.gm.guardian.ui.roadside.tracker.RescueStatusViewModel;
import com.gm.guardian.ui.roadside.tracker.RescueStatusViewState;
import com.gm.guardian.ui.roadside.tracker.RescueTrackerViewConfig;
import com.google.android.material.button.MaterialButton;
import com.onstar.guardian.R;

public final class RescueTrackerBinding2 extends RescueStatusBinding2 implements IndexCallback {
    /**
     * 50 slots, one per view the constructor reads (indices 0..49); this must match the count
     * passed to mapBindings() in the public constructor.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(50);
    /**
     * Views with an id but no binding expression occupy slots 33 to 49. Only slot 33, the screen
     * header, reaches the superclass; the rest are local casts in the constructor.
     */
    public static final SparseIntArray sViewsWithIds;
    /**
     * Bits: 1 = view state changed (q, field 0), 2 = included tracker binding changed (q, field
     * 1), 8 = set by invalidateAll(). 16/32, 64/128 and 256/512 only record branch choices inside executeBindings(). Starts
     * at -1, but the constructor's invalidateAll() overwrites it with 8.
     */
    public long mDirtyFlags = -1L;
    /**
     * These are views bound by this class but not exposed by the superclass. Slots 12 and 8 follow
     * the combined provider/ETA visibility, slot 5 follows the ETA visibility, and slot 16 is the
     * request-summary toggle button.
     */
    public final LinearLayout mboundView12;
    public final ImageButton mboundView16;
    public final LinearLayout mboundView5;
    public final RelativeLayout mboundView8;
    public final ClickAction callCustomerServiceCallback;
    public final ClickAction callAdvisorCallback;
    public final ClickAction requestSummaryToggleCallback;
    public final ClickAction cancelCallback;
    public final ClickAction refreshCallback;
    public final ClickAction callProviderCallback;

    static {
        String[] layouts = {"view_rescue_tracker"};
        // Registers one include that lives inside the view at slot 2. mapBindings() stores the
        // binding it creates for view_rescue_tracker in slot 32, which the constructor passes to
        // the superclass as the RescueTrackerBinding.
        sIncludes.setIncludes(2, layouts, new int[]{32}, new int[]{R.layout.view_rescue_tracker});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.screen_header, 33);
        sViewsWithIds.put(R.id.activity_start_guideline, 34);
        sViewsWithIds.put(R.id.activity_end_guideline, 35);
        sViewsWithIds.put(R.id.eta_image_view, 36);
        sViewsWithIds.put(R.id.assigned_provider_label, 37);
        sViewsWithIds.put(R.id.request_summary_background, 38);
        sViewsWithIds.put(R.id.request_summary_header_text_view, 39);
        sViewsWithIds.put(R.id.request_summary_header_bottom_barrier, 40);
        sViewsWithIds.put(R.id.service_type_views_bottom_barrier, 41);
        sViewsWithIds.put(R.id.request_summary_bottom_barrier, 42);
        sViewsWithIds.put(R.id.cancel_background, 43);
        sViewsWithIds.put(R.id.cancel_title_text_view, 44);
        sViewsWithIds.put(R.id.cancel_explanation_text_view, 45);
        sViewsWithIds.put(R.id.cancel_bottom_space, 46);
        sViewsWithIds.put(R.id.load_rescue_failed_title, 47);
        sViewsWithIds.put(R.id.load_rescue_failed_body, 48);
        sViewsWithIds.put(R.id.loaded_rescue_failed_divider, 49);
    }

    /**
     * Assigns 8, replacing the initial -1, and invalidates the included binding too. One call
     * therefore forces a full pass here (state work and listeners, since 8 is inside mask 0xd) and
     * in the child.
     */
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 8L;
        }
        this.rescueTrackerView.invalidateAll();
        requestRebind();
    }

    /**
     * Also reports pending work when only the included binding is dirty, because executeBindings()
     * here is what runs it through executeBindingsOn().
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        if (this.rescueTrackerView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public RescueTrackerBinding2(View view) {
        this(view, androidx.databinding.ViewDataBinding.mapBindings(null, view, 50, sIncludes, sViewsWithIds));
    }

    /**
     * The included binding gets the same owner, so its LiveData observation follows the same
     * lifecycle as this screen.
     */
    @Override
    public final void setLifecycleOwner(androidx.lifecycle.LifecycleOwner owner) {
        super.setLifecycleOwner(owner);
        this.rescueTrackerView.setLifecycleOwner(owner);
    }

    /**
     * Local field 0 is the view-state LiveData registered in executeBindings(), and local field 1
     * is the included binding; only field id 0, the whole-object change, sets a bit. Example: a
     * new LiveData value arrives as (0, liveData, 0), sets bit 1 and returns true so a rebind is
     * scheduled. Any other combination returns false without touching the flags.
     */
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean changed = false;
        if (localFieldId != 0) {
            if (localFieldId != 1) {
                return false;
            }
            RescueTrackerBinding trackerBinding = (RescueTrackerBinding) object;
            if (fieldId == 0) {
                synchronized (this) {
                    this.mDirtyFlags |= 2L;
                    changed = true;
                }
            }
            return changed;
        }
        androidx.lifecycle.LiveData viewState = (androidx.lifecycle.LiveData) object;
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
                changed = true;
            }
        }
        return changed;
    }

    private RescueTrackerBinding2(View view, Object[] bindings) {
        // Slots are passed in the superclass's parameter order, not in index order. Slot 0, the
        // root ScrollView, is not stored, and slot 32 is the included binding created by
        // mapBindings().
        super(null, view, (UnderlinedTextView) bindings[29], (TextView) bindings[13], (MaterialButton) bindings[15], (MaterialButton) bindings[28], (Group) bindings[27], (LinearLayout) bindings[4], (TextView) bindings[6], (TextView) bindings[14], (MaterialButton) bindings[31], (ConstraintLayout) bindings[2], (ConstraintLayout) bindings[30], (TextView) bindings[26], (ImageView) bindings[24], (TextView) bindings[25], (ProgressBar) bindings[1], (TextView) bindings[11], (View) bindings[7], (TextView) bindings[10], (LinearLayout) bindings[9], (MaterialButton) bindings[3], (View) bindings[17], (RescueTrackerBinding) bindings[32], (ScreenHeader) bindings[33], (TextView) bindings[20], (ImageView) bindings[18], (TextView) bindings[19], (ImageView) bindings[21], (TextView) bindings[22], (TextView) bindings[23]);
        // Views that are only laid out, never bound; the casts still check the inflated layout.
        Guideline endGuideline = (Guideline) bindings[35];
        Guideline startGuideline = (Guideline) bindings[34];
        TextView assignedProviderLabel = (TextView) bindings[37];
        View cancelBackground = (View) bindings[43];
        Space cancelBottomSpace = (Space) bindings[46];
        TextView cancelExplanationTextView = (TextView) bindings[45];
        TextView cancelTitleTextView = (TextView) bindings[44];
        ImageView etaImageView = (ImageView) bindings[36];
        TextView loadRescueFailedBody = (TextView) bindings[48];
        TextView loadRescueFailedTitle = (TextView) bindings[47];
        View loadedRescueFailedDivider = (View) bindings[49];
        View requestSummaryBackground = (View) bindings[38];
        Barrier requestSummaryBottomBarrier = (Barrier) bindings[42];
        Barrier requestSummaryHeaderBottomBarrier = (Barrier) bindings[40];
        TextView requestSummaryHeaderTextView = (TextView) bindings[39];
        Barrier serviceTypeViewsBottomBarrier = (Barrier) bindings[41];
        // Clearing these removes the placeholder tags the layout uses to locate bound views.
        this.callCustomerServiceTextView.setTag(null);
        this.partnerCallIdTextView.setTag(null);
        this.callProviderButton.setTag(null);
        this.cancelButton.setTag(null);
        this.cancelViewsGroup.setTag(null);
        this.providerEtaLayout.setTag(null);
        this.etaTextView.setTag(null);
        this.groupIdTextView.setTag(null);
        this.callAdvisorButton.setTag(null);
        this.loadedContentLayout.setTag(null);
        this.loadRescueFailedLayout.setTag(null);
        this.locationTextView.setTag(null);
        this.locationImageView.setTag(null);
        this.locationLabelTextView.setTag(null);
        ((ScrollView) bindings[0]).setTag(null);
        this.mboundView12 = (LinearLayout) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView16 = (ImageButton) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView5 = (LinearLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView8 = (RelativeLayout) bindings[8];
        this.mboundView8.setTag(null);
        this.loadingIndicator.setTag(null);
        this.companyNameTextView.setTag(null);
        this.providerEtaDivider.setTag(null);
        this.technicianNameTextView.setTag(null);
        this.providerLayout.setTag(null);
        this.refreshButton.setTag(null);
        this.requestDetailsDivider.setTag(null);
        androidx.databinding.ViewDataBinding trackerBinding = this.rescueTrackerView;
        // Registers the included binding as contained in this one, so its rebind requests are
        // passed up to this binding.
        if (trackerBinding != null) {
            setContainedBinding(trackerBinding);
        }
        this.serviceTypeSubtitleTextView.setTag(null);
        this.serviceTypeImageView.setTag(null);
        this.serviceTypeTitleTextView.setTag(null);
        this.vehicleImageView.setTag(null);
        this.vehicleLabelTextView.setTag(null);
        this.vehicleTextView.setTag(null);
        // Tagging the root with this binding lets the framework look it up from the view.
        view.setTag(R.id.dataBinding, this);
        // Case numbers: 1 refresh, 2 call provider, 3 request-summary toggle, 4 cancel, 5 call
        // customer service, 6 call advisor. executeBindings() attaches each callback to its view,
        // and onIndexSelected() must map the same numbers.
        this.callCustomerServiceCallback = new ClickAction(5, 0, this);
        this.callAdvisorCallback = new ClickAction(6, 0, this);
        this.requestSummaryToggleCallback = new ClickAction(3, 0, this);
        this.cancelCallback = new ClickAction(4, 0, this);
        this.refreshCallback = new ClickAction(1, 0, this);
        this.callProviderCallback = new ClickAction(2, 0, this);
        invalidateAll();
    }

    /**
     * The view model is read at tap time; if none is set, the tap is ignored. Example:
     * refreshButton holds refreshCallback (case 1), so a tap calls onManualRefreshRequested().
     */
    @Override
    public final void onIndexSelected(int i) {
        RescueStatusViewModel viewModel;
        switch (i) {
            case 1:
                viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.onManualRefreshRequested();
                    return;
                }
                return;
            case 2:
                viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.onCallProviderButtonTapped();
                    return;
                }
                return;
            case 3:
                viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.onRequestSummaryToggleTapped();
                    return;
                }
                return;
            case 4:
                viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.onCancelButtonTapped();
                    return;
                }
                return;
            case 5:
                viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.onCallCustomerServiceButtonTapped();
                    return;
                }
                return;
            case 6:
                viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.onCallAdvisorTapped();
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Flags are copied and cleared under the lock, so a change arriving mid-pass sets a
            // fresh bit and schedules another pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        RescueStatusViewModel viewModel = this.viewModel;
        // Mask 0xd covers bits 1, 4 and 8. When only bit 2 is set (only the included binding
        // changed), all state work and listener setup are skipped and only executeBindingsOn() at
        // the end runs.
        long viewStateDirty = dirtyFlags & 0xdL;
        // Fixed result for the service-type subtitle whenever request details are hidden.
        boolean hiddenWithDetails = true;
        Integer serviceTypeIcon = null;
        RescueStatusViewState state = null;
        int requestSummaryButtonA11yDescription = 0;
        // These are declared without values and assigned on both branches below, so the compiler
        // sees them as definitely assigned.
        String technicianName;
        boolean hideCancelViews;
        boolean hideProviderViews;
        boolean hideCompanyName;
        boolean hideLoadingIndicator;
        boolean hideRescueFailedViews;
        boolean hideTechnicianName;
        int serviceTypeIconRes;
        boolean hidePartnerCallId;
        boolean hideEtaViews;
        boolean hideHappyPathViews;
        boolean hideCallProviderButton;
        String requestSummaryDescription;
        String callProviderDescription;
        RescueTrackerViewConfig rescueTrackerViewConfig;
        String groupId;
        String partnerCallId;
        String locationDescription;
        String etaString;
        float refreshAlpha;
        Integer serviceTypeSubtitle;
        String vehicleYearMakeModel;
        Integer serviceTypeTitle;
        boolean enableRefreshButton;
        boolean hideGroupId;
        float requestSummaryButtonRotation;
        boolean hideRequestDetails;
        String companyName;
        if (viewStateDirty != 0L) {
            androidx.lifecycle.LiveData viewState;
            // A missing view model gives a null LiveData, which clears the slot-0 registration and
            // leaves state null.
            if (viewModel != null) {
                viewState = viewModel.getViewState();
            } else {
                viewState = null;
            }
            // Local field id 0 here is the id that onFieldChange() maps to bit 1.
            updateLiveDataRegistration(0, viewState);
            if (viewState != null) {
                // getValue() gives only the latest value; if the LiveData holds none yet, state is
                // null and the no-state defaults apply.
                state = (RescueStatusViewState) viewState.getValue();
            } else {
                state = null;
            }
            boolean showCancelViews;
            boolean showGroupId;
            boolean showRequestDetails;
            boolean showPartnerCallId;
            boolean showEtaViews;
            boolean showLoadedHappyPathContentViews;
            boolean showCallProviderButton;
            int callProviderButtonA11yDescription;
            boolean showTechnicianName;
            boolean showLoadedRescueFailedContentViews;
            boolean showLoadingIndicator;
            boolean showCompanyName;
            boolean showProviderViews;
            if (state != null) {
                showCancelViews = state.getShowCancelViews();
                technicianName = state.getTechnicianName();
                showProviderViews = state.getShowProviderViews();
                rescueTrackerViewConfig = state.getRescueTrackerViewConfig();
                companyName = state.getCompanyName();
                showCompanyName = state.getShowCompanyName();
                showLoadingIndicator = state.getShowLoadingIndicator();
                showLoadedRescueFailedContentViews = state.getShowLoadedRescueFailedContentViews();
                requestSummaryButtonA11yDescription = state.getRequestSummaryButtonA11yDescription();
                callProviderButtonA11yDescription = state.getCallProviderButtonA11yDescription();
                groupId = state.getGroupId();
                partnerCallId = state.getPartnerCallId();
                showTechnicianName = state.getShowTechnicianName();
                serviceTypeIcon = state.getServiceTypeIcon();
                showGroupId = state.getShowGroupId();
                showRequestDetails = state.getShowRequestDetails();
                showPartnerCallId = state.getShowPartnerCallId();
                locationDescription = state.getLocationDescription();
                etaString = state.getEtaString();
                showEtaViews = state.getShowEtaViews();
                serviceTypeSubtitle = state.getServiceTypeSubtitle();
                showLoadedHappyPathContentViews = state.getShowLoadedHappyPathContentViews();
                vehicleYearMakeModel = state.getVehicleYearMakeModel();
                serviceTypeTitle = state.getServiceTypeTitle();
                showCallProviderButton = state.getShowCallProviderButton();
                requestSummaryButtonRotation = state.getRequestSummaryButtonRotation();
                enableRefreshButton = state.getEnableRefreshButton();
            } else {
                requestSummaryButtonRotation = 0.0F;
                technicianName = null;
                rescueTrackerViewConfig = null;
                companyName = null;
                groupId = null;
                partnerCallId = null;
                locationDescription = null;
                etaString = null;
                serviceTypeSubtitle = null;
                vehicleYearMakeModel = null;
                serviceTypeTitle = null;
                callProviderButtonA11yDescription = 0;
                showTechnicianName = false;
                showCancelViews = false;
                showProviderViews = false;
                showCompanyName = false;
                showLoadingIndicator = false;
                showLoadedRescueFailedContentViews = false;
                showGroupId = false;
                showRequestDetails = false;
                showPartnerCallId = false;
                showEtaViews = false;
                showLoadedHappyPathContentViews = false;
                showCallProviderButton = false;
                enableRefreshButton = false;
            }
            if (viewStateDirty != 0L) {
                dirtyFlags |= enableRefreshButton ? 512L : 256L;
            }
            // Each hide flag negates the state's show flag, because setGone() takes true to hide a
            // view.
            hideCancelViews = !showCancelViews;
            hideProviderViews = !showProviderViews;
            hideCompanyName = !showCompanyName;
            hideLoadingIndicator = !showLoadingIndicator;
            hideRescueFailedViews = !showLoadedRescueFailedContentViews;
            // Resource ids from the state are turned into strings here for the content
            // descriptions set further down.
            requestSummaryDescription = e.getContext().getString(requestSummaryButtonA11yDescription);
            callProviderDescription = e.getContext().getString(callProviderButtonA11yDescription);
            hideTechnicianName = !showTechnicianName;
            // safeUnbox() turns a null icon Integer into 0.
            serviceTypeIconRes = androidx.databinding.ViewDataBinding.safeUnbox(serviceTypeIcon);
            hideGroupId = !showGroupId;
            hideRequestDetails = !showRequestDetails;
            hidePartnerCallId = !showPartnerCallId;
            hideEtaViews = !showEtaViews;
            hideHappyPathViews = !showLoadedHappyPathContentViews;
            hideCallProviderButton = !showCallProviderButton;
            // Example: enableRefreshButton false gives alpha 0.5 together with a disabled button;
            // true gives 1.0 and an enabled one.
            if (enableRefreshButton) {
                refreshAlpha = 1.0F;
            } else {
                refreshAlpha = 0.5F;
            }
            // Of these branch bits, only 0x10 is read again, at the subtitle check below, so that
            // check runs only when request details are shown.
            if ((dirtyFlags & 0xdL) != 0L) {
                dirtyFlags |= hideProviderViews ? 128L : 64L;
            }
            if ((dirtyFlags & 0xdL) != 0L) {
                if (hideRequestDetails) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }
        } else {
            // These defaults only satisfy definite assignment. With mask 0xd clear, stateFlags is
            // 0 and the view block below is skipped, so none of them reaches a view.
            requestSummaryButtonRotation = 0.0F;
            refreshAlpha = 0.0F;
            rescueTrackerViewConfig = null;
            companyName = null;
            technicianName = null;
            groupId = null;
            partnerCallId = null;
            locationDescription = null;
            etaString = null;
            serviceTypeSubtitle = null;
            vehicleYearMakeModel = null;
            serviceTypeTitle = null;
            callProviderDescription = null;
            requestSummaryDescription = null;
            hideCancelViews = false;
            hideTechnicianName = false;
            serviceTypeIconRes = 0;
            hideProviderViews = false;
            hideGroupId = false;
            hideRequestDetails = false;
            hideCompanyName = false;
            hideLoadingIndicator = false;
            hideRescueFailedViews = false;
            hidePartnerCallId = false;
            hideEtaViews = false;
            hideHappyPathViews = false;
            hideCallProviderButton = false;
            enableRefreshButton = false;
        }
        // getShowServiceTypeSubtitle() is consulted only when bit 0x10 was set in this pass.
        // Otherwise the result is false and is not used.
        boolean subtitleMissing = (dirtyFlags & 0x10L) != 0L ? !(state != null ? state.getShowServiceTypeSubtitle() : false) : false;
        long stateFlags = 0xdL & dirtyFlags;
        // Provider and ETA views are hidden only when neither is shown.
        boolean hideProviderEtaViews;
        // Example: provider views hidden but ETA shown gives false, so providerEtaLayout, slots 12
        // and 8 and the divider stay visible.
        if (stateFlags != 0L && hideProviderViews) {
            hideProviderEtaViews = hideEtaViews;
        } else {
            hideProviderEtaViews = false;
        }
        // Example: details shown and subtitle flag false gives subtitleMissing true, so the
        // subtitle is hidden. Details hidden gives hiddenWithDetails, which is true, whatever the
        // subtitle flag says. With no state work the result is false, but it is then not applied.
        boolean hideServiceTypeSubtitle = stateFlags != 0L ? !hideRequestDetails ? subtitleMissing : hiddenWithDetails : false;
        // Listeners are set only on a full invalidation (bit 8). The callbacks are final and read
        // the view model at tap time, so a new view model needs no rewiring.
        if ((dirtyFlags & 8L) != 0L) {
            this.callCustomerServiceTextView.setOnClickListener(this.callCustomerServiceCallback);
            this.callProviderButton.setOnClickListener(this.callProviderCallback);
            this.cancelButton.setOnClickListener(this.cancelCallback);
            this.callAdvisorButton.setOnClickListener(this.callAdvisorCallback);
            this.mboundView16.setOnClickListener(this.requestSummaryToggleCallback);
            this.refreshButton.setOnClickListener(this.refreshCallback);
        }
        // Everything in this block depends on the state and runs only when bit 1, 4 or 8 was set.
        if (stateFlags != 0L) {
            TextBindingAdapter.setText(this.partnerCallIdTextView, partnerCallId);
            BindingAdapters.setGone(this.partnerCallIdTextView, hidePartnerCallId);
            BindingAdapters.setGone(this.callProviderButton, hideCallProviderButton);
            BindingAdapters.setGone(this.cancelViewsGroup, hideCancelViews);
            BindingAdapters.setGone(this.providerEtaLayout, hideProviderEtaViews);
            TextBindingAdapter.setText(this.etaTextView, etaString);
            TextBindingAdapter.setText(this.groupIdTextView, groupId);
            BindingAdapters.setGone(this.groupIdTextView, hideGroupId);
            BindingAdapters.setGone(this.loadedContentLayout, hideHappyPathViews);
            BindingAdapters.setGone(this.loadRescueFailedLayout, hideRescueFailedViews);
            TextBindingAdapter.setText(this.locationTextView, locationDescription);
            BindingAdapters.setGone(this.locationTextView, hideRequestDetails);
            BindingAdapters.setGone(this.locationImageView, hideRequestDetails);
            BindingAdapters.setGone(this.locationLabelTextView, hideRequestDetails);
            BindingAdapters.setGone(this.mboundView12, hideProviderEtaViews);
            BindingAdapters.setGone(this.mboundView5, hideEtaViews);
            BindingAdapters.setGone(this.mboundView8, hideProviderEtaViews);
            BindingAdapters.setGone(this.loadingIndicator, hideLoadingIndicator);
            TextBindingAdapter.setText(this.companyNameTextView, companyName);
            BindingAdapters.setGone(this.companyNameTextView, hideCompanyName);
            BindingAdapters.setGone(this.providerEtaDivider, hideProviderEtaViews);
            TextBindingAdapter.setText(this.technicianNameTextView, technicianName);
            BindingAdapters.setGone(this.technicianNameTextView, hideTechnicianName);
            BindingAdapters.setGone(this.providerLayout, hideProviderViews);
            // A disabled button does not deliver clicks, so while refresh is off a tap never
            // reaches case 1; refreshAlpha dims it as well.
            this.refreshButton.setEnabled(enableRefreshButton);
            BindingAdapters.setGone(this.requestDetailsDivider, hideRequestDetails);
            // The config is pushed into the included binding directly, and its dirty bit 1 is set
            // under that binding's own lock before f(5) and requestRebind() run on it. A null state pushes a
            // null config.
            RescueStatusBinding trackerBinding = (RescueStatusBinding) this.rescueTrackerView;
            trackerBinding.viewConfig = rescueTrackerViewConfig;
            synchronized (trackerBinding) {
                trackerBinding.dirtyFlags |= 1L;
            }
            trackerBinding.f(5);
            trackerBinding.requestRebind();
            // setTextRes() and setImageRes() take resource ids. The title and subtitle are
            // nullable Integers passed as they are, while the icon was already unboxed to 0 when
            // absent.
            BindingAdapters.setTextRes(this.serviceTypeSubtitleTextView, serviceTypeSubtitle);
            BindingAdapters.setGone(this.serviceTypeSubtitleTextView, hideServiceTypeSubtitle);
            BindingAdapters.setImageRes(this.serviceTypeImageView, serviceTypeIconRes);
            BindingAdapters.setGone(this.serviceTypeImageView, hideRequestDetails);
            BindingAdapters.setTextRes(this.serviceTypeTitleTextView, serviceTypeTitle);
            BindingAdapters.setGone(this.serviceTypeTitleTextView, hideRequestDetails);
            BindingAdapters.setGone(this.vehicleImageView, hideRequestDetails);
            BindingAdapters.setGone(this.vehicleLabelTextView, hideRequestDetails);
            TextBindingAdapter.setText(this.vehicleTextView, vehicleYearMakeModel);
            BindingAdapters.setGone(this.vehicleTextView, hideRequestDetails);
            // SDK_INT gates these calls at the platform levels that added them: content
            // descriptions from level 4, rotation and alpha from level 11.
            int sdkInt = androidx.databinding.ViewDataBinding.SDK_INT;
            if (sdkInt >= 4) {
                this.callProviderButton.setContentDescription(callProviderDescription);
                this.mboundView16.setContentDescription(requestSummaryDescription);
            }
            if (sdkInt >= 11) {
                this.mboundView16.setRotation(requestSummaryButtonRotation);
                this.refreshButton.setAlpha(refreshAlpha);
            }
        }
        // Runs after the config push above, so the included binding's pending work, including the
        // bit 1 set there, is bound in this same pass. It also runs when only bit 2 is set.
        executeBindingsOn(this.rescueTrackerView);
    }
}
