/*
 * Binds the home screen to its view model. It shows or hides the image, the map, account menu,
 * by-my-side, santa tracker and notifications buttons and one text view, routes five button taps
 * to view-model actions, and passes the view model to all six included layouts. Observed values
 * set dirty bits through onFieldChange. executeBindings takes and clears those bits, reads only
 * the values they cover, derives extra bits while walking the notifications chain, updates the
 * views, and then runs the pending bindings of every included layout. invalidateAll, the lifecycle
 * owner and pending-binding checks are all passed down to the included layouts.
 */
package app.binding2

import ui.input.BindingAdapters

import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.databinding.ObservableBoolean
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import app.binding.callback.IndexCallback
import app.binding.callback.ClickAction
import com.gm.guardian.common.components.notificationbanner.NotificationBanner
import com.gm.guardian.data.local.GuardianAdobeEvents
import com.gm.guardian.data.local.GuardianLogEvent
import com.gm.guardian.util.FeatureFlag
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.onstar.guardian.R
import app.home.DefaultScreenState
import app.home.ErrorScreenState

class HomeScreenBinding : MainActivityBinding, IndexCallback {
    // dirty flag
    @JvmField
    var mDirtyFlags: Long = -1L

    // views
    @JvmField
    val mboundView9: TextView

    /**
     * The buttons receive the callbacks in executeBindings as follows: mCallback1 goes to the
     * account menu, 2 to map, 3 to ixraRoButton, 4 to notifications and 5 to santa tracker. They
     * are attached only on a full invalidation.
     */
    @JvmField
    val mCallback1: ClickAction

    @JvmField
    val mCallback2: ClickAction

    @JvmField
    val mCallback4: ClickAction

    @JvmField
    val mCallback3: ClickAction

    @JvmField
    val mCallback5: ClickAction

    /**
     * The ids match the ClickAction instances built in the constructor: 1 account menu, 2 map,
     * 3 by-my-side, 4 notifications, 5 santa tracker. Every case does nothing when no view model
     * is set.
     */
    override fun onIndexSelected(_internalCallbackViewClickAction1: Int) {
        // Cases 1, 3 and 5 change screenState at once with setValue, which LiveData allows only on
        // the main thread. Cases 2 and 4 use postValue, so the new state is applied on a later
        // main-thread pass rather than before this method returns.
        when (_internalCallbackViewClickAction1) {
            1 -> {
                val viewModel = this.viewModel
                if (viewModel != null) {
                    viewModel.logAdobeAction(GuardianAdobeEvents.OG_HOME_SCREEN_TAP_ACCOUNT_MENU_ACTION_ADOBE)
                    viewModel.screenState.setValue(DefaultScreenState.accountMenu)
                }
            }
            2 -> {
                val viewModel = this.viewModel
                if (viewModel != null) {
                    viewModel.screenState.postValue(DefaultScreenState.map)
                    viewModel.logAdobeAction(GuardianAdobeEvents.OG_HOME_SCREEN_TAP_MAP_VIEW_ACTION_ADOBE)
                }
            }
            3 -> {
                val viewModel = this.viewModel
                if (viewModel != null) {
                    viewModel.screenState.setValue(ErrorScreenState.instance)
                }
            }
            4 -> {
                val viewModel = this.viewModel
                if (viewModel != null) {
                    viewModel.screenState.postValue(DefaultScreenState.notifications)
                    viewModel.notificationsOpened.postValue(true)
                }
            }
            5 -> {
                val viewModel = this.viewModel
                if (viewModel != null) {
                    viewModel.screenState.setValue(DefaultScreenState.santaTracker)
                    viewModel.logGuardianEvent(GuardianLogEvent.SANTA_TRACKER_TAPPED)
                }
            }
        }
    }

    override fun executeBindings() {
        // The flags are taken and cleared under the lock. Changes that arrive during this pass
        // therefore set fresh bits for the next pass instead of being lost.
        var dirtyFlags = 0L
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        val homeViewModel = this.viewModel
        // These defaults stand when a value's bits are clear or the view model is null. With no
        // view model and flags 0x4000, the feature-flag results stay false, so the by-my-side and
        // santa tracker buttons are shown. contentReady reads as not ready, which makes the
        // notifications button visible.
        var notificationsVisible = false
        var showMenuButtons: Boolean? = null
        var showImage = false
        var santaTrackerDisabled = false
        var ixraRoUnavailable = false
        var notReady = false
        var showLabel = false
        // 0x675A is the union of every bit that needs a view-model read: 0x2 for the menu buttons,
        // 0x8 for the image, 0x10, 0x40, 0x100 and 0x200 for the notifications chain, 0x400 for
        // the member sheet config, plus 0x2000 and 0x4000.
        if (dirtyFlags and 0x675AL != 0L) {
            if (dirtyFlags and 0x6002L != 0L) {
                val showMenuButtonsLiveData = homeViewModel?.showMenuButtons
                // Registering this LiveData as local field 1 sends its later changes to
                // onFieldChange case 1, which sets bit 0x2.
                updateLiveDataRegistration(1, showMenuButtonsLiveData)
                showMenuButtons = showMenuButtonsLiveData?.value
            }
            if (dirtyFlags and 0x6008L != 0L) {
                val showImageObservable = homeViewModel?.showImage
                // Changes to this ObservableBoolean come back as local field 3, which is bit 0x8.
                updateRegistration(3, showImageObservable)
                showImage = showImageObservable?.get() ?: false
            }
            // Feature flags and ixraRoActive are not registered for change tracking. They
            // refresh only on a pass with bit 0x2000 or 0x4000 set.
            if (dirtyFlags and 0x6000L != 0L && homeViewModel != null) {
                santaTrackerDisabled = !homeViewModel.isFeatureFlagEnabled(FeatureFlag.SANTA_TRACKER)
                // Comparing getValue() with true counts a null value as inactive. The by-my-side
                // button is hidden while ixraRoActive is true or the BY_MY_SIDE flag is off.
                ixraRoUnavailable = homeViewModel.ixraRoActive.getValue() == true ||
                    !homeViewModel.isFeatureFlagEnabled(FeatureFlag.BY_MY_SIDE)
            }
            // 0x6350 gathers every input of the notifications chain (contentReady 0x100, new
            // notifications 0x10, unread alerts 0x200, pending invites 0x40) plus 0x2000 and
            // 0x4000. A change to any one of them recomputes the whole chain.
            val contentReadyFlags = dirtyFlags and 0x6350L
            if (contentReadyFlags != 0L) {
                val contentReadyObservable = homeViewModel?.contentReady
                updateRegistration(8, contentReadyObservable)
                // A null view model or a null contentReady both count as not ready.
                notReady = !(contentReadyObservable?.get() ?: false)
                if (contentReadyFlags != 0L) {
                    // The derived bit chooses the next step. 0x100000 means not ready, so new
                    // notifications are not read. 0x80000 means ready, so they are read below.
                    dirtyFlags = if (notReady) dirtyFlags or 0x100000L else dirtyFlags or 0x80000L
                }
            }
            if (dirtyFlags and 0x6400L != 0L) {
                val memberSheetConfigLiveData = homeViewModel?.memberSheetConfig
                updateLiveDataRegistration(10, memberSheetConfigLiveData)
                val memberSheetConfig = memberSheetConfigLiveData?.value
                showLabel = memberSheetConfig?.showLabel ?: false
            }
        }

        // The notifications button state is an or-chain; each value is only read while the previous ones are false.
        var newNotifications: Boolean
        // This value is read only under 0x80000. While content is not ready, the LiveData is
        // neither read nor registered in this pass.
        if (dirtyFlags and 0x80000L != 0L) {
            val newNotificationsLiveData = homeViewModel?.hasNewNotifications
            updateLiveDataRegistration(4, newNotificationsLiveData)
            // safeUnbox turns a null value into false.
            newNotifications = ViewDataBinding.safeUnbox(newNotificationsLiveData?.value)
        } else {
            newNotifications = false
        }
        val newNotificationsFlags = dirtyFlags and 0x6350L
        if (newNotificationsFlags != 0L) {
            if (notReady) {
                // From here on, newNotifications holds notReady or the LiveData value. Content
                // that isn't ready therefore counts as having new notifications.
                newNotifications = true
            }
            if (newNotificationsFlags != 0L) {
                // 0x40000 settles the chain as true, while 0x20000 moves on to unread alerts.
                dirtyFlags = if (newNotifications) dirtyFlags or 0x40000L else dirtyFlags or 0x20000L
            }
        } else {
            newNotifications = false
        }

        var unreadAlerts: Boolean
        // Unread alerts are read only under 0x20000, that is, when both earlier terms were false.
        if (dirtyFlags and 0x20000L != 0L) {
            val unreadAlertsLiveData = homeViewModel?.hasUnreadAlerts
            updateLiveDataRegistration(9, unreadAlertsLiveData)
            unreadAlerts = ViewDataBinding.safeUnbox(unreadAlertsLiveData?.value)
        } else {
            unreadAlerts = false
        }
        val unreadAlertsFlags = dirtyFlags and 0x6350L
        if (unreadAlertsFlags != 0L) {
            if (newNotifications) {
                unreadAlerts = true
            }
            if (unreadAlertsFlags != 0L) {
                // 0x10000 settles the chain as true, while 0x8000 moves on to pending invites.
                dirtyFlags = if (unreadAlerts) dirtyFlags or 0x10000L else dirtyFlags or 0x8000L
            }
        } else {
            unreadAlerts = false
        }

        var pendingInvites: Boolean
        if (dirtyFlags and 0x8000L != 0L) {
            val pendingInvitesLiveData = homeViewModel?.hasPendingInvites
            updateLiveDataRegistration(6, pendingInvitesLiveData)
            pendingInvites = ViewDataBinding.safeUnbox(pendingInvitesLiveData?.value)
        } else {
            pendingInvites = false
        }
        val pendingInvitesFlags = dirtyFlags and 0x6350L
        if (pendingInvitesFlags != 0L) {
            if (unreadAlerts) {
                pendingInvites = true
            }
            if (pendingInvitesFlags != 0L) {
                // 0x400000 settles the chain as true, while 0x200000 leaves the active
                // notification as the last term to decide.
                dirtyFlags = if (pendingInvites) dirtyFlags or 0x400000L else dirtyFlags or 0x200000L
            }
        } else {
            pendingInvites = false
        }

        val hasActiveNotification =
            dirtyFlags and 0x200000L != 0L && homeViewModel?.activeNotification() != null
        val notificationsVisibleFlags = dirtyFlags and 0x6350L
        if (notificationsVisibleFlags != 0L) {
            // Example: content is ready, with no new notifications, no unread alerts and pending
            // invites true. Bits 0x80000, 0x20000, 0x8000 and 0x400000 get set,
            // activeNotification() is never called, and the button shows. If all four values are
            // false, visibility depends only on whether activeNotification() is non-null.
            notificationsVisible = if (!pendingInvites) hasActiveNotification else true
        }
        if (dirtyFlags and 0x6008L != 0L) {
            BindingAdapters.setVisible(imageView, showImage)
        }
        if (dirtyFlags and 0x4000L != 0L) {
            // Each callback looks up the view model when tapped. A new view model therefore needs
            // no new listeners, and setting them once per full invalidation is enough.
            this.ixraRoButton.setOnClickListener(mCallback3)
            this.notificationsButton.setOnClickListener(mCallback4)
            this.mapButton.setOnClickListener(mCallback2)
            this.santaTrackerButton.setOnClickListener(mCallback5)
            this.accountMenuButton.setOnClickListener(mCallback1)
        }
        // On bit 0x2000 or 0x4000, the view model goes to every included layout. For the first
        // three, this code sets the child's variable, ORs a bit into that child's own dirty flags
        // under the child's lock, and requests a rebind. The casts to concrete classes are what
        // give access to those fields.
        if (dirtyFlags and 0x6000L != 0L) {
            BindingAdapters.setVisible(ixraRoButton, !ixraRoUnavailable)
            BindingAdapters.setVisible(santaTrackerButton, !santaTrackerDisabled)
            val mockDriveControlsImpl = mockDriveControls as MockCollisionBinding
            mockDriveControlsImpl.viewModel = homeViewModel
            synchronized(mockDriveControlsImpl) {
                mockDriveControlsImpl.mDirtyFlags = mockDriveControlsImpl.mDirtyFlags or 1L
            }
            mockDriveControlsImpl.notifyPropertyChanged(37)
            mockDriveControlsImpl.requestRebind()
            val notificationControlsImpl = notificationControls as NotificationSettingsBindingImpl
            notificationControlsImpl.viewModel = homeViewModel
            synchronized(notificationControlsImpl) {
                notificationControlsImpl.mDirtyFlags = 1L or notificationControlsImpl.mDirtyFlags
            }
            notificationControlsImpl.notifyPropertyChanged(37)
            notificationControlsImpl.requestRebind()
            val callForAssistanceImpl = callForAssistance as RoadsideHomeBinding
            callForAssistanceImpl.state = homeViewModel
            synchronized(callForAssistanceImpl) {
                callForAssistanceImpl.dirtyFlags = callForAssistanceImpl.dirtyFlags or 4L
            }
            callForAssistanceImpl.notifyPropertyChanged(37)
            callForAssistanceImpl.requestRebind()
            // The last three included layouts receive the view model through their own methods
            // rather than through a variable and a dirty bit.
            this.locationSheet.bindViewModel(homeViewModel)
            this.memberSheet.setLocationTypeHandler(homeViewModel)
            this.towSheet.bindState(homeViewModel)
        }
        if (notificationsVisibleFlags != 0L) {
            BindingAdapters.setVisible(notificationsButton, notificationsVisible)
        }
        // The map and account menu buttons share the single showMenuButtons value, which stays
        // null when there is no view model.
        if (dirtyFlags and 0x6002L != 0L) {
            BindingAdapters.setVisible(mapButton, showMenuButtons)
            BindingAdapters.setVisible(accountMenuButton, showMenuButtons)
        }
        if (dirtyFlags and 0x6400L != 0L) {
            // mboundView9 follows memberSheetConfig's showLabel, which is the timestamp check at
            // the bottom of this file. A null config gives false.
            BindingAdapters.setVisible(mboundView9, showLabel)
        }
        // Included layouts bind in the same pass, after receiving the view model above. Their
        // views are therefore updated with the view model just passed to them before this method
        // returns.
        mockDriveControls.executePendingBindings()
        notificationControls.executePendingBindings()
        callForAssistance.executePendingBindings()
        memberSheet.executePendingBindings()
        locationSheet.executePendingBindings()
        towSheet.executePendingBindings()
    }

    /**
     * mapBindings fills 20 slots: tagged views at 0 to 9, the six included bindings at 10 to 15
     * from sIncludes, and views 16 to 19 from sViewsWithIds.
     */
    constructor(view: View) : this(view, mapBindings(null, view, 20, sIncludes, sViewsWithIds))

    private constructor(view: View, bindings: Array<Any?>) : super(
        null,
        view,
        bindings[2] as ImageView,
        bindings[8] as CoordinatorLayout,
        bindings[4] as FloatingActionButton,
        bindings[5] as FloatingActionButton,
        bindings[3] as FloatingActionButton,
        bindings[6] as FloatingActionButton,
        bindings[19] as ComposeView,
        bindings[1] as FloatingActionButton,
        bindings[10] as SummaryBinding,
        bindings[11] as LinkRowBinding,
        bindings[12] as ImageTextBinding,
        bindings[14] as SavedLocationBinding,
        bindings[13] as LocationSheetBinding,
        bindings[18] as NotificationBanner,
        bindings[15] as PlanOptionsBinding
    ) {
        // Each bound view's layout tag is cleared once mapBindings has used it to place the view.
        this.imageView.setTag(null)
        this.sheetContainer.setTag(null)
        this.ixraRoButton.setTag(null)
        this.notificationsButton.setTag(null)
        this.mapButton.setTag(null)
        this.santaTrackerButton.setTag(null)
        this.accountMenuButton.setTag(null)
        val mockDriveControls = this.mockDriveControls
        if (mockDriveControls != null) {
            // setContainedBinding links each included binding to this binding as its parent.
            setContainedBinding(mockDriveControls)
        }
        val notificationControls = this.notificationControls
        if (notificationControls != null) {
            setContainedBinding(notificationControls)
        }
        val callForAssistance = this.callForAssistance
        if (callForAssistance != null) {
            setContainedBinding(callForAssistance)
        }
        val locationSheet = this.locationSheet
        if (locationSheet != null) {
            setContainedBinding(locationSheet)
        }
        (bindings[0] as ConstraintLayout).setTag(null)
        (bindings[7] as ConstraintLayout).setTag(null)
        // mboundView9 is the only extra view kept in a field. Slots 0 and 7 are only cleared of
        // their tags.
        mboundView9 = bindings[9] as TextView
        mboundView9.setTag(null)
        val memberSheet = this.memberSheet
        if (memberSheet != null) {
            setContainedBinding(memberSheet)
        }
        val towSheet = this.towSheet
        if (towSheet != null) {
            setContainedBinding(towSheet)
        }
        // Storing the binding on the root view under R.id.dataBinding lets it be found again from
        // that view.
        view.setTag(R.id.dataBinding, this)
        mCallback1 = ClickAction(1, 0, this)
        mCallback2 = ClickAction(2, 0, this)
        mCallback4 = ClickAction(4, 0, this)
        mCallback3 = ClickAction(3, 0, this)
        mCallback5 = ClickAction(5, 0, this)
        // The first pass then runs as a full invalidation with bit 0x4000, which replaces the
        // field's starting value.
        invalidateAll()
    }

    /**
     * Reports pending work when this binding or any included binding has dirty state. Only this
     * binding's own flags are read under the lock. The children are then asked in order until one
     * answers true.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        if (mockDriveControls.hasPendingBindings()) {
            return true
        }
        if (notificationControls.hasPendingBindings()) {
            return true
        }
        if (callForAssistance.hasPendingBindings()) {
            return true
        }
        if (memberSheet.hasPendingBindings()) {
            return true
        }
        if (locationSheet.hasPendingBindings()) {
            return true
        }
        if (towSheet.hasPendingBindings()) {
            return true
        }
        return false
    }

    override fun invalidateAll() {
        synchronized(this) {
            // Assigning 0x4000 replaces any pending bits. 0x4000 alone reaches every branch of
            // executeBindings, because every mask tested against the incoming flags includes it.
            mDirtyFlags = 0x4000L
        }
        // Each included binding is invalidated too, so its next pass, run from executeBindings,
        // redoes all of its views.
        mockDriveControls.invalidateAll()
        notificationControls.invalidateAll()
        callForAssistance.invalidateAll()
        memberSheet.invalidateAll()
        locationSheet.invalidateAll()
        towSheet.invalidateAll()
        requestRebind()
    }

    /**
     * Local field n maps to bit 1 shl n; for example, field 10 (memberSheetConfig) maps to 0x400
     * and field 12 to 0x1000. Only field id 0 counts as a change. The result tells the caller
     * whether a bit was set, and ids outside 0 to 12 return false.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        var changed = true
        when (localFieldId) {
            0 -> {
                `object` as LinkRowBinding?
                if (fieldId == 0) {
                    synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 0x1L
                    }
                } else {
                    changed = false
                }
                return changed
            }
            1 -> {
                `object` as LiveData<*>?
                if (fieldId == 0) {
                    synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 0x2L
                    }
                } else {
                    changed = false
                }
                return changed
            }
            2 -> {
                `object` as LocationSheetBinding?
                if (fieldId == 0) {
                    synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 0x4L
                    }
                } else {
                    changed = false
                }
                return changed
            }
            3 -> {
                `object` as ObservableBoolean?
                if (fieldId == 0) {
                    synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 0x8L
                    }
                } else {
                    changed = false
                }
                return changed
            }
            4 -> {
                `object` as LiveData<*>?
                if (fieldId == 0) {
                    synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 0x10L
                    }
                } else {
                    changed = false
                }
                return changed
            }
            5 -> {
                `object` as ImageTextBinding?
                if (fieldId == 0) {
                    synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 0x20L
                    }
                } else {
                    changed = false
                }
                return changed
            }
            6 -> {
                `object` as LiveData<*>?
                if (fieldId == 0) {
                    synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 0x40L
                    }
                } else {
                    changed = false
                }
                return changed
            }
            7 -> {
                `object` as SummaryBinding?
                if (fieldId == 0) {
                    synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 0x80L
                    }
                } else {
                    changed = false
                }
                return changed
            }
            8 -> {
                `object` as ObservableBoolean?
                if (fieldId == 0) {
                    synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 0x100L
                    }
                } else {
                    changed = false
                }
                return changed
            }
            9 -> {
                `object` as LiveData<*>?
                if (fieldId == 0) {
                    synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 0x200L
                    }
                } else {
                    changed = false
                }
                return changed
            }
            10 -> {
                `object` as LiveData<*>?
                if (fieldId == 0) {
                    synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 0x400L
                    }
                } else {
                    changed = false
                }
                return changed
            }
            11 -> {
                `object` as PlanOptionsBinding?
                if (fieldId == 0) {
                    synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 0x800L
                    }
                } else {
                    changed = false
                }
                return changed
            }
            12 -> {
                `object` as LocationSheetBinding?
                if (fieldId == 0) {
                    synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 0x1000L
                    }
                } else {
                    changed = false
                }
                return changed
            }
            else -> return false
        }
    }

    /**
     * The owner is passed to each included binding as well. LiveData values such as
     * showMenuButtons are observed only while a lifecycle owner is set.
     */
    override fun setLifecycleOwner(lifecycleOwner: LifecycleOwner?) {
        super.setLifecycleOwner(lifecycleOwner)
        mockDriveControls.setLifecycleOwner(lifecycleOwner)
        notificationControls.setLifecycleOwner(lifecycleOwner)
        callForAssistance.setLifecycleOwner(lifecycleOwner)
        memberSheet.setLifecycleOwner(lifecycleOwner)
        locationSheet.setLifecycleOwner(lifecycleOwner)
        towSheet.setLifecycleOwner(lifecycleOwner)
    }

    companion object {
        @JvmField
        val sIncludes: ViewDataBinding.IncludedLayouts = ViewDataBinding.IncludedLayouts(20)

        @JvmField
        val sViewsWithIds: SparseIntArray

        init {
            // Like mapBindings, sIncludes has 20 slots. The layout at slot 7 holds the three
            // control includes at bindings 10 to 12, and slot 8 holds the three sheets at 13 to
            // 15.
            sIncludes.setIncludes(7, arrayOf("layout_mock_drive_controls", "layout_notification_controls", "include_call_for_assistance"), intArrayOf(10, 11, 12), intArrayOf(
                    R.layout.layout_mock_drive_controls, R.layout.layout_notification_controls,
                    R.layout.include_call_for_assistance
                ))
            sIncludes.setIncludes(8, arrayOf("sheet_member_details", "sheet_location_details", "sheet_tow_details"), intArrayOf(13, 14, 15), intArrayOf(
                    R.layout.sheet_member_details,
                    R.layout.sheet_location_details, R.layout.sheet_tow_details
                ))
            // sViewsWithIds maps four view ids to slots 16 to 19. Of these, only 18 and 19 are
            // passed to the superclass constructor.
            sViewsWithIds = SparseIntArray()
            sViewsWithIds.put(R.id.map, 16)
            sViewsWithIds.put(R.id.gap, 17)
            sViewsWithIds.put(R.id.notification_banner, 18)
            sViewsWithIds.put(R.id.compose_banner_sticky, 19)
        }
    }
}

/** The member sheet's time line shows while the member's data carries a timestamp. */
private val app.home.MemberSheetConfig.showLabel: Boolean get() = showsTimestamp
