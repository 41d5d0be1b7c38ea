/*
 * Runs the call screen: it starts a call from a serializable CALL_TYPE_KEY extra or an "sos" link,
 * or attaches to a call the view model already reports as connected or reconnecting. The view
 * model's LiveData streams feed CallActivityObserver instances, each tagged with an integer.
 * Failure and end-call choices come back as fragment results under three request keys, and
 * onFragmentResult routes them to finishing the screen, cancelling the call or dialling 911.
 * onCreate must inject, check the session and bind before anything touches callViewModel. Adobe
 * MobileCore lifecycle and state tracking are paired across onResume and onPause.
 */
package com.gm.guardian.ui.call

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentResultListener
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.LifecycleObserver
import app.autocapture.ComponentHooks
import app.background.CallState
import app.binding2.ToolbarBinding
import app.call.CallActivityObserver
import app.call.CallViewModel
import app.compat.AppUtils
import app.review.BaseActivity
import app.review.FunctionObserver
import app.calrania.TripLogSyncer
import app.util2.FulfillmentUtils
import auth.AuthSession
import com.adobe.marketing.mobile.MobileCore
import com.gm.guardian.data.local.CallType
import com.gm.guardian.data.local.GuardianAdobeEvents
import com.gm.guardian.data.remote.guardian.model.FeatureStatus
import com.gm.guardian.data.remote.guardian.model.GuardianApiError
import com.gm.guardian.data.remote.guardian.model.GuardianErrorType
import com.gm.guardian.ui.MainActivity
import com.gm.guardian.util.ActivityInjector
import com.gm.guardian.util.ParcelableInt
import com.onstar.guardian.R
import dialog.ButtonStyle
import dialog.ClickAction
import dialog.DialogButton
import dialog.DialogRequest
import dialog.GuardianDialogFactory
import javax.inject.Inject
import views.TextViewUtils
import viewmodel.ViewModelFactoryProvider

/**
 * Besides the Activity role, the class receives dialog button results through the
 * FragmentResultListener it implements.
 */
class CallActivity : BaseActivity(), LifecycleObserver, FragmentResultListener {
  @Inject lateinit var authManager: AuthSession
  @Inject lateinit var viewModelFactory: ViewModelProvider.Factory
  @Inject lateinit var callSessionHelper: TripLogSyncer

  @Inject lateinit var dialogProvider: GuardianDialogFactory

  lateinit var callViewModel: CallViewModel
  /**
   * Set to true by showCallError just before it decides which failure dialog to show.
   */
  var errorShown = false
  lateinit var callActivityBinding: ToolbarBinding
  var callType: CallType? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    ComponentHooks.traceActivity(this)
    super.onCreate(savedInstanceState)

      // Any restored instance finishes at once, so a recreated activity never rebuilds the call
      // screen. A finish() inside onCreate skips onResume and onPause and goes straight to
      // onDestroy, which is why only onDestroy checks that callViewModel is initialized.
      if (savedInstanceState != null) {
      finish()
      return
    }
    ActivityInjector.inject(this)

    // Finishing before the layout is set also leaves callActivityBinding uninitialized.
    if (!authManager.hasIdToken()) {
      finish()
      return
    }

    callActivityBinding = DataBindingUtil.setContentView(this, R.layout.activity_call)
    callViewModel =
        ViewModelFactoryProvider(this,  viewModelFactory)
            .get(CallViewModel::class.java)

    callActivityBinding.viewModel = callViewModel

    // A null callStatus matches none of these three states, so in that case the code still tries
    // to start a call.
    if (callViewModel.callState.callStatus.value != CallState.CALL_CONNECTED_SUCCESS &&
        callViewModel.callState.callStatus.value != CallState.CALL_RECONNECTING &&
        callViewModel.callState.callStatus.value != CallState.CALL_RECONNECTED) {
      // A missing extra yields null. A serializable of another type would throw at this cast.
      callType = intent.extras?.getSerializable("CALL_TYPE_KEY") as CallType?

      // An "sos" link only starts an SOS call for onboarded users with active safety services
      if (intent.data?.host == "sos") {
        // When this check fails, MainActivity is started and finish() is called. Execution still
        // continues below with whatever callType came from the extras.
        if (intent.data?.getQueryParameter("name") == "EMER_CALL" &&
            callViewModel.userDataManager.isDeviceOnboarded() &&
            callViewModel.userDataManager.profile?.safetyServicesStatus == FeatureStatus.ACTIVE) {
          callType = CallType.SOS
          FulfillmentUtils.reportActionStatus(intent, true)
        } else {
          FulfillmentUtils.reportActionStatus(intent, false)
          startActivity(Intent(this, MainActivity::class.java))
          finish()
        }
      }

      // The status is set to CALL_USER_INITIATED and the hold flag raised before startCall runs,
      // so observers see the initiated state first. With no call type at all, the screen closes.
      if (callType != null) {
        callViewModel.onActiveCallStatusChanged(CallState.CALL_USER_INITIATED)
        callViewModel.isOnHold.value = true
        callViewModel.startCall(callType!!, false)
      } else {
        finish()
      }
    }

    // Paired with unregisterObservers in onDestroy.
    callViewModel.registerObservers()
    callViewModel.callTypeLiveData.observe(this, CallActivityObserver(this, 0))
    // The end-call tap (the binding's endCallRequested) asks before ending the call.
    callViewModel.endCallRequested.observe(this, CallActivityObserver(this, 0))
    callViewModel.callTimeLiveData.observe(this, CallActivityObserver(this, 1))
    callViewModel.callStatusLiveData.observe(this, CallActivityObserver(this, 2))
    callViewModel.callHoldLiveData.observe(this, CallActivityObserver(this, 3))
    callViewModel.apiErrorLiveData.observe(this, CallActivityObserver(this, 4))
    callViewModel.hasBluetoothPermissionLiveData.observe(this, CallActivityObserver(this, 5))
    // The emergency flag is observed with a no-op callback.
    callViewModel.isEmergencyLiveData.observe(this, FunctionObserver<Boolean>(7, { _: Boolean? -> }))
    // These keys must equal the request keys passed to DialogRequest, because onFragmentResult
    // matches them as literal strings.
    supportFragmentManager.setFragmentResultListener("CallActivity:end-call-dialog-request-key", this, this)
    supportFragmentManager.setFragmentResultListener("CallActivity:call-failed-dialog-request-key", this, this)
    supportFragmentManager.setFragmentResultListener("CallActivity:call-failed-dialog-liew-request-key", this, this)
  }

  override fun onDestroy() {
    super.onDestroy()
    if (::callViewModel.isInitialized) {
      callViewModel.unregisterObservers()
    }
  }

  override fun onFragmentResult(requestKey: String, result: Bundle) {
          // The result Bundle is turned into a ClickAction and dispatched on the request key.
          // Actions with no matching branch only call toString, so the screen stays as it is.
          AppUtils.parseResultEnum(result).let {
              when (requestKey) {
                  "CallActivity:end-call-dialog-request-key" -> {
                      when (it) {
                          // Confirming end-call marks the status CALL_USER_CANCELLED before
                          // closing. CLOSE keeps the call running.
                          ClickAction.CONFIRM -> {
                              callViewModel.onActiveCallStatusChanged(CallState.CALL_USER_CANCELLED)
                              finish()
                          }
                          ClickAction.CLOSE -> {}
                          else -> {
                              it.toString()
                          }
                      }
                  }
                  "CallActivity:call-failed-dialog-request-key" -> {
                      when (it) {
                          // The screen closes only if the activity is at least RESUMED when the
                          // result arrives.
                          ClickAction.CONFIRM -> if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                              finish()
                          } else {
                              it.toString()
                          }
                          else -> {
                              it.toString()
                          }
                      }
                  }
                  "CallActivity:call-failed-dialog-liew-request-key" -> {
                      when (it) {
                          ClickAction.CONFIRM -> if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                              finish()
                          } else {
                              it.toString()
                          }
                          // The 911 dial intent comes from the view model's phoneCallUtil. It is
                          // started before this screen finishes.
                          ClickAction.CALL_911 -> {
                              startActivity(
                                callViewModel.phoneCallUtil.createCallIntent("911"))
                                  finish()
                          }
                          else -> {
                              it.toString()
                          }
                      }
                  }
                  else -> {
                      it.toString()
                  }
              }
          }
  }

  override fun onPause() {
    // The background flag is raised only for the five active statuses listed here. postValue
    // delivers it later on the main thread, while onResume clears it with setValue immediately.
    if (callViewModel.callState.callStatus.value == CallState.CALL_CONNECTED_SUCCESS ||
        callViewModel.callState.callStatus.value == CallState.CALL_USER_INITIATED ||
        callViewModel.callState.callStatus.value == CallState.CALL_RECONNECTED ||
        callViewModel.callState.callStatus.value == CallState.CALL_RECONNECTING ||
      callViewModel.callState.callStatus.value == CallState.CALL_RINGING
    ) {
      callViewModel.callState.isAppInBackground.postValue(true)
    }

    super.onPause()
    // Pairs with MobileCore.lifecycleStart in onResume.
    MobileCore.lifecyclePause()
  }

  /**
   * The empty override ignores the back button, so the screen leaves only through the finish()
   * paths.
   */
  override fun onBackPressed() {}

  override fun onResume() {
    callViewModel.callState.isAppInBackground.setValue(false)

    ActivityInjector.applyResources(baseContext, resources)
    super.onResume()
    // With the permission granted, the stored denial flag is reset and the toggle is shown at full
    // opacity. Without it, the toggle is dimmed to 0.5 only if the stored flag is true; otherwise
    // its alpha is left unchanged.
    if (CallViewModel.hasBluetoothConnectPermission(this)) {
      callViewModel.userDataManager.preferencesHelper.writeBoolean(
          "key_is_bluetooth_permission_denied_permanently", false)
      setOverlayAlpha(1f)
    } else {
      if (callViewModel.userDataManager.preferencesHelper.readBoolean(
          "key_is_bluetooth_permission_denied_permanently")) {
        setOverlayAlpha(0.5f)
      }
    }

    MobileCore.setApplication(application)
    MobileCore.lifecycleStart(null)
    // Only EMERGENCY and ROAD_SIDE send a tracked state. A null or any other call type sends
    // nothing.
    when (callViewModel.callState.callType.value) {
      CallType.EMERGENCY -> {
        MobileCore.trackState(GuardianAdobeEvents.OG_EMERGENCY_CALL_STATE_ADOBE.eventKey, null)
      }
      CallType.ROAD_SIDE -> {
        MobileCore.trackState(GuardianAdobeEvents.OG_ROAD_SIDE_CALL_STATE_ADOBE.eventKey, null)
      }
      else -> {}
    }
  }

  /**
   * Only the binding's firstToggle view takes this alpha.
   */
  fun setOverlayAlpha(value: Float) {
    callActivityBinding.firstToggle.setAlpha(value)
  }

  /**
   * A dialog is shown only while the activity is RESUMED; otherwise the screen finishes with no
   * dialog. An error whose code equals the LIEW_CALL_FAILURE status gets the two-button dialog. A
   * null error or any other code falls back to showGeneralError.
   */
  fun showCallError(guardianApiError: GuardianApiError? = null) {
    val state = this.lifecycle.currentState
    if (state.isAtLeast(Lifecycle.State.RESUMED)) {
      errorShown = true

      if(guardianApiError?.code == GuardianErrorType.LIEW_CALL_FAILURE.status) {
          val title = ParcelableInt(R.string.error_60007_title)
          val message = ParcelableInt(R.string.error_60007)
          val error = GuardianErrorType.LIEW_CALL_FAILURE.status
        dialogProvider.create(
            this,
            DialogRequest(
                "CallActivity:call-failed-dialog-liew-request-key",
                title = title,
                message = message,
                status = error,
                buttons = arrayOf(DialogButton(ParcelableInt(R.string.global_call911),
                    ClickAction.CALL_911, ButtonStyle.PRIMARY_RED), DialogButton(ParcelableInt(R.string.global_button_ok), ClickAction.CONFIRM,
                    ButtonStyle.PRIMARY_OUTLINED_INVERTED))))
            .show(supportFragmentManager, "CallActivity")
      } else {
        showGeneralError()
      }

    } else {
      finish()
    }
  }
    /**
     * This dialog has a single OK button, so its only result is CONFIRM under the call-failed key.
     */
    fun showGeneralError() {
        val message = ParcelableInt(R.string.error_general_call_failed)
          dialogProvider.create(
              this,
              DialogRequest(
                  "CallActivity:call-failed-dialog-request-key",
                  message = message,
                  buttons = arrayOf(DialogButton(ParcelableInt(R.string.global_button_ok), ClickAction.CONFIRM, ButtonStyle.PRIMARY))))
              .show(supportFragmentManager, "CallActivity")
    }

  companion object {
    @JvmStatic
    fun showStatus(activity: CallActivity, showTitle: Boolean, title: String?) {
      if (showTitle) {
        activity.callActivityBinding.titleText.visibility = View.VISIBLE
        activity.callActivityBinding.elapsedChronometer.visibility = View.GONE
        title?.let {
          TextViewUtils.setText(
              activity.callActivityBinding.titleText, it)
        }
      } else {
        activity.callActivityBinding.titleText.visibility = View.GONE
        activity.callActivityBinding.elapsedChronometer.visibility = View.VISIBLE
      }
    }
  }
}
