/*
 * Binds the plans screen to a PlansViewModel. Six ObservableFields (status icon, plan description,
 * status text, primary offer, status color and next-bill text) fill an image, four text views and
 * a group, and a label chosen from the offer and needsRefresh goes on backButton. Each observed
 * field owns one dirtyFlags bit, from 1 to 32. The view model itself owns 64, its property 18 owns
 * 128, and 256 means rebind everything. onFieldChange and invalidateAll set bits under the
 * object's lock, and executeBindings swaps them out and updates only the views whose mask meets a
 * set bit. Clicks come back through onIndexSelected.
 */
package app.binding2

import ui.input.BindingAdapters

import android.content.Context
import android.content.Intent
import android.util.SparseIntArray
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.constraintlayout.widget.Guideline
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import com.gm.guardian.data.remote.guardian.model.BootstrapData
import com.gm.guardian.data.remote.guardian.model.OfferDetails
import com.gm.guardian.ui.plans.PlansViewModel
import com.onstar.guardian.BR
import com.onstar.guardian.R
import app.binding.callback.ClickAction
import app.binding.callback.IndexCallback

/**
 * os comes from mapBindings with 18 slots. Slots 0-3 and 5-8 are cast here for the base class,
 * slot 4 is kept as iconView, and slots 9-17 are the ids from sViewsWithIds.
 */
class PlansBindingImpl private constructor(
    view: View,
    os: Array<Any?>,
) : PlansBinding(
    null,
    view,
    os[8] as Button,
    os[7] as Group,
    os[0] as ScrollView,
    os[1] as TextView,
    os[2] as TextView,
    os[3] as TextView,
    os[5] as TextView,
    os[6] as View,
), IndexCallback {
    /**
     * Indices 0, 1 and 2 go to the text watchers attached to titleText, subtitleText and priceText
     * when bit 256 is set.
     */
    private val alarmTitleClickHandler: PlansFieldCallback = PlansFieldCallback(this, 0)
    private val alarmSubtitleClickHandler: PlansFieldCallback = PlansFieldCallback(this, 1)
    private val alarmWarningTextClickHandler: PlansFieldCallback = PlansFieldCallback(this, 2)
    /**
     * -1 lasts only until init's invalidateAll sets 256. The callback fields above are built first
     * because initializers run in declaration order.
     */
    private var dirtyFlags: Long = -1
    /**
     * Holds slot 4's ImageView, which shows statusIcon. It is assigned in init instead of being
     * passed to the base constructor.
     */
    private val iconView: ImageView
    /** The scroll view the base binding holds. */
    private val scrollContainer: ScrollView get() = scrollView
    /**
     * Id 2, attached to backButton. The button's label and its click both follow the same offer,
     * needsRefresh or neither cases.
     */
    private val callClickListener: ClickAction = ClickAction(2, 0, this)
    /**
     * Id 1, attached to divider. A click always navigates to enrollment when a view model is set.
     */
    private val enrollClickListener: ClickAction = ClickAction(1, 0, this)

    public override fun onIndexSelected(sourceId: Int) {
        if (sourceId == 1) {
            // A null viewModel makes either id do nothing.
            viewModel?.navigate(R.id.action_plans_to_enrollment)
        } else if (sourceId == 2) {
            val vm: PlansViewModel? = viewModel
            if (vm != null) {
                // Follows the same order as the label in executeBindings. An offer (subscribe
                // label) or needsRefresh (vinless label) leads to enrollment; otherwise the
                // button, labelled plan_button_title, builds a call intent.
                val offer: OfferDetails? = vm.primaryOffer.get()
                if (offer != null) {
                    val n: Int = R.id.action_plans_to_enrollment
                    vm.navigate(n)
                } else if ((vm.needsRefresh as ObservableBoolean).get()) {
                    vm.navigate(R.id.action_plans_to_enrollment)
                } else {
                    // Picks the number source. With the screen reader on it uses
                    // fetchByStringValue. Otherwise an eligible customer gets the bootstrap data's
                    // customerService.cctOutgoing, which is null when either the data or
                    // customerService is missing. Everyone else gets fetchByStringValueAlt.
                    val isScreenReaderEnabled: Boolean = vm.accessibilityUtil.isEnabled
                    var intent: Intent? = null
                    val telephoneString: String? = if (isScreenReaderEnabled) {
                        vm.customerRepository.bootstrapStore.fetchByStringValue()
                    } else if (vm.isCustomerEligible) {
                        val data: BootstrapData? = vm.customerRepository.bootstrapStore.bootstrapData()
                        if (data != null) {
                            data.customerService?.cctOutgoing
                        } else {
                            null
                        }
                    } else {
                        vm.customerRepository.bootstrapStore.fetchByStringValueAlt()
                    }
                    // With no number the intent stays null, and null is still posted to
                    // intentEvent.
                    if (telephoneString != null) {
                        intent = vm.phoneCallUtil.createCallIntent(telephoneString)
                    }
                    vm.intentEvent.value = intent
                }
            }
        }
    }

    public override fun executeBindings() {
        var androidxDatabindingViewDataBindingSafeUnboxAlarmStatusIcon = 0
        var androidxDatabindingViewDataBindingSafeUnboxAlarmPlanNote: String? = null
        var androidxDatabindingViewDataBindingSafeUnboxAlarmSubtitle: String? = null
        var androidxDatabindingViewDataBindingGetColorAlarmStatusColor = 0
        var androidxDatabindingViewDataBindingSafeUnboxNextBillText: String? = null
        var androidxDatabindingViewModelPrimaryOfferIsNull = false
        var androidxDatabindingViewDataBindingSafeUnboxAlarmAnnounceText: String? = null
        var androidxDatabindingViewDataBindingSafeUnboxAlarmStatusText: String? = null
        val dirtyFlags: Long
        val synchronized = this as Object
        // Snapshot and clear under the lock the setters use, so a change during this pass is kept
        // for the next one.
        kotlin.synchronized(synchronized) {
            dirtyFlags = this.dirtyFlags
            this.dirtyFlags = 0
        }
        val vm: PlansViewModel? = viewModel
        // Equals dirtyFlags and 511, the nine bits used here. Each property below is tested
        // against 256 + 64 + its own bit, so it reloads when its field changes, the view model is
        // replaced or everything is rebound. For example, 324 = 256 + 64 + 4 for statusText.
        val dirtyFlagsAndDirtyFlagsViewModelAndDirtyFlags: Long = dirtyFlags and (dirtyFlags and 511)
        if (dirtyFlagsAndDirtyFlagsViewModelAndDirtyFlags != 0L) {
            // Worked case: statusText changes and onFieldChange(2, ...) sets bit 4. The snapshot
            // is 4, so 4 and 321 = 0 here while 4 and 324 = 4 below, and only the status text is
            // re-registered and rewritten.
            if (dirtyFlagsAndDirtyFlagsViewModelAndDirtyFlags and 321 != 0L) {
                val viewModel_statusIcon: ObservableField<Int>? = vm?.statusIcon
                // The slot given to updateRegistration is the localFieldId that onFieldChange
                // receives. For slots 0 to 5, slot n maps to bit 1 shl n.
                updateRegistration(0, viewModel_statusIcon)
                // safeUnbox turns a null field or value into 0.
                androidxDatabindingViewDataBindingSafeUnboxAlarmStatusIcon =
                    androidx.databinding.ViewDataBinding.safeUnbox(viewModel_statusIcon?.get()) as Int
            }
            if (dirtyFlagsAndDirtyFlagsViewModelAndDirtyFlags and 322 != 0L) {
                val viewModel_planDescription: ObservableField<String>? = vm?.planDescription
                updateRegistration(1, viewModel_planDescription)
                androidxDatabindingViewDataBindingSafeUnboxAlarmPlanNote =
                    viewModel_planDescription?.get() as String?
            }
            if (dirtyFlagsAndDirtyFlagsViewModelAndDirtyFlags and 324 != 0L) {
                val viewModel_statusText: ObservableField<String>? = vm?.statusText
                updateRegistration(2, viewModel_statusText)
                androidxDatabindingViewDataBindingSafeUnboxAlarmStatusText =
                    viewModel_statusText?.get() as String?
            }
            if (dirtyFlagsAndDirtyFlagsViewModelAndDirtyFlags and 328 != 0L) {
                val viewModel_primaryOffer: ObservableField<OfferDetails?>? = vm?.primaryOffer
                updateRegistration(3, viewModel_primaryOffer)
                // A null view model or field gives a null offer, so the flag becomes true and the
                // subtitle null.
                val vm_primaryOffer: OfferDetails? = viewModel_primaryOffer?.get() as OfferDetails?
                androidxDatabindingViewModelPrimaryOfferIsNull = vm_primaryOffer == null
                androidxDatabindingViewDataBindingSafeUnboxAlarmSubtitle = vm_primaryOffer?.subtitle
            }
            if (dirtyFlagsAndDirtyFlagsViewModelAndDirtyFlags and 336 != 0L) {
                val viewModel_statusColor: ObservableField<Int>? = vm?.statusColor
                updateRegistration(4, viewModel_statusColor)
                val androidxDatabindingViewDataBindingSafeUnboxViewModelStatusColor
                    : Int = androidx.databinding.ViewDataBinding.safeUnbox(viewModel_statusColor?.get()) as Int
                // statusColor holds a color resource id. getColor resolves it to the color int
                // that is later set on subtitleText.
                androidxDatabindingViewDataBindingGetColorAlarmStatusColor =
                    getRoot().context.getColor(androidxDatabindingViewDataBindingSafeUnboxViewModelStatusColor)
            }
            // 456 = 256 + 128 + 64 + 8. The label follows view model property 18 and primaryOffer
            // (bit 8).
            if (dirtyFlagsAndDirtyFlagsViewModelAndDirtyFlags and 456 != 0L) {
                // needsRefresh is read here but never registered, so its changes reach the label
                // only when bit 64, 128 or 256 is set. Offer changes also arrive through bit 8.
                if (vm != null) {
                    val plansValue3: OfferDetails? = vm.primaryOffer.get()
                    if (plansValue3 != null) {
                        val n: Int = R.string.deprecated_trial_button_subscribe
                        val context2: Context = vm.context
                        val string: String? = context2.getString(n)
                        androidxDatabindingViewDataBindingSafeUnboxAlarmAnnounceText = string
                    } else if (vm.needsRefresh?.get() == true) {
                        val n: Int = R.string.plan_button_title_vinless_english
                        val context2: Context = vm.context
                        val string: String? = context2.getString(n)
                        androidxDatabindingViewDataBindingSafeUnboxAlarmAnnounceText = string
                    } else {
                        val n: Int = R.string.plan_button_title
                        val context2: Context = vm.context
                        val string: String? = context2.getString(n)
                        androidxDatabindingViewDataBindingSafeUnboxAlarmAnnounceText = string
                    }
                } else {
                    // Without a view model the label is cleared.
                    androidxDatabindingViewDataBindingSafeUnboxAlarmAnnounceText = null
                }
            }
            if (dirtyFlagsAndDirtyFlagsViewModelAndDirtyFlags and 352 != 0L) {
                val viewModel_nextBillText: ObservableField<String>? = vm?.nextBillText
                updateRegistration(5, viewModel_nextBillText)
                androidxDatabindingViewDataBindingSafeUnboxNextBillText =
                    viewModel_nextBillText?.get() as String?
            }
        }
        // Bit 256 comes only from invalidateAll or the initial -1, so the click listeners and text
        // watchers are attached once per full rebind.
        if (dirtyFlags and 256 != 0L) {
            backButton.setOnClickListener(callClickListener)
            adapters.TextBindingAdapter.setTextWatcher(
                titleText,
                null,
                alarmTitleClickHandler
            )
            adapters.TextBindingAdapter.setTextWatcher(
                subtitleText,
                null,
                alarmSubtitleClickHandler
            )
            adapters.TextBindingAdapter.setTextWatcher(
                priceText,
                null,
                alarmWarningTextClickHandler
            )
            divider.setOnClickListener(enrollClickListener)
        }
        // Bit 128 alone (property 18) reaches only this label update, because 128 is missing from
        // every other mask.
        if (dirtyFlagsAndDirtyFlagsViewModelAndDirtyFlags and 456 != 0L) {
            adapters.TextBindingAdapter.setText(
                backButton,
                androidxDatabindingViewDataBindingSafeUnboxAlarmAnnounceText
            )
        }
        // An offer change updates both plansGroup and footerText from the values computed under
        // mask 328.
        if (dirtyFlagsAndDirtyFlagsViewModelAndDirtyFlags and 328 != 0L) {
            BindingAdapters.setVisibility(
                plansGroup,
                androidxDatabindingViewModelPrimaryOfferIsNull
            )
            adapters.TextBindingAdapter.setText(footerText, androidxDatabindingViewDataBindingSafeUnboxAlarmSubtitle)
        }
        if (dirtyFlagsAndDirtyFlagsViewModelAndDirtyFlags and 321 != 0L) {
            BindingAdapters.setImageResource(
                iconView,
                androidxDatabindingViewDataBindingSafeUnboxAlarmStatusIcon
            )
        }
        if (dirtyFlagsAndDirtyFlagsViewModelAndDirtyFlags and 322 != 0L) {
            adapters.TextBindingAdapter.setText(
                titleText,
                androidxDatabindingViewDataBindingSafeUnboxAlarmPlanNote
            )
        }
        if (dirtyFlagsAndDirtyFlagsViewModelAndDirtyFlags and 324 != 0L) {
            adapters.TextBindingAdapter.setText(
                subtitleText,
                androidxDatabindingViewDataBindingSafeUnboxAlarmStatusText
            )
        }
        if (dirtyFlagsAndDirtyFlagsViewModelAndDirtyFlags and 336 != 0L) {
            // Uses the color int resolved in the 336 block, not the resource id.
            subtitleText.setTextColor(androidxDatabindingViewDataBindingGetColorAlarmStatusColor)
        }
        if (dirtyFlagsAndDirtyFlagsViewModelAndDirtyFlags and 352 != 0L) {
            adapters.TextBindingAdapter.setText(priceText, androidxDatabindingViewDataBindingSafeUnboxNextBillText)
        }
    }

    public override fun hasPendingBindings(): Boolean {
        run {
            val synchronized = this as Object
            kotlin.synchronized(synchronized) {
                // True while any bit is waiting for a pass.
                return if (dirtyFlags == 0L) false else true
            }
        }
    }

    public override fun invalidateAll() {
        val synchronized = this as Object
        kotlin.synchronized(synchronized) {
            // Assigns instead of ORing. Every mask in executeBindings includes 256, so this one
            // bit refreshes every view and rewires the listeners.
            dirtyFlags = 256
        }
        requestRebind()
    }

    public override fun onFieldChange(
        localFieldId: Int,
        `object`: Any?,
        fieldId: Int,
    ): Boolean {
        when (localFieldId) {
            0 -> {
                // For slots 0-5 only a whole-object change (BR._all) counts, and slot n sets bit 1
                // shl n.
                `object` as ObservableField<*>?
                if (fieldId == BR._all) {
                    val synchronized = this as Object
                    kotlin.synchronized(synchronized) {
                        dirtyFlags = dirtyFlags or 1
                    }
                    return true
                }
            }
            1 -> {
                `object` as ObservableField<*>?
                if (fieldId == BR._all) {
                    val synchronized = this as Object
                    kotlin.synchronized(synchronized) {
                        dirtyFlags = dirtyFlags or 2
                    }
                    return true
                }
            }
            2 -> {
                `object` as ObservableField<*>?
                if (fieldId == BR._all) {
                    val synchronized = this as Object
                    kotlin.synchronized(synchronized) {
                        dirtyFlags = dirtyFlags or 4
                    }
                    return true
                }
            }
            3 -> {
                `object` as ObservableField<*>?
                if (fieldId == BR._all) {
                    val synchronized = this as Object
                    kotlin.synchronized(synchronized) {
                        dirtyFlags = dirtyFlags or 8
                    }
                    return true
                }
            }
            4 -> {
                `object` as ObservableField<*>?
                if (fieldId == BR._all) {
                    val synchronized = this as Object
                    kotlin.synchronized(synchronized) {
                        dirtyFlags = dirtyFlags or 16
                    }
                    return true
                }
            }
            5 -> {
                `object` as ObservableField<*>?
                if (fieldId == BR._all) {
                    val synchronized = this as Object
                    kotlin.synchronized(synchronized) {
                        dirtyFlags = dirtyFlags or 32
                    }
                    return true
                }
            }
            6 -> {
                // Slot 6 is the view model itself. BR._all sets 64, which every property mask
                // includes, while property id 18 sets 128, which only the button label reacts to.
                `object` as PlansViewModel?
                if (fieldId == BR._all) {
                    val synchronized = this as Object
                    kotlin.synchronized(synchronized) {
                        dirtyFlags = dirtyFlags or 64
                    }
                    return true
                } else if (fieldId == 18) {
                    val synchronized = this as Object
                    kotlin.synchronized(synchronized) {
                        dirtyFlags = dirtyFlags or 128
                    }
                    return true
                }
            }
        }
        // Unmatched slots or property ids report no change.
        return false
    }

    companion object {
        private val sViewsWithIds: SparseIntArray?
        init {
            // Maps layout ids to slots 9-17. With the nine views in slots 0-8, that gives the 18
            // slots passed to mapBindings.
            sViewsWithIds = SparseIntArray()
            sViewsWithIds!!.put(R.id.constraint_plans, 9)
            sViewsWithIds!!.put(R.id.guideline_start, 10)
            sViewsWithIds!!.put(R.id.guideline_end, 11)
            sViewsWithIds!!.put(R.id.text_plan_label, 12)
            sViewsWithIds!!.put(R.id.view_plan_separator, 13)
            sViewsWithIds!!.put(R.id.text_status_label, 14)
            sViewsWithIds!!.put(R.id.view_background, 15)
            sViewsWithIds!!.put(R.id.img_subscribe_logo, 16)
            sViewsWithIds!!.put(R.id.img_subscribe_chevron, 17)
        }
    }
    /**
     * Public entry point: gathers the layout's views into the array that the private constructor
     * splits between the base class and init.
     */
    constructor(root: View) : this(
        root,
        androidx.databinding.ViewDataBinding.mapBindings(
            null,
            root,
            18,
            null,
            sViewsWithIds) as Array<Any?>)

    init {
        val constraintPlans: ConstraintLayout = os[9] as ConstraintLayout
        val guideLineEnd: Guideline = os[11] as Guideline
        val guideLineStart: Guideline = os[10] as Guideline
        val subscribeChevron: ImageView = os[17] as ImageView
        val subscribeLogo: ImageView = os[16] as ImageView
        val planLabel: TextView = os[12] as TextView
        val statusLabel: TextView = os[14] as TextView
        val viewBackground: View = os[15] as View
        val planSeparator: View = os[13] as View
        this.backButton.setTag(null as Any?)
        this.plansGroup.setTag(null as Any?)
        val statusImage: ImageView = os[4] as ImageView
        // iconView has no initializer, so it must be assigned in init. It is set before
        // invalidateAll schedules the first pass.
        this.iconView = statusImage
        this.iconView.setTag(null as Any?)
        this.scrollContainer.setTag(null as Any?)
        this.titleText.setTag(null as Any?)
        this.subtitleText.setTag(null as Any?)
        this.priceText.setTag(null as Any?)
        this.footerText.setTag(null as Any?)
        this.divider.setTag(null as Any?)
        // Lets the binding be looked up from its root view.
        root.setTag(R.id.dataBinding, this)
        // Runs last, once iconView and every listener field exist.
        invalidateAll()
    }
}
