/*
 * Binds the roadside tire-change screen: four tire rows (checkbox plus icon), a description, a
 * service-type header, a service form and a submit button. Seven view-model LiveData values are
 * registered as local fields 0 to 6. Their changes only OR one bit each into mDirtyFlags, and
 * executeBindings re-reads the matching LiveData and updates only the views those bits touch. Taps
 * reach onIndexSelected through ClickAction indices 1 to 5, which toggle tire positions or act on
 * the current button option. The constructor assigns every callback before invalidateAll()
 * schedules the first full pass.
 */
package app.binding2

import android.util.SparseIntArray
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LiveData
import com.gm.guardian.data.remote.guardian.model.roadside.RoadsideTirePosition
import com.gm.guardian.ui.roadside.RoadsideServiceForm
import com.gm.guardian.ui.roadside.RoadsideServiceTypeView
import com.google.android.material.button.MaterialButton
import com.onstar.guardian.R
import app.tasks.AppUtils
import ui.input.BindingAdapters
import app.roadside.RoadsideRequest
import app.roadside.TireService
import app.roadside3.CallAdvisorDialog
import app.roadside3.RoadsideButtonOption
import app.binding.callback.ClickAction
import app.binding.callback.IndexCallback
import v30.CollectionUtils
import java.util.Objects

/**
 * Slots 1 and 6 to 16 go to the superclass. Icon slots 2 to 5 stay as fields here, and slot 0 is
 * the root ScrollView.
 */
class RoadsideTireChangeBinding private constructor(root: View, bindings: Array<Any?>) : RoadsideServiceBinding(null, root, bindings[10] as CheckBox, bindings[11] as View, bindings[12] as CheckBox, bindings[13] as View, bindings[6] as CheckBox, bindings[7] as View, bindings[8] as CheckBox, bindings[9] as View, bindings[14] as TextView, bindings[16] as MaterialButton, bindings[1] as RoadsideServiceTypeView, bindings[15] as RoadsideServiceForm), IndexCallback {
    @JvmField
    var mRoadsideStateOne: StateUpdateAction? = null
    @JvmField
    var mRoadsideStateTwo: StateUpdateAction? = null
    // Bits 0-6 track the view model's live data, bit 8 requests a full rebind.
    @JvmField
    var mDirtyFlags: Long = -1L
    @JvmField
    val mBackLeftIcon: ImageView
    @JvmField
    val mBackRightIcon: ImageView
    @JvmField
    val mFrontLeftIcon: ImageView
    @JvmField
    val mFrontRightIcon: ImageView
    @JvmField
    val mFrontLeftCallback: ClickAction
    @JvmField
    val mFrontRightCallback: ClickAction
    @JvmField
    val mCallAdvisorCallback: ClickAction
    @JvmField
    val mBackLeftCallback: ClickAction
    @JvmField
    val mBackRightCallback: ClickAction

    constructor(root: View) : this(root, ViewDataBinding.mapBindings(null, root, 25, null, sViewsWithIds))

    /**
     * Indices 1 to 4 toggle front-left, front-right, back-left and back-right, matching rowFirst
     * to rowFourth; index 5 is the submit button. Each branch does nothing while the view model is
     * null, and unknown indices are ignored.
     */
    override fun onIndexSelected(index: Int) {
        when (index) {
            1 -> viewModel?.toggleTirePosition(RoadsideTirePosition.FRONT_LEFT)
            2 -> viewModel?.toggleTirePosition(RoadsideTirePosition.FRONT_RIGHT)
            3 -> viewModel?.toggleTirePosition(RoadsideTirePosition.BACK_LEFT)
            4 -> viewModel?.toggleTirePosition(RoadsideTirePosition.BACK_RIGHT)
            5 -> {
                val roadsideViewModel = viewModel
                if (roadsideViewModel != null) {
                    val buttonOption = roadsideViewModel.buttonStateFlow.value!! as RoadsideButtonOption
                    // Acts on the option the button currently shows. NONE leads to no navigation
                    // or event. NEXT needs exactly one selected tire, or check throws
                    // IllegalStateException; it then stores a TireService for that position on the
                    // request state and navigates to the location screen. CALL_ADVISOR posts the
                    // dialog event. mCallAdvisorCallback carries index 5, so it serves all three
                    // options.
                    when (buttonOption) {
                        RoadsideButtonOption.NONE -> Objects.toString(RoadsideButtonOption.NONE)
                        RoadsideButtonOption.NEXT -> {
                            val selectedTirePositions = roadsideViewModel.selectedTirePositions
                            check((selectedTirePositions.d()!! as Set<*>).size == 1)
                            val requestState = roadsideViewModel.requestState
                            val position = CollectionUtils.first(selectedTirePositions.d()!! as Iterable<*>) as RoadsideTirePosition
                            (requestState as RoadsideRequest).service = TireService(position)
                            roadsideViewModel.navigate(R.id.action_tireChange_to_roadsideLocation)
                        }
                        RoadsideButtonOption.CALL_ADVISOR -> roadsideViewModel.callAdvisorEvent.setValue(CallAdvisorDialog.SHOW_CALL_ADVISOR_DIALOG)
                    }
                }
            }
        }
    }

    override fun executeBindings() {
        var dirtyFlags: Long
        // Pending bits are taken and cleared in one locked step, so changes during this pass set
        // fresh bits for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0L
        }
        val viewModel = viewModel
        var backRightChecked = false
        var backRightIconHidden = false
        var roadsideStateOne: StateUpdateAction? = null
        var roadsideStateTwo: StateUpdateAction? = null
        var serviceTypeViewSummaryTextViewModelUsageString: String? = null
        var vin: String? = null
        var subTextGone = false
        var textDescriptionGone = false
        var buttonSubmitButtonStateFlowDDisplayText: Int? = null
        var buttonSubmitGone = false
        var backLeftChecked = false
        var backLeftIconHidden = false
        var frontLeftChecked = false
        var frontLeftIconHidden = false
        var advanceEventState: Boolean? = null
        var frontRightChecked = false
        var frontRightIconHidden = false
        // Each mask pairs one LiveData bit with 0x180, so a full rebind (256) refreshes everything
        // while a single change stays local. Example: a frontLeftSelected change sets 16, which
        // matches 0x190 and none of the other per-value masks.
        if (dirtyFlags and 0x1ffL != 0L) {
            if (dirtyFlags and 0x181L != 0L) {
                val backRightSelected = viewModel?.backRightSelected
                // Registering keeps this LiveData observed as local field 0. safeUnbox turns a
                // missing or null value into false, so the row is unchecked and its icon hidden.
                updateLiveDataRegistration(0, backRightSelected)
                backRightChecked = ViewDataBinding.safeUnbox(backRightSelected?.value as Boolean?)
                backRightIconHidden = !backRightChecked
            }
            // Runs only for values 128 or 256, and neither is set by the LiveData callbacks here.
            // The header text, VIN and form triggers therefore change only on a full pass, not on
            // LiveData updates.
            if (dirtyFlags and 0x180L != 0L) {
                if (viewModel != null) {
                    roadsideStateOne = mRoadsideStateOne
                    // Created lazily once. StateUpdateAction(1) becomes the secondary trigger on
                    // serviceForm and StateUpdateAction(0) the primary one.
                    if (roadsideStateOne == null) {
                        roadsideStateOne = StateUpdateAction(1)
                        mRoadsideStateOne = roadsideStateOne
                    }
                    roadsideStateOne.roadsideViewModel = viewModel
                    roadsideStateTwo = mRoadsideStateTwo
                    if (roadsideStateTwo == null) {
                        roadsideStateTwo = StateUpdateAction(0)
                        mRoadsideStateTwo = roadsideStateTwo
                    }
                    roadsideStateTwo.roadsideViewModel = viewModel
                    serviceTypeViewSummaryTextViewModelUsageString = viewModel.usageString
                    vin = viewModel.vin
                }
                // A null VIN, including the null view-model case, hides the sub text. The text
                // passed on is then the empty string, not null.
                subTextGone = vin == null
                if (dirtyFlags and 0x180L != 0L) {
                    dirtyFlags = if (subTextGone) dirtyFlags or 1024L else dirtyFlags or 512L
                }
            }
            if (dirtyFlags and 0x182L != 0L) {
                val textDescriptionShown = viewModel?.textDescriptionShown
                updateLiveDataRegistration(1, textDescriptionShown)
                // A null or false value hides the description; only true shows it.
                textDescriptionGone = !ViewDataBinding.safeUnbox(textDescriptionShown?.value as Boolean?)
            }
            if (dirtyFlags and 0x184L != 0L) {
                val buttonStateFlow = viewModel?.buttonStateFlow
                updateLiveDataRegistration(2, buttonStateFlow)
                val buttonOption = buttonStateFlow?.value as RoadsideButtonOption?
                buttonSubmitButtonStateFlowDDisplayText = buttonOption?.displayText
                // NONE hides the submit button. A null option (no view model or no value) does not
                // mark it gone and passes a null text resource.
                buttonSubmitGone = buttonOption == RoadsideButtonOption.NONE
            }
            if (dirtyFlags and 0x188L != 0L) {
                val backLeftSelected = viewModel?.backLeftSelected
                updateLiveDataRegistration(3, backLeftSelected)
                backLeftChecked = ViewDataBinding.safeUnbox(backLeftSelected?.value as Boolean?)
                backLeftIconHidden = !backLeftChecked
            }
            if (dirtyFlags and 0x190L != 0L) {
                val frontLeftSelected = viewModel?.frontLeftSelected
                updateLiveDataRegistration(4, frontLeftSelected)
                frontLeftChecked = ViewDataBinding.safeUnbox(frontLeftSelected?.value as Boolean?)
                frontLeftIconHidden = !frontLeftChecked
            }
            if (dirtyFlags and 0x1a0L != 0L) {
                val advanceEventStateData = viewModel?.advanceEventState
                updateLiveDataRegistration(5, advanceEventStateData)
                // Kept nullable: the form is updated below only when a value is present, so null
                // leaves its current state.
                advanceEventState = advanceEventStateData?.value as Boolean?
            }
            if (dirtyFlags and 0x1c0L != 0L) {
                val frontRightSelected = viewModel?.frontRightSelected
                updateLiveDataRegistration(6, frontRightSelected)
                frontRightChecked = ViewDataBinding.safeUnbox(frontRightSelected?.value as Boolean?)
                frontRightIconHidden = !frontRightChecked
            }
        }
        // Outside the 0x180 pass subText stays null, but it is then never applied.
        val subText = if (dirtyFlags and 0x180L != 0L) (if (subTextGone) "" else vin) else null
        if (dirtyFlags and 0x190L != 0L) {
            // Rows map in order: first is front-left, second front-right, third back-left, fourth
            // back-right.
            AppUtils.setCheckedSafely(checkboxFirst, frontLeftChecked)
            BindingAdapters.setInvisible(mFrontLeftIcon, frontLeftIconHidden)
        }
        if (dirtyFlags and 0x100L != 0L) {
            rowFirst.setOnClickListener(mFrontLeftCallback)
            rowSecond.setOnClickListener(mFrontRightCallback)
            rowThird.setOnClickListener(mBackLeftCallback)
            rowFourth.setOnClickListener(mBackRightCallback)
            buttonSubmit.setOnClickListener(mCallAdvisorCallback)
        }
        if (dirtyFlags and 0x1c0L != 0L) {
            AppUtils.setCheckedSafely(checkboxSecond, frontRightChecked)
            BindingAdapters.setInvisible(mFrontRightIcon, frontRightIconHidden)
        }
        if (dirtyFlags and 0x188L != 0L) {
            AppUtils.setCheckedSafely(checkboxThird, backLeftChecked)
            BindingAdapters.setInvisible(mBackLeftIcon, backLeftIconHidden)
        }
        if (dirtyFlags and 0x181L != 0L) {
            AppUtils.setCheckedSafely(checkboxFourth, backRightChecked)
            BindingAdapters.setInvisible(mBackRightIcon, backRightIconHidden)
        }
        if (dirtyFlags and 0x182L != 0L) {
            BindingAdapters.setGone(textDescription, textDescriptionGone)
        }
        if (dirtyFlags and 0x184L != 0L) {
            BindingAdapters.setGone(buttonSubmit, buttonSubmitGone)
            BindingAdapters.setTextResource(buttonSubmit, buttonSubmitButtonStateFlowDDisplayText)
        }
        if (dirtyFlags and 0x180L != 0L) {
            BindingAdapters.setServiceTypeText(serviceTypeView, subText)
            serviceTypeView.setSubTextGone(subTextGone)
            serviceTypeView.setSummaryText(serviceTypeViewSummaryTextViewModelUsageString)
            BindingAdapters.setPrimaryEventTrigger(serviceForm, roadsideStateTwo)
            BindingAdapters.setSecondaryEventTrigger(serviceForm, roadsideStateOne)
        }
        if (dirtyFlags and 0x1a0L != 0L && advanceEventState != null) {
            serviceForm.setCallAdvisorReasonTwoVisibility(advanceEventState)
        }
    }

    /**
     * Local field n maps to bit value 1 shl n; for example advanceEventState, as field 5, sets 32.
     * Only field id 0 counts as a change, and any other local id returns false.
     */
    override fun onFieldChange(localFieldId: Int, o: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> return onChangeViewModelBackRightSelected(o as LiveData<*>?, fieldId)
            1 -> return onChangeViewModelTextDescriptionShown(o as LiveData<*>?, fieldId)
            2 -> return onChangeViewModelButtonStateFlow(o as LiveData<*>?, fieldId)
            3 -> return onChangeViewModelBackLeftSelected(o as LiveData<*>?, fieldId)
            4 -> return onChangeViewModelFrontLeftSelected(o as LiveData<*>?, fieldId)
            5 -> return onChangeViewModelAdvanceEventState(o as LiveData<*>?, fieldId)
            6 -> return onChangeViewModelFrontRightSelected(o as LiveData<*>?, fieldId)
        }
        return false
    }

    private fun onChangeViewModelBackRightSelected(rideLiveData: LiveData<*>?, fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 1L
            }
            return true
        }
        return false
    }

    private fun onChangeViewModelTextDescriptionShown(rideLiveData: LiveData<*>?, fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 2L
            }
            return true
        }
        return false
    }

    private fun onChangeViewModelButtonStateFlow(rideLiveData: LiveData<*>?, fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 4L
            }
            return true
        }
        return false
    }

    private fun onChangeViewModelBackLeftSelected(rideLiveData: LiveData<*>?, fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 8L
            }
            return true
        }
        return false
    }

    private fun onChangeViewModelFrontLeftSelected(rideLiveData: LiveData<*>?, fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 16L
            }
            return true
        }
        return false
    }

    private fun onChangeViewModelAdvanceEventState(rideLiveData: LiveData<*>?, fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 32L
            }
            return true
        }
        return false
    }

    private fun onChangeViewModelFrontRightSelected(rideLiveData: LiveData<*>?, fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 64L
            }
            return true
        }
        return false
    }

    override fun invalidateAll() {
        synchronized(this) {
            // Overwrites pending bits with 256, which every mask in executeBindings includes, then
            // requests a rebind.
            mDirtyFlags = 256L
        }
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) { return if (mDirtyFlags != 0L) true else false }
    }

    companion object {
        @JvmField
        val sViewsWithIds = SparseIntArray()

        init {
            // Static views take slots 17 to 24 of the 25-slot array and get no bindings.
            sViewsWithIds.put(R.id.header, 17)
            sViewsWithIds.put(R.id.tireQuestionsBackground, 18)
            sViewsWithIds.put(R.id.whichTireQuestions, 19)
            sViewsWithIds.put(R.id.blankCar, 20)
            sViewsWithIds.put(R.id.frontLeftText, 21)
            sViewsWithIds.put(R.id.frontRightText, 22)
            sViewsWithIds.put(R.id.backLeftText, 23)
            sViewsWithIds.put(R.id.backRightText, 24)
        }
    }

    init {
        // mapBindings has already read the layout's binding tags, so each bound view's tag is
        // cleared before the root is tagged with this binding.
        checkboxFirst.tag = null
        rowFirst.tag = null
        checkboxSecond.tag = null
        rowSecond.tag = null
        checkboxThird.tag = null
        rowThird.tag = null
        checkboxFourth.tag = null
        rowFourth.tag = null
        (bindings[0] as ScrollView).tag = null
        mBackLeftIcon = bindings[2] as ImageView
        mBackLeftIcon.tag = null
        mBackRightIcon = bindings[3] as ImageView
        mBackRightIcon.tag = null
        mFrontLeftIcon = bindings[4] as ImageView
        mFrontLeftIcon.tag = null
        mFrontRightIcon = bindings[5] as ImageView
        mFrontRightIcon.tag = null
        textDescription.tag = null
        buttonSubmit.tag = null
        serviceTypeView.tag = null
        serviceForm.tag = null
        root.setTag(R.id.dataBinding, this)
        mFrontLeftCallback = ClickAction(1, 0, this)
        mFrontRightCallback = ClickAction(2, 0, this)
        mCallAdvisorCallback = ClickAction(5, 0, this)
        mBackLeftCallback = ClickAction(3, 0, this)
        mBackRightCallback = ClickAction(4, 0, this)
        // invalidateAll() runs only after every callback is assigned, because the full-rebind pass attaches
        // them to the rows and the submit button.
        invalidateAll()
    }
}
