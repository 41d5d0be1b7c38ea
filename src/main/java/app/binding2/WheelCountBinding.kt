/*
 * Binds the wheel-count step of the roadside form. Four radio options pick a GroupSize on
 * RoadsideFormViewModel, and a submit button acts on the view model's navigation state. Three
 * view-model LiveData fields are observed under local ids 0, 1 and 2. A change sets the matching
 * bit in mDirtyFlags_, and executeBindings then reads only the groups whose bits are set and
 * pushes their values into the views. Taps come back through onIndexSelected as the numeric source
 * ids that init gives the ClickAction and TextInputHandler objects.
 */
package app.binding2

import ui.input.BindingAdapters

import android.util.SparseIntArray
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.ScrollView
import androidx.databinding.ViewDataBinding
import com.gm.guardian.ui.roadside.RoadsideServiceForm
import com.google.android.material.button.MaterialButton
import com.onstar.guardian.BR
import com.onstar.guardian.R
import app.binding.callback.ClickAction
import app.binding.callback.IndexCallback
import app.listeners.CheckedChangeAdapter
import roadside.RoadsideAction
import roadside.AdvisorCallOption
import roadside.GroupSize
import roadside.RoadsideFormViewModel
import app.roadside.RoadsideRequestViewModel
import roadside.VehicleSubmitCoroutine
import kotlinx.coroutines.launch

/**
 * The views handed to the superclass come from fixed slots of the mapped array: slot 0 is the only
 * ScrollView, 1 the RadioGroup, 6 the RoadsideServiceForm and 7 the MaterialButton, with the four
 * RadioButtons in slots 2 to 5.
 */
class WheelCountBinding private constructor(root: View, bindings: Array<Any?>) :
  RoadsideServiceFormBinding(
    null,
    root,
    bindings[5] as RadioButton,
    bindings[3] as RadioButton,
    bindings[6] as RoadsideServiceForm,
    bindings[0] as ScrollView,
    bindings[7] as MaterialButton,
    bindings[4] as RadioButton,
    bindings[1] as RadioGroup,
    bindings[2] as RadioButton,
  ),
  IndexCallback {

  /**
   * Maps eleven views under root. Slots 8 to 10 come from sViewsWithIds and are not passed on to
   * the superclass.
   */
  constructor(root: View) : this(root, ViewDataBinding.mapBindings(null, root, 11, null, sViewsWithIds))

  /**
   * These two listeners are created on the first rebind that has a view model and are then reused.
   * Each later pass only re-points their stateHolder at the current view model.
   */
  var visibilityListenerImpl: ToggleFlagAction? = null
  var focusChangeListenerImpl: ToggleFlagAction? = null
  /**
   * Each number given to a ClickAction matches a sourceId branch of onIndexSelected: 4 is
   * EIGHT_PLUS, 2 FOUR, 3 SIX, 1 TWO_OR_THREE and 5 the submit action. Which view picks which size
   * therefore depends on these numbers together with the view each callback is attached to in
   * executeBindings.
   */
  val callback1: ClickAction
  val radioCheckedListener: TextInputHandler
  val callback4: ClickAction
  val callback2: ClickAction
  val callback5: ClickAction
  val callback3: ClickAction
  /**
   * Bit 1 is navigationState, 2 selectionLiveData, 4 checkedOptionId and 16 a full rebind. Bit 8
   * is part of every view-model mask below, so setting it refreshes every view fed by the view
   * model. Zero means nothing is pending.
   */
  var mDirtyFlags_: Long

  init {
    // Starts with every bit set, but invalidateAll below overwrites it with 16. The first pass
    // still covers every group, because every mask includes 16.
    mDirtyFlags_ = -1L
    optionFirst.setTag(null)
    optionSecond.setTag(null)
    formView.setTag(null)
    scrollContainer.setTag(null)
    submitButton.setTag(null)
    optionThird.setTag(null)
    optionGroup.setTag(null)
    optionFourth.setTag(null)
    // Lets the data-binding library find this binding again from its root view.
    root.setTag(R.id.dataBinding, this)
    callback1 = ClickAction(4, 0, this)
    radioCheckedListener = TextInputHandler(this, 6)
    callback4 = ClickAction(2, 0, this)
    callback2 = ClickAction(5, 0, this)
    callback5 = ClickAction(3, 0, this)
    callback3 = ClickAction(1, 0, this)
    invalidateAll()
  }

  companion object {
    @JvmField
    val sViewsWithIds: SparseIntArray = SparseIntArray().apply {
      put(R.id.constraintLayout, 8)
      put(R.id.header, 9)
      put(R.id.wheelCountQuestion, 10)
    }
  }

  /**
   * Stays true while any dirty bit is set, including the 16 left by invalidateAll, until
   * executeBindings clears the flags.
   */
  public override fun hasPendingBindings(): Boolean {
    synchronized(this) {
      if (mDirtyFlags_ != 0L) {
        return true
      }
      return false
    }
  }

  /**
   * Assigns 16 instead of OR-ing it in, which drops any pending field bits. Those views are still
   * refreshed, because every mask in executeBindings includes 16.
   */
  public override fun invalidateAll() {
    synchronized(this) {
      mDirtyFlags_ = 16L
    }
    requestRebind()
  }

  /**
   * localFieldId is the id each LiveData was registered under in executeBindings: 0
   * navigationState, 1 selectionLiveData, 2 checkedOptionId. Any other id reports no change.
   */
  public override fun onFieldChange(localFieldId: Int, observable: Any?, fieldId: Int): Boolean {
    when (localFieldId) {
    0 -> return onChangeViewModelNavigationState(fieldId)
    1 -> return onChangeViewModelSelectionLiveData(fieldId)
    2 -> return onChangeViewModelSelectionState(fieldId)
    }
    return false
  }

  /**
   * Like the two handlers below, it marks its bit only when the whole observable changed
   * (BR._all). Any other fieldId returns false and leaves the flags untouched.
   */
  private fun onChangeViewModelNavigationState(fieldId: Int): Boolean {
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags_ = mDirtyFlags_ or 1L
      }
      return true
    }
    return false
  }

  private fun onChangeViewModelSelectionLiveData(fieldId: Int): Boolean {
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags_ = mDirtyFlags_ or 2L
      }
      return true
    }
    return false
  }

  private fun onChangeViewModelSelectionState(fieldId: Int): Boolean {
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags_ = mDirtyFlags_ or 4L
      }
      return true
    }
    return false
  }

  /**
   * Takes and clears the flags in one locked step. A change that lands while views are being
   * updated sets its bit again and is applied on the next pass instead of being lost. The first
   * half reads view-model values for each dirty group, and the second writes them to the views
   * using the same masks.
   */
  public override fun executeBindings() {
    var dirtyFlags = 0L
    synchronized(this) {
      dirtyFlags = mDirtyFlags_
      mDirtyFlags_ = 0
    }
    var androidxDatabindingViewDataBindingSafeUnboxViewModelSele: Int = 0
    var viewModelNavigationStateValueGetButtonText: Int? = null
    var viewModelNavigationState: RoadsideAction? = null
    var viewModelNavigationStateEqualsNone: Boolean = false
    var colorBoolean: Boolean = false
    var viewModelSelectionLiveData: GroupSize? = null
    var visibilityListener: ToggleFlagAction? = null
    var focusChangeListener: ToggleFlagAction? = null
    val viewModel: RoadsideFormViewModel? = this.viewModel
    // 31 covers bits 1, 2, 4, 8 and 16. If none is set, no view-model value is read.
    val value = (dirtyFlags and 31)
    if (value != 0L) {
        // 25 is bits 1, 8 and 16. Registering id 0 again on each pass keeps it observing the
        // navigationState of whichever view model is current.
        if ((dirtyFlags and 25) != 0L) {
            // read viewModel.navigationState
            val viewModelNavigationState1 = viewModel?.navigationState
            updateLiveDataRegistration(0, viewModelNavigationState1)
            // read viewModel.navigationState.value
            viewModelNavigationState = viewModelNavigationState1?.value
            viewModelNavigationStateValueGetButtonText = viewModelNavigationState?.displayText
            // read viewModel.navigationState.value == NONE
            viewModelNavigationStateEqualsNone = viewModelNavigationState == RoadsideAction.NONE
        }
        // Skipped when the view model is null. Both listeners then stay null for this pass, and
        // null is what reaches formView below.
        if ((dirtyFlags and 24) != 0L && viewModel != null) {
            // listener objects are created once and then re-pointed at the current view model
            visibilityListener = visibilityListenerImpl
            if (visibilityListener == null) {
                visibilityListener = ToggleFlagAction(1)
                visibilityListenerImpl = visibilityListener
            }
            visibilityListener.stateHolder = viewModel
            focusChangeListener = focusChangeListenerImpl
            if (focusChangeListener == null) {
                focusChangeListener = ToggleFlagAction(0)
                focusChangeListenerImpl = focusChangeListener
            }
            focusChangeListener.stateHolder = viewModel
        }
        // A null selection also counts as not FOUR, so colorBoolean is true until FOUR is chosen.
        // For example, selecting SIX gives true and selecting FOUR gives false.
        if ((dirtyFlags and 26) != 0L) {
            // read viewModel.selectionLiveData
            val viewModelSelectionLiveData1 = viewModel?.selectionLiveData
            updateLiveDataRegistration(1, viewModelSelectionLiveData1)
            // read viewModel.selectionLiveData.getValue()
            viewModelSelectionLiveData = viewModelSelectionLiveData1?.value
            // read viewModel.selectionLiveData.getValue() != GroupSize.FOUR
            colorBoolean = viewModelSelectionLiveData != GroupSize.FOUR
        }
        // safeUnbox turns a missing value into 0, so an unset id reaches the comparison below as
        // 0.
        if ((dirtyFlags and 28) != 0L) {
            // read viewModel.selectionState
            val androidxDatabindingViewDataBindingSafeUnboxViewModelSele1 = viewModel?.checkedOptionId
            updateLiveDataRegistration(2, androidxDatabindingViewDataBindingSafeUnboxViewModelSele1)

            // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.selectionState.getValue())
            androidxDatabindingViewDataBindingSafeUnboxViewModelSele = ViewDataBinding.safeUnbox(androidxDatabindingViewDataBindingSafeUnboxViewModelSele1?.value)
        }
    }
    // Click and checked-change listeners are attached only on a full rebind; field changes leave
    // them in place. optionFirst sends source 4, optionSecond 2, submitButton 5, optionThird 3 and
    // optionFourth 1.
    if ((dirtyFlags and 16) != 0L) {
        optionFirst.setOnClickListener(callback1)
        optionSecond.setOnClickListener(callback4)
        submitButton.setOnClickListener(callback2)
        optionThird.setOnClickListener(callback5)
        if (radioCheckedListener == null) {
            BindingAdapters.setCheckedChangeListener(optionGroup, null)
        } else {
            BindingAdapters.setCheckedChangeListener(optionGroup, CheckedChangeAdapter(radioCheckedListener))
        }
        optionFourth.setOnClickListener(callback3)
    }
    if ((dirtyFlags and 26) != 0L) {
        // formView receives true for any selection other than FOUR, including no selection.
        BindingAdapters.setVisibility(formView, colorBoolean)
    }
    // Both listeners go to formView together, and on a pass without a view model both are null.
    if ((dirtyFlags and 24) != 0L) {
        BindingAdapters.setSecondaryEventTrigger(formView, focusChangeListener)
        BindingAdapters.setPrimaryEventTrigger(formView, visibilityListener)
    }
    if ((dirtyFlags and 25) != 0L) {
        // The button text comes from the navigation state's displayText, so a null state passes a
        // null resource.
        BindingAdapters.setTextResource(submitButton, viewModelNavigationStateValueGetButtonText)
        // Hidden while nothing can be done yet (NONE), as on the other roadside forms.
        BindingAdapters.setGone(submitButton, viewModelNavigationStateEqualsNone)
    }
    if ((dirtyFlags and 28) != 0L) {
        // Pushes the id only when the group shows something else, so a change that started with a
        // tap on the group is not written back into it.
        if (androidxDatabindingViewDataBindingSafeUnboxViewModelSele != optionGroup.checkedRadioButtonId) {
            BindingAdapters.setCheckedButton(optionGroup, androidxDatabindingViewDataBindingSafeUnboxViewModelSele)
        }
    }
  }

  /**
   * Receives the numeric source ids that the click handlers were built with. Every branch does
   * nothing when there is no view model, and ids without a branch are ignored.
   */
  public override fun onIndexSelected(sourceId: Int) {
    // localize variables for thread safety
    // viewModel
    val viewModel: RoadsideFormViewModel? = this.viewModel
    // viewModel.advisorAvailable
    var viewModelAdvisorAvailable: Boolean = false
    // Ids 1 to 4 only store the chosen GroupSize. Nothing leaves this step until the submit button
    // sends 5.
    when(sourceId) {
      1 -> {
        if (viewModel != null) {
            // viewModel.setServices(GroupSize.TWO_OR_THREE)
            val callbackArg0: GroupSize = GroupSize.TWO_OR_THREE
            viewModel.setServices(callbackArg0)
        }
      }
      2 -> {
        if (viewModel != null) {
            // viewModel.setServices(GroupSize.FOUR)
            val callbackArg0: GroupSize = GroupSize.FOUR
            viewModel.setServices(callbackArg0)
        }
      }
      3 -> {
        if (viewModel != null) {
            // viewModel.setServices(GroupSize.SIX)
            val callbackArg0: GroupSize = GroupSize.SIX
            viewModel.setServices(callbackArg0)
        }
      }
      4 -> {
        if (viewModel != null) {
            // viewModel.setServices(GroupSize.EIGHT_PLUS)
            val callbackArg0: GroupSize = GroupSize.EIGHT_PLUS
            viewModel.setServices(callbackArg0)
        }
      }
      5 -> {
        if (viewModel != null) {
            // viewModel.navigationState
            val viewModelNavigationState = viewModel.navigationState
            // viewModel.navigationState.value
            val viewModelNavigationStateGetViewModel: RoadsideAction? = viewModelNavigationState.value

            // Only NEXT and CALL_ADVISOR act. NONE and any other state leave the tap with no
            // effect.
            when (viewModelNavigationStateGetViewModel) {
              // The selection is copied into the shared request before leaving this step, and it
              // is null if nothing was picked.
              RoadsideAction.NEXT -> {
                  // viewModel.selectionLiveData.value
                  val viewModelSelectionLiveData = viewModel.selectionLiveData
                  val viewModelSelectionLiveDataGetViewModel: GroupSize? = viewModelSelectionLiveData.value

                  // viewModel.requestState.size = viewModel.selectionLiveData.value
                  val viewModelRequestState = viewModel.requestState
                  (viewModelRequestState as RoadsideRequestViewModel).size = viewModelSelectionLiveDataGetViewModel

                  // viewModel.advisorAvailable
                  viewModelAdvisorAvailable = viewModel.advisorAvailable ?: false

                  // A null advisorAvailable counts as false. With an advisor the flow goes to
                  // vehicle info. Without one, it submits directly if a session already exists and
                  // otherwise still goes to vehicle info.
                  if (viewModelAdvisorAvailable) {
                      viewModel.navigate(R.id.action_wheelCount_to_vehicleInfo)
                  } else if ((viewModel.requestState as RoadsideRequestViewModel).session != null) {
                      viewModel.scope.launch(block = VehicleSubmitCoroutine(viewModel))
                  } else {
                      viewModel.navigate(R.id.action_wheelCount_to_vehicleInfo)
                  }
              }
              // Posts CALL_ADVISOR as an event for observers of advisorEvent. This binding does
              // not navigate in that case.
              RoadsideAction.CALL_ADVISOR -> {
                  // viewModel.advisorEvent.setValue(CALL_ADVISOR)
                  val viewModelAdvisorEvent = viewModel.advisorEvent
                  val viewModelAdvisorEventSetValueAdvisorCallOption: AdvisorCallOption = AdvisorCallOption.CALL_ADVISOR
                  viewModelAdvisorEvent.setValue(viewModelAdvisorEventSetValueAdvisorCallOption)
              }
              else -> {
              }
            }
        }
      }
    }
  }
}

/** The chosen wheel count, which the view model keeps as its selection state. */
private val RoadsideFormViewModel.selectionLiveData get() = selectionState

/** A wheel-count option's tap selects that count. */
private fun RoadsideFormViewModel.setServices(size: GroupSize) = select(size)
