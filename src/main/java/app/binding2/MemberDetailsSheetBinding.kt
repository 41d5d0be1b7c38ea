/*
 * Binds the member details bottom sheet to a HomeViewModel set through setLocationTypeHandler.
 * executeBindings takes the pending bits and, depending on which are set, observes
 * selectedMemberConfig and lookupMemberLoading as LiveData. It derives texts, colors, visibility
 * and an end padding from the current MemberSheetConfig and writes them into the views.
 * onFieldChange turns notifications from those two LiveData into dirty bits, and the handler
 * setter adds its own bit and requests a rebind. Five ClickAction listeners route clicks back into
 * onIndexSelected by source id, which has the handler refresh, move the map, call or message the
 * tapped member, and logs the tap.
 */
package app.binding2

import ui.input.BindingAdapters
import android.content.Intent
import android.content.res.ColorStateList
import android.net.Uri
import android.util.SparseIntArray
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.databinding.ViewDataBinding
import app.binding.callback.ClickAction
import app.binding.callback.IndexCallback
import com.gm.guardian.data.local.GuardianAdobeEvents
import com.gm.guardian.data.remote.guardian.model.Member
import com.gm.guardian.data.remote.guardian.model.Group as MemberGroup
import com.gm.guardian.util.PhoneCallUtil
import com.google.android.material.button.MaterialButton
import com.onstar.guardian.R
import app.compat.ContextDrawables
import app.home.HomeViewModel
import app.home.MemberSheetConfig
import adapters.TextBindingAdapter
import views.TextViewUtils

/**
 * Index 0 is the root ConstraintLayout and index 6 is kept here as groupSection. The remaining
 * bound views are passed to LocationSheetBinding by index, so the order must match mapBindings for
 * this layout.
 */
class MemberDetailsSheetBinding private constructor(view: View, bindings: Array<Any>) : LocationSheetBinding(
    null, view,
    bindings[2] as ImageView, bindings[1] as ImageView, bindings[3] as TextView,
    bindings[15] as MaterialButton, bindings[14] as MaterialButton, bindings[16] as MaterialButton,
    bindings[13] as Barrier, bindings[12] as TextView, bindings[9] as TextView, bindings[10] as TextView,
    bindings[5] as ImageButton, bindings[8] as TextView, bindings[4] as Button, bindings[7] as TextView,
    bindings[11] as TextView
), IndexCallback {

    /**
     * Pending-work bits: 1 means lookupMemberLoading changed, 2 means selectedMemberConfig
     * changed, 4 means the handler was replaced, and 8 means a full invalidate. Bits 16 to 2048
     * are only ORed into the local copy inside executeBindings, where they record which way a
     * condition went. The mask starts at -1 so the first pass runs every branch.
     */
    @JvmField
    var dirtyFlags: Long = -1L

    @JvmField
    val groupSection: Group

    @JvmField
    val directionsListener: ClickAction

    @JvmField
    val callListener: ClickAction

    @JvmField
    val backListener: ClickAction

    @JvmField
    val messageListener: ClickAction

    @JvmField
    val closeListener: ClickAction

    init {
        iconLeft.tag = null
        iconRight.tag = null
        titleText.tag = null
        autoButton.tag = null
        streetButton.tag = null
        satelliteButton.tag = null
        buttonBarrier.tag = null
        label1.tag = null
        label2.tag = null
        label3.tag = null
        (bindings[0] as ConstraintLayout).tag = null
        groupSection = bindings[6] as Group
        groupSection.tag = null
        closeButton.tag = null
        caption.tag = null
        confirmButton.tag = null
        footerText.tag = null
        footnoteText.tag = null
        view.setTag(R.id.dataBinding, this)
        // Source ids follow the listener assignments in executeBindings: 1 confirmButton, 2
        // closeButton, 3 streetButton, 4 autoButton, 5 satelliteButton.
        directionsListener = ClickAction(3, 0, this)
        callListener = ClickAction(4, 0, this)
        backListener = ClickAction(1, 0, this)
        messageListener = ClickAction(5, 0, this)
        closeListener = ClickAction(2, 0, this)
        invalidateAll()
    }

    /**
     * 19 slots: seventeen bound views at indexes 0 to 16, plus handle at 17 and visitSince at 18.
     */
    constructor(view: View) : this(view, ViewDataBinding.mapBindings(null, view, 19, null, viewsWithIds))

    // Dispatches clicks by the source id given to each ClickAction.
    override fun onIndexSelected(sourceId: Int) {
        // Each branch does nothing while locationTypeHandler is null, and a source id outside 1 to
        // 5 is ignored.
        when (sourceId) {
            1 -> {
                val handler = locationTypeHandler
                if (handler != null) {
                    handler.refreshSelectedMember()
                }
            }
            2 -> {
                val handler = locationTypeHandler
                if (handler != null) {
                    handler.refreshSelectedMember()
                }
            }
            // Publishes the config's locationDescription to mapPositionEvents only when a config
            // exists. The tap is logged whenever a tapped member guid exists, even if there is no
            // config.
            3 -> {
                val handler = locationTypeHandler
                if (handler != null) {
                    val config = handler.selectedMemberConfig.value as MemberSheetConfig?
                    if (config != null) {
                        handler.mapPositionEvents.setValue(config.locationDescription)
                    }
                    val memberGuid = handler.getTappedMemberGuid()
                    if (memberGuid != null) {
                        handler.logFamilyMemberEvent(
                            GuardianAdobeEvents.OG_FAMILY_MEMBER_X_TAP_DIRECTIONS_ACTION_ADOBE,
                            memberGuid
                        )
                    }
                }
            }
            // Finds the first group member whose userGuid equals the tapped guid and, if that
            // member has a phone, posts a call intent to locationUpdates. The tap is still logged
            // once a guid exists, even when the group, member list, member or phone is missing and
            // no intent is posted.
            4 -> {
                val handler = locationTypeHandler
                if (handler != null) {
                    val memberGuid = handler.getTappedMemberGuid()
                    if (memberGuid != null) {
                        val group = handler.groupState.value as MemberGroup?
                        if (group != null) {
                            val members = group.members
                            if (members != null) {
                                val member: Member? = members.firstOrNull { it.userGuid == memberGuid }
                                if (member != null) {
                                    val phoneNumber = member.phone
                                    if (phoneNumber != null) {
                                        val callIntent = PhoneCallUtil.createCallIntent(phoneNumber)
                                        handler.locationUpdates.setValue(callIntent)
                                    }
                                }
                            }
                        }
                        handler.logFamilyMemberEvent(
                            GuardianAdobeEvents.OG_FAMILY_MEMBER_X_TAP_CALL_ACTION_ADOBE,
                            memberGuid
                        )
                    }
                }
            }
            // Uses the same member lookup as the call branch, but builds an ACTION_SENDTO intent
            // with an smsto URI for the member's phone.
            5 -> {
                val handler = locationTypeHandler
                if (handler != null) {
                    val memberGuid = handler.getTappedMemberGuid()
                    if (memberGuid != null) {
                        val group = handler.groupState.value as MemberGroup?
                        if (group != null) {
                            val members = group.members
                            if (members != null) {
                                val member: Member? = members.firstOrNull { it.userGuid == memberGuid }
                                if (member != null) {
                                    val phoneNumber = member.phone
                                    if (phoneNumber != null) {
                                        val smsIntent = Intent(
                                            Intent.ACTION_SENDTO,
                                            Uri.fromParts("smsto", phoneNumber, null)
                                        )
                                        // FLAG_ACTIVITY_NEW_TASK lets the receiver start this
                                        // intent without an activity context.
                                        smsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                        handler.locationUpdates.setValue(smsIntent)
                                    }
                                }
                            }
                        }
                        handler.logFamilyMemberEvent(
                            GuardianAdobeEvents.OG_FAMILY_MEMBER_X_TAP_MESSAGE_ACTION_ADOBE,
                            memberGuid
                        )
                    }
                }
            }
        }
    }

    public override fun executeBindings() {
        // flags is a var because the branch bits 16 to 2048 are ORed only into this local copy,
        // never back into dirtyFlags.
        var flags = synchronized(this) {
            val pending = dirtyFlags
            dirtyFlags = 0L
            pending
        }
        val handler = locationTypeHandler
        var iconRes = 0
        var disabledReasonRes: Int? = null
        var locationDescription: String? = null
        var batteryText: String? = null
        var refreshEnabled = false
        var hideDetails = false
        var name: String? = null
        var visitSinceText: String? = null
        var hideDisabledReason = false
        var statusIconRes = 0
        var hideDistance = false
        var distance: String? = null
        var refreshButtonLabel: String? = null
        var hideRefreshButton = false
        var hideVisitSince = false
        var refreshing = false
        var showActionButtons = false
        var hideBarrier = false
        var actionButtonVisibility = 0
        var iconTint = 0
        var batteryContentDescription: String? = null
        var timestampColors: ColorStateList? = null
        var timestampMarginEnd = 0.0f
        // Runs for any of bits 1 to 8. Registering selectedMemberConfig under local id 1 (which
        // onFieldChange maps to bit 2) on every such pass keeps the observation on the current
        // handler's LiveData after the handler changes.
        if ((flags and 0xfL) != 0L) {
            val selectedMemberConfig = handler?.selectedMemberConfig
            updateLiveDataRegistration(1, selectedMemberConfig)
            val config = selectedMemberConfig?.value as MemberSheetConfig?
            val configChanged = flags and 0xeL
            if (configChanged != 0L) {
                var iconTintRes = 0
                var timestampColorRes = 0
                // With a null config every value keeps its default, and the color ids stay 0 but
                // are still passed to ContextDrawables below.
                if (config != null) {
                    iconRes = config.iconRes
                    disabledReasonRes = config.disabledReasonRes
                    iconTintRes = config.colorRes
                    locationDescription = config.locationDescription
                    batteryText = config.batteryText
                    refreshEnabled = config.refreshEnabled
                    timestampColorRes = config.timestampColorRes
                    hideDetails = config.hideDetails
                    name = config.name
                    visitSinceText = config.visitSinceText
                    hideDisabledReason = config.hideDisabledReason
                    statusIconRes = config.statusIconRes
                    hideDistance = config.hideDistance
                    distance = config.distance
                    refreshButtonLabel = config.refreshButtonLabel
                    hideRefreshButton = config.hideRefreshButton
                    // The visit-since line is hidden when its text is null or has zero length.
                    hideVisitSince = visitSinceText == null || visitSinceText.length == 0
                    refreshing = config.refreshing
                }
                if (configChanged != 0L) {
                    // Bits 1024 and 2048 record which side of hideRefreshButton this pass took.
                    flags = flags or if (hideRefreshButton) 2048L else 1024L
                }
                iconTint = ContextDrawables.getColor(root.context, iconTintRes)
                // batteryText is formatted into the battery content-description string, which is
                // applied to titleText further down.
                batteryContentDescription = titleText.resources.getString(
                    R.string.memberdetails_sheet_battery_level_content_description,
                    batteryText
                )
                timestampColors = ContextDrawables.getColorStateList(root.context, timestampColorRes)
                // The small margin is used when the refresh button is hidden and the large one
                // otherwise.
                timestampMarginEnd = confirmButton.resources.getDimension(
                    if (hideRefreshButton) R.dimen.member_details_sheet_timestamp_button_margin_end_small
                    else R.dimen.member_details_sheet_timestamp_button_margin_end_large
                )
            }
            // showActionButtons is read on any of bits 1 to 8, not only when the config changed,
            // because the loading branch below depends on it.
            if (config != null) {
                showActionButtons = config.showActionButtons
            } else {
                showActionButtons = false
            }
            if ((flags and 0xeL) != 0L) {
                flags = flags or if (showActionButtons) 32L else 16L
            }
            // 0x80 is set when the action buttons show, and only then is lookupMemberLoading
            // observed and read below. 0x40 records the other case.
            if ((flags and 0xfL) != 0L) {
                if (showActionButtons) {
                    flags = flags or 0x80L
                } else {
                    flags = flags or 0x40L
                }
            }
            if ((flags and 0xeL) != 0L) {
                // When action buttons are hidden, the barrier is hidden and autoButton and
                // streetButton become GONE.
                hideBarrier = !showActionButtons
                actionButtonVisibility = if (showActionButtons) View.VISIBLE else View.GONE
            }
        }
        var showMessageButton: Boolean
        // Without 0x80, lookupMemberLoading is not registered in this pass and showMessageButton
        // starts as false.
        if ((flags and 0x80L) != 0L) {
            val lookupMemberLoading = handler?.lookupMemberLoading
            updateLiveDataRegistration(0, lookupMemberLoading)
            // safeUnbox maps a null LiveData value to false.
            showMessageButton = ViewDataBinding.safeUnbox(lookupMemberLoading?.value as Boolean?)
        } else {
            showMessageButton = false
        }
        val visibilityChanged = flags and 0xfL
        val messageButtonVisibility: Int
        if (visibilityChanged != 0L) {
            // satelliteButton is visible only when action buttons show and lookupMemberLoading is
            // true. For example, showActionButtons true with a null loading value gives GONE.
            if (!showActionButtons) {
                showMessageButton = false
            }
            if (visibilityChanged != 0L) {
                flags = flags or if (showMessageButton) 512L else 256L
            }
            messageButtonVisibility = if (showMessageButton) View.VISIBLE else View.GONE
        } else {
            messageButtonVisibility = 0
        }
        if ((flags and 0xeL) != 0L) {
            BindingAdapters.setImageRes(iconLeft, iconRes)
            val tintedIcon: ImageView = iconRight
            // iconRight keeps its image and only receives the color filter resolved from the
            // config's colorRes.
            tintedIcon.setColorFilter(iconTint)
            TextBindingAdapter.setText(titleText, batteryText)
            autoButton.visibility = actionButtonVisibility
            streetButton.visibility = actionButtonVisibility
            BindingAdapters.setGone(buttonBarrier, hideBarrier)
            TextBindingAdapter.setText(label1, distance)
            BindingAdapters.setGone(label1, hideDistance)
            TextViewUtils.setStartDrawable(label2, statusIconRes)
            TextBindingAdapter.setText(label3, locationDescription)
            BindingAdapters.setGone(groupSection, hideDetails)
            // closeButton and confirmButton are both enabled or disabled by the same
            // refreshEnabled value.
            closeButton.isEnabled = refreshEnabled
            BindingAdapters.setRefreshing(closeButton, refreshing)
            BindingAdapters.setGone(closeButton, hideRefreshButton)
            BindingAdapters.setTextRes(caption, disabledReasonRes)
            BindingAdapters.setGone(caption, hideDisabledReason)
            confirmButton.isEnabled = refreshEnabled
            val timestampButton: View = confirmButton
            // Rounds the margin to whole pixels, keeping at least one pixel for a non-zero margin.
            val roundedMargin = (timestampMarginEnd + 0.5f).toInt()
            // Worked values: 12.6 rounds to 13; 0.3 rounds to 0, so it becomes 1; -0.7 gives
            // (int)(-0.2), which is 0, so it becomes -1; exactly 0.0 stays 0.
            val paddingEnd = if (roundedMargin != 0) roundedMargin
            else if (timestampMarginEnd == 0.0f) 0
            else if (timestampMarginEnd > 0.0f) 1
            else -1
            // The derived margin is applied as the relative end padding of confirmButton, and its
            // other three paddings are kept.
            timestampButton.setPaddingRelative(
                timestampButton.paddingStart,
                timestampButton.paddingTop,
                paddingEnd,
                timestampButton.paddingBottom
            )
            TextBindingAdapter.setText(confirmButton, refreshButtonLabel)
            confirmButton.setTextColor(timestampColors)
            TextBindingAdapter.setText(footerText, name)
            TextBindingAdapter.setText(footnoteText, visitSinceText)
            BindingAdapters.setGone(footnoteText, hideVisitSince)
            if (ViewDataBinding.SDK_INT >= 4) {
                titleText.contentDescription = batteryContentDescription
            }
        }
        // Listeners are attached only when bit 8 is set, which invalidateAll and the initial -1
        // both provide.
        if ((flags and 8L) != 0L) {
            autoButton.setOnClickListener(callListener)
            streetButton.setOnClickListener(directionsListener)
            satelliteButton.setOnClickListener(messageListener)
            closeButton.setOnClickListener(closeListener)
            confirmButton.setOnClickListener(backListener)
        }
        // satelliteButton visibility is written under 0xf rather than 0xe, so a change that sets
        // only bit 1 still updates it.
        if ((flags and 0xfL) != 0L) {
            satelliteButton.visibility = messageButtonVisibility
        }
    }

    /**
     * Any pending bit counts, including the initial -1.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (dirtyFlags == 0L) {
                return false
            }
        }
        return true
    }

    override fun invalidateAll() {
        synchronized(this) {
            // Assigns 8 instead of OR-ing it in. Because bit 8 falls inside both 0xe and 0xf, the
            // next pass recomputes every derived value and reattaches all five listeners.
            dirtyFlags = 8L
        }
        requestRebind()
    }

    /**
     * For fieldId 0 only, local id 0 (lookupMemberLoading) sets bit 1 and local id 1
     * (selectedMemberConfig) sets bit 2. Any other combination sets nothing and returns false.
     * This method does not request a rebind itself.
     */
    public override fun onFieldChange(localFieldId: Int, value: Any?, fieldId: Int): Boolean {
        var changed = false
        if (localFieldId != 0) {
            if (localFieldId != 1) {
                return false
            }
            if (fieldId == 0) {
                synchronized(this) {
                    dirtyFlags = dirtyFlags or 2L
                    changed = true
                }
            }
            return changed
        }
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 1L
                changed = true
            }
        }
        return changed
    }

    /**
     * Setting bit 4 makes the next pass re-read the new handler's LiveData and recompute every
     * config-derived view. The property is then notified under id 37 and a rebind is requested.
     */
    override fun setLocationTypeHandler(locationTypeHandler: HomeViewModel?) {
        this.locationTypeHandler = locationTypeHandler
        synchronized(this) {
            dirtyFlags = dirtyFlags or 4L
        }
        notifyPropertyChanged(37)
        requestRebind()
    }

    companion object {
        // Views without binding expressions, mapped to their binding indexes.
        @JvmField
        val viewsWithIds = SparseIntArray()

        init {
            viewsWithIds.put(R.id.handle, 17)
            viewsWithIds.put(R.id.visitSince, 18)
        }
    }
}
