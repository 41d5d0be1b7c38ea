/*
 * Binds a vehicle details form to a view model through data binding. The form has year, make,
 * model and color pickers, alternative free-text make and model inputs, a submit button and a
 * call-advisor link. Bit 1 tracks the progressIndicator LiveData, bits 2, 4 and 8 come from
 * view-model property ids 0, 6 and 7, and bit 0x10 from invalidateAll rebinds everything and wires
 * the listeners. executeBindings derives extra bits above 0x1F from the state, and these choose
 * which values are computed later in the same pass. Clicks return through onIndexSelected, which
 * posts picker events or dialog actions to the view model's LiveData, or launches the add-vehicle
 * coroutine.
 */
package app.binding2

import ui.input.BindingAdapters

import adapters.TextBindingAdapter
import android.graphics.drawable.Drawable
import android.util.SparseIntArray
import android.view.View
import android.widget.ScrollView
import android.widget.Space
import android.widget.TextView
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.Group
import androidx.databinding.ViewDataBinding
import app.binding.callback.ClickAction
import app.binding.callback.IndexCallback
import collections.ArrayUtils
import collections.CollectionUtils
import com.gm.guardian.common.components.ScreenHeader
import com.gm.guardian.common.components.UnderlinedTextView
import com.gm.guardian.ui.roadside.vehicleInfo.VehicleInfoViewModel
import com.gm.guardian.util.FeatureFlag
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.onstar.guardian.R.id as ResourceIds
import app.brilaro.CoroutineLauncher
import io.ably.lib.R
import app.roadside.RoadsideRequestViewModel
import app.roadside.VehicleColor
import app.sorting.SortComparator
import vehicle.WheelCount
import app.roadside.vehicleinfo.AddVehicleContinuation
import app.roadside.vehicleinfo.ColorsEvent
import vehicleinfo.EmptyMakes
import vehicleinfo.EmptyModels
import app.roadside.vehicleinfo.MakesEvent
import app.roadside.vehicleinfo.ModelsEvent
import app.roadside.vehicleinfo.VehicleInfoAction
import app.roadside.vehicleinfo.VehicleInfoEvent
import app.roadside.vehicleinfo.YearsEvent

/**
 * Slots 0 to 15 of the mapped array come from layout binding tags; slots 16 to 26 are found by id
 * through sViewsWithIds.
 */
class VehicleInfoBindingImpl private constructor(view: View, os: Array<Any?>) : VehicleInfoBinding(null, view, os[12] as View, os[6] as TextInputEditText, os[10] as TextInputEditText, os[13] as TextView, os[5] as TextView, os[9] as TextView, os[2] as TextView, os[4] as View, os[8] as View, os[7] as Group, os[1] as View), IndexCallback {

    /**
     * 27 slots: the highest id-table slot, 26, plus one.
     */
    constructor(view: View) : this(view, ViewDataBinding.mapBindings(null, view, 27, null, sViewsWithIds))

    /**
     * Listeners with ids 0 and 1 are installed as text watchers on nameInput and emailInput during
     * a full bind.
     */
    val callback0: VehicleInfoInverseListener
    val callback1: VehicleInfoInverseListener

    /**
     * Every bit is set until init's invalidateAll replaces the value with 0x10.
     */
    var mDirtyFlags = -1L
    val buttonSubmit: MaterialButton
    val clickListener1: ClickAction
    val clickListener2: ClickAction
    val clickListener3: ClickAction
    val clickListener4: ClickAction
    val clickListener5: ClickAction
    val clickListener6: ClickAction
    val groupDetails: Group
    val groupFields: Group
    val titleView: UnderlinedTextView

    init {
        callback0 = VehicleInfoInverseListener(this, 0)
        callback1 = VehicleInfoInverseListener(this, 1)
        // Views mapped by id that take no part in the bindings
        val colorBarrier = os[25] as Barrier?
        val makeBarrier = os[21] as Barrier?
        val modelBarrier = os[23] as Barrier?
        val formBackground = os[17] as View?
        val formBottomSpacer = os[26] as Space?
        val formTopSpacer = os[18] as Space?
        val colorLabel = os[24] as TextView?
        val makeLabel = os[20] as TextView?
        val modelLabel = os[22] as TextView?
        val yearLabel = os[19] as TextView?
        val header = os[16] as ScreenHeader?
        colorSelector.tag = null
        nameInput.tag = null
        emailInput.tag = null
        statusText.tag = null
        lastUpdatedText.tag = null
        addressText.tag = null
        detailText.tag = null
        makeSelector.tag = null
        (os[0] as ScrollView).tag = null
        // Views that have no base-class property are kept as fields here so executeBindings can
        // set their click listeners and visibility.
        groupDetails = os[11] as Group
        groupDetails.tag = null
        buttonSubmit = os[14] as MaterialButton
        buttonSubmit.tag = null
        titleView = os[15] as UnderlinedTextView
        titleView.tag = null
        groupFields = os[3] as Group
        groupFields.tag = null
        modelSelector.tag = null
        membersGroup.tag = null
        yearSelector.tag = null
        // Stores the binding on the root view under the dataBinding id so the library can look it
        // up from the view.
        view.setTag(ResourceIds.dataBinding, this)
        // Click callbacks carry a source id that is handed back to onIndexSelected
        clickListener4 = ClickAction(4, 0, this)
        // Source ids: 1 year, 2 make, 3 model and 4 color selectors, 5 the submit button, 6
        // titleView, as wired in executeBindings.
        clickListener5 = ClickAction(5, 0, this)
        clickListener6 = ClickAction(6, 0, this)
        clickListener1 = ClickAction(1, 0, this)
        clickListener3 = ClickAction(3, 0, this)
        clickListener2 = ClickAction(2, 0, this)
        // Requests the first full bind so values and listeners reach the views.
        invalidateAll()
    }

    /**
     * Each branch except 6 requires progressIndicatorState to hold a value, because !! throws
     * otherwise. Branches 1 to 3 also require vehicleInfoCache to be a RoadsideRequestViewModel.
     */
    override fun onIndexSelected(sourceId: Int) {
        // Year picker: a null year list returns without effect; an empty list opens the
        // call-advisor dialog; otherwise the years are sent with the current year as the
        // selection.
        if (sourceId == 1) {
            val vehicleInfoViewModel = viewModel
            if (vehicleInfoViewModel == null) return

            val vehicleInfo = vehicleInfoViewModel.progressIndicatorState.getValue()!!
            val vehicleManager = vehicleInfoViewModel.vehicleInfoCache as RoadsideRequestViewModel
            val yearList = vehicleManager.years
            if (yearList == null) return
            if (yearList.isEmpty()) {
                // postValue delivers on the main thread later, while the other branches set their
                // values at once with setValue.
                vehicleInfoViewModel.dialogLiveData.postValue(VehicleInfoAction.SHOW_CALL_ADVISOR_DIALOG)
                return
            }

            val yearsEvent = YearsEvent(CollectionUtils.toList(yearList), vehicleInfo.year)
            vehicleInfoViewModel.vehicleInfoLiveData.setValue(yearsEvent)
        } else if (sourceId == 2) {
            val vehicleViewModel2 = viewModel
            if (vehicleViewModel2 != null) {
                val vehicleInfo2 = vehicleViewModel2.progressIndicatorState.getValue()!!
                val yearMake = vehicleInfo2.year
                if (yearMake == null || vehicleViewModel2.hasTwoOrThreeWheels()) return
                val vehicleCache = vehicleViewModel2.vehicleInfoCache as RoadsideRequestViewModel
                val makesForYear = vehicleCache.makesByYear[yearMake]
                if (makesForYear == null) return
                // An empty make list sends EmptyMakes rather than a picker with no choices.
                val makesEvent: VehicleInfoEvent = if (makesForYear.isEmpty()) {
                    EmptyMakes
                } else {
                    MakesEvent(makesForYear, vehicleInfo2.make)
                }
                vehicleViewModel2.vehicleInfoLiveData.setValue(makesEvent)
            }
        } else if (sourceId == 3) {
            val modelViewModel = viewModel
            if (modelViewModel != null) {
                val vehicleInfo5 = modelViewModel.progressIndicatorState.getValue()!!
                val itemYear = vehicleInfo5.year
                if (itemYear == null) return
                val itemMake = vehicleInfo5.make
                if (itemMake == null || modelViewModel.hasTwoOrThreeWheels()) return
                val modelCache = modelViewModel.vehicleInfoCache as RoadsideRequestViewModel
                // Models are cached under a key of the year, one space and the make; for example,
                // year "2019" and make "Foo" look up "2019 Foo".
                val modelsForYearMake = modelCache.modelsByYearMake[itemYear + " " + itemMake]
                if (modelsForYearMake == null) return
                val modelsEvent: VehicleInfoEvent = if (modelsForYearMake.isEmpty()) {
                    EmptyModels
                } else {
                    ModelsEvent(modelsForYearMake, vehicleInfo5.model)
                }
                modelViewModel.vehicleInfoLiveData.setValue(modelsEvent)
            }
        } else if (sourceId == 4) {
            val vehicleInfoViewModel5 = viewModel
            if (vehicleInfoViewModel5 == null) return
            val vehicleInfo6 = vehicleInfoViewModel5.progressIndicatorState.getValue()!!
            // The choices are the full VehicleColor set, sorted by the given comparator, with the
            // current badge as the selection.
            val sortedVehicleColors = ArrayUtils.sorted(VehicleColor.values(), SortComparator(12))
            val colorsEvent = ColorsEvent(sortedVehicleColors, vehicleInfo6.badge)
            vehicleInfoViewModel5.vehicleInfoLiveData.setValue(colorsEvent)
        } else if (sourceId == 5) {
            val vehicleInfoViewModel2 = viewModel
            if (vehicleInfoViewModel2 == null) return
            val vehicleInfo7 = vehicleInfoViewModel2.progressIndicatorState.getValue()!!
            // Submit returns quietly unless year, make, model and badge are all set.
            val itemYear2 = vehicleInfo7.year ?: return
            val itemMake2 = vehicleInfo7.make ?: return
            val itemModel2 = vehicleInfo7.model ?: return
            val itemColor = vehicleInfo7.badge ?: return
            var wheelCount = vehicleInfo7.wheelCount
            if (wheelCount == null) {
                // Without a chosen wheel count, four wheels are assumed only when roadside is enabled
                wheelCount = when (vehicleInfoViewModel2.isFeatureFlagEnabled(FeatureFlag.ROADSIDE)) {
                    true -> WheelCount.FOUR
                    false -> null
                }
                if (wheelCount == null) return
            }
            // Hands the collected values and the view model to AddVehicleContinuation, which
            // CoroutineLauncher runs in the view model's scope.
            CoroutineLauncher.launch(
                    vehicleInfoViewModel2.scope,
                    null,
                    null,
                    AddVehicleContinuation(itemYear2, itemColor, wheelCount, itemMake2, itemModel2, vehicleInfoViewModel2, null),
                    3)
        } else if (sourceId == 6) {
            // The ?. calls skip the dialog when viewModel is null.
            viewModel?.dialogLiveData?.setValue(VehicleInfoAction.SHOW_CALL_ADVISOR_DIALOG)
        }
    }

    /**
     * Takes and clears the dirty bits under the lock, then reads values per mask: 0x1A for
     * emailInput text, 0x16 for nameInput text, 0x13 for the progress state and derived
     * visibilities, 0x12 for the call-advisor link, and 0x10 for listeners.
     */
    override fun executeBindings() {
        var dirtyFlags = 0L
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0x0L
        }

        val vehicleViewModel = viewModel
        var hideCallAdvisor: Boolean
        var showModel: Boolean
        var colorNameRes: Int?
        var year: String?
        var model: String?
        var showMake: Boolean
        var colorIconRes: Int?
        var make: String?
        var hideMakeGroup: Boolean
        var hasColorIcon: Boolean
        var makeText: String?
        var modelText: String?
        var hideModelGroup: Boolean
        var hideSubmit: Boolean
        var hideColorGroup: Boolean
        // 0x1F covers the five tracked bits; when none is set every value keeps its default.
        if ((dirtyFlags and 0x1FL) != 0x0L) {
            modelText = if ((dirtyFlags and 0x1AL) != 0x0L && vehicleViewModel != null) {
                vehicleViewModel.pendingPlate.trim().toString()
            } else {
                null
            }
            // The state is re-read when the LiveData (bit 1), view-model bit 2 or a full bind
            // (0x10) is marked.
            val stateDirty = dirtyFlags and 0x13L
            hideCallAdvisor = true
            if (stateDirty != 0x0L) {
                val stateLiveData = if (vehicleViewModel != null) vehicleViewModel.progressIndicator else null
                // Re-registering slot 0 keeps the subscription on the current progressIndicator
                // LiveData, so its changes reach onFieldChange with localFieldId 0.
                updateLiveDataRegistration(0, stateLiveData)
                val vehicleInfo = if (stateLiveData != null) stateLiveData.value else null
                val showColor: Boolean
                val showSubmit: Boolean
                if (vehicleInfo != null) {
                    showModel = vehicleInfo.showModel
                    colorNameRes = vehicleInfo.colorNameRes
                    year = vehicleInfo.year
                    showColor = vehicleInfo.showColor
                    showSubmit = vehicleInfo.showSubmit
                    model = vehicleInfo.model
                    showMake = vehicleInfo.showMake
                    colorIconRes = vehicleInfo.colorIconRes
                    make = vehicleInfo.make
                } else {
                    colorIconRes = null
                    make = null
                    year = null
                    colorNameRes = null
                    showColor = false
                    showSubmit = false
                    model = null
                    showMake = false
                    showModel = false
                }
                if (stateDirty != 0x0L) {
                    // These derived bits pick what runs further down. showModel adds 0x110000
                    // (else 0x88000), showMake adds 0x5000 (else 0x2800), and a color icon adds
                    // 0x40000 (else 0x20000). Only the shown-row bits fall inside 0x115000, so
                    // hasTwoOrThreeWheels is queried only when the make or model row is shown.
                    dirtyFlags = dirtyFlags or (if (showModel) 1114112L else 557056L)
                }
                if ((dirtyFlags and 0x13L) != 0x0L) {
                    dirtyFlags = dirtyFlags or (if (showMake) 20480L else 10240L)
                }
                hideModelGroup = !showModel
                hideColorGroup = !showColor
                hideSubmit = !showSubmit
                hideMakeGroup = !showMake
                hasColorIcon = colorIconRes != null
                if ((dirtyFlags and 0x13L) != 0x0L) {
                    dirtyFlags = dirtyFlags or (if (hasColorIcon) 0x40000L else 0x20000L)
                }
            } else {
                colorIconRes = null
                make = null
                year = null
                colorNameRes = null
                hideColorGroup = false
                hideSubmit = false
                model = null
                showMake = false
                hideModelGroup = false
                showModel = false
                hideMakeGroup = false
                hasColorIcon = false
            }
            // The hide flag is false when bits 0x12 are unset or viewModel is null. Otherwise the
            // link stays hidden unless the roadside flag is off and the current state allows
            // calling an advisor.
            if ((dirtyFlags and 0x12L) != 0x0L && vehicleViewModel != null) {
                if (!vehicleViewModel.isFeatureFlagEnabled(FeatureFlag.ROADSIDE)) {
                    if (vehicleViewModel.progressIndicatorState.getValue()!!.canCallAdvisor) {
                        hideCallAdvisor = false
                    }
                }
            } else {
                hideCallAdvisor = false
            }
            // nameInput's text comes from pendingDismiss, trimmed, just as emailInput's comes from
            // pendingPlate above.
            makeText = if ((dirtyFlags and 0x16L) != 0x0L && vehicleViewModel != null) {
                vehicleViewModel.pendingDismiss.trim().toString()
            } else {
                null
            }
        } else {
            colorIconRes = null
            make = null
            modelText = null
            year = null
            colorNameRes = null
            hideColorGroup = false
            hideSubmit = false
            model = null
            showMake = false
            hideModelGroup = false
            showModel = false
            makeText = null
            hideMakeGroup = false
            hideCallAdvisor = false
            hasColorIcon = false
        }

        // The drawable is loaded only when the state pass set bit 0x40000, that is, when a color
        // icon resource exists; safeUnbox turns the Int? into an Int.
        var colorIcon: Drawable? = if ((dirtyFlags and 0x40000L) != 0x0L) {
            root.context.getDrawable(ViewDataBinding.safeUnbox(colorIconRes))
        } else {
            null
        }

        var twoOrThreeWheels: Boolean
        var notTwoOrThreeWheels: Boolean
        // Example: showMake true with showModel false adds 0x5000, so this check passes; for a
        // two-wheeled vehicle, twoOrThreeWheels becomes true and notTwoOrThreeWheels false.
        if ((dirtyFlags and 0x115000L) != 0x0L) {
            twoOrThreeWheels = if (vehicleViewModel != null) vehicleViewModel.hasTwoOrThreeWheels() else false
            notTwoOrThreeWheels = if ((dirtyFlags and 0x104000L) != 0x0L) !twoOrThreeWheels else false
        } else {
            twoOrThreeWheels = false
            notTwoOrThreeWheels = false
        }

        val stateBits = dirtyFlags and 0x13L
        val makeInputVisibility: Int
        val modelInputVisibility: Int
        val modelTextVisibility: Int
        val makeTextVisibility: Int
        if (stateBits != 0x0L) {
            // Free-text inputs replace the pickers for two- and three-wheeled vehicles
            val showMakeInput = if (showMake) twoOrThreeWheels else false
            val showMakeText = if (showMake) notTwoOrThreeWheels else false
            // A hidden model row forces both model flags off, so the model input and model text
            // show only with showModel. Continuing the example, nameInput ends VISIBLE (0) while
            // lastUpdatedText, emailInput and addressText end GONE (8).
            if (!showModel) {
                twoOrThreeWheels = false
            }
            if (!hasColorIcon) {
                colorIcon = null
            }
            if (!showModel) {
                notTwoOrThreeWheels = false
            }
            if (stateBits != 0x0L) {
                dirtyFlags = dirtyFlags or (if (showMakeInput) 64L else 32L)
            }
            if ((dirtyFlags and 0x13L) != 0x0L) {
                dirtyFlags = dirtyFlags or (if (showMakeText) 1024L else 512L)
            }
            if ((dirtyFlags and 0x13L) != 0x0L) {
                dirtyFlags = dirtyFlags or (if (twoOrThreeWheels) 4194304L else 2097152L)
            }
            if ((dirtyFlags and 0x13L) != 0x0L) {
                dirtyFlags = dirtyFlags or (if (notTwoOrThreeWheels) 256L else 128L)
            }
            makeTextVisibility = if (showMakeText) 0 else 8
            modelInputVisibility = if (twoOrThreeWheels) 0 else 8
            modelTextVisibility = if (notTwoOrThreeWheels) 0 else 8
            makeInputVisibility = if (showMakeInput) 0 else 8
        } else {
            makeInputVisibility = 0
            colorIcon = null
            modelInputVisibility = 0
            makeTextVisibility = 0
            modelTextVisibility = 0
        }

        // Listeners and text watchers are wired only on a full bind (0x10).
        if ((dirtyFlags and 0x10L) != 0x0L) {
            colorSelector.setOnClickListener(clickListener4)
            TextBindingAdapter.setTextWatcher(nameInput, null, callback0)
            TextBindingAdapter.setTextWatcher(emailInput, null, callback1)
            makeSelector.setOnClickListener(clickListener2)
            buttonSubmit.setOnClickListener(clickListener5)
            titleView.setOnClickListener(clickListener6)
            modelSelector.setOnClickListener(clickListener3)
            yearSelector.setOnClickListener(clickListener1)
        }
        if ((dirtyFlags and 0x16L) != 0x0L) {
            TextBindingAdapter.setText(nameInput, makeText)
        }
        // A state change rewrites the row visibilities, texts and color label together, and passes
        // the hide flags derived above to setGone for groupDetails, buttonSubmit, groupFields and
        // membersGroup.
        if ((dirtyFlags and 0x13L) != 0x0L) {
            nameInput.visibility = makeInputVisibility
            emailInput.visibility = modelInputVisibility
            TextBindingAdapter.setDrawable(statusText, colorIcon)
            BindingAdapters.setTextRes(statusText, colorNameRes)
            TextBindingAdapter.setText(lastUpdatedText, make)
            lastUpdatedText.visibility = makeTextVisibility
            TextBindingAdapter.setText(addressText, model)
            addressText.visibility = modelTextVisibility
            TextBindingAdapter.setText(detailText, year)
            BindingAdapters.setGone(groupDetails, hideColorGroup)
            BindingAdapters.setGone(buttonSubmit, hideSubmit)
            BindingAdapters.setGone(groupFields, hideMakeGroup)
            BindingAdapters.setGone(membersGroup, hideModelGroup)
        }

        if ((dirtyFlags and 0x1AL) != 0x0L) {
            TextBindingAdapter.setText(emailInput, modelText)
        }

        if ((dirtyFlags and 0x12L) != 0x0L) {
            BindingAdapters.setGone(titleView, hideCallAdvisor)
        }
    }

    /**
     * True while any dirty bit remains.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags == 0x0L) {
                return false
            }
        }
        return true
    }

    /**
     * 0x10 is in each of the masks 0x1F, 0x1A, 0x16, 0x13, 0x12 and 0x10, so this rebinds all
     * values and listeners.
     */
    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 16L
        }
        requestRebind()
    }

    /**
     * Slot 0, the progress LiveData, marks bit 1 only for fieldId 0. Slot 1 marks bit 2, 4 or 8
     * for fieldId 0, 6 or 7 and returns true. Any other fieldId or slot returns false, so no
     * rebind is requested.
     */
    override fun onFieldChange(localFieldId: Int, obj: Any?, fieldId: Int): Boolean {
        var retVal = false

        if (localFieldId != 0) {
            if (localFieldId != 1) return false
            val vehicleViewModel = obj as VehicleInfoViewModel?
            if (fieldId == 0) {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 2L
                }
            } else if (fieldId == 6) {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 4L
                }
            } else {
                if (fieldId != 7) return retVal
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 8L
                }
            }
            return true
        }
        val stateLiveData = obj as androidx.lifecycle.LiveData<*>?
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 1L
                retVal = true
            }
        }
        return retVal
    }

    companion object {
        /**
         * Assigns the id-only views to slots 16 to 26, matching the casts in init.
         */
        val sViewsWithIds: SparseIntArray = SparseIntArray()

        init {
            sViewsWithIds.put(R.id.title, 16)
            sViewsWithIds.put(ResourceIds.form_bg, 17)
            sViewsWithIds.put(ResourceIds.form_top_spacer, 18)
            sViewsWithIds.put(ResourceIds.label_year, 19)
            sViewsWithIds.put(ResourceIds.label_make, 20)
            sViewsWithIds.put(ResourceIds.barrier_make_view_bottoms, 21)
            sViewsWithIds.put(ResourceIds.label_model, 22)
            sViewsWithIds.put(ResourceIds.barrier_model_view_bottoms, 23)
            sViewsWithIds.put(ResourceIds.label_color, 24)
            sViewsWithIds.put(ResourceIds.barrier_color_view_bottoms, 25)
            sViewsWithIds.put(ResourceIds.form_bottom_spacer, 26)
        }
    }
}
