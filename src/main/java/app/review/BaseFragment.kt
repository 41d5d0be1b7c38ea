package app.review

import com.gm.guardian.util.ActivityInjector
import android.os.Bundle
import android.util.Log
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavDirections
import androidx.navigation.fragment.NavHostFragment
import app.compat.AppUtils
import app.onboarding2.AlarmScheduler
import app.popup.NavBarConfiguration
import app.popup.PopupType
import com.gm.guardian.data.local.GuardianAdobeEvents
import com.gm.guardian.data.local.GuardianLogEvent
import com.gm.guardian.ui.MainActivity
import com.gm.guardian.util.AppUpdateNotifier
import com.gm.guardian.util.FeatureFlagManager
import com.gm.guardian.util.PermissionStatusTracker
import com.onstar.guardian.R
import dialog.ClickAction
import dialog.GuardianDialogFactory
import dialog.ListItemModel
import lifecycle.FragmentResultListener
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * The base of the app's screens. It holds the screen's view model and binding, gets its members
 * injected on attach (it is a FragmentResultListener, see DaggerFragmentCallbacks), and turns the
 * view model's events into navigation, dialogs, the progress overlay and the sign-out flow
 * (BaseFragmentHandler kinds 0 to 9); it hands the activity the view model's nav bar settings.
 * Dialog results come back through onFragmentResult.
 */
abstract class BaseFragment<VM : BaseViewModel, B : Any> : Fragment(), FragmentResultListener {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var appAlarmManager: AlarmScheduler

    @Inject
    lateinit var bootstrapUtil: AppUpdateNotifier

    @Inject
    lateinit var featureFlagProvider: FeatureFlagManager

    @Inject
    lateinit var appEventHandler: PermissionStatusTracker

    /** Set by the screen in onCreateView, before the view exists. */
    @set:JvmName("assignViewModel")
    lateinit var viewModel: VM

    @set:JvmName("assignDataBinding")
    lateinit var dataBinding: B

    fun setViewModel(viewModel: VM) {
        this.viewModel = viewModel
    }

    fun setDataBinding(dataBinding: B) {
        this.dataBinding = dataBinding
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model's events are observed for each view the screen creates, whether or not
        // the screen's onViewCreated calls super.
        viewLifecycleOwnerLiveData.observe(this) { owner ->
            if (owner != null) observeViewModel(owner)
        }
    }

    private fun observeViewModel(owner: LifecycleOwner) {
        val vm = viewModel
        vm.shouldCancelNotificationAlarm.observe(owner, FunctionObserver(0, BaseFragmentHandler(this, 0)))
        vm.shouldShowProgressIndicator.observe(owner, FunctionObserver(1, BaseFragmentHandler(this, 1)))
        vm.navigationAction.observe(owner, FunctionObserver(2, BaseFragmentHandler(this, 2)))
        vm.apiError.observe(owner, FunctionObserver(3, BaseFragmentHandler(this, 3)))
        vm.dialogPresenter.observe(owner, FunctionObserver(4, BaseFragmentHandler(this, 4)))
        vm.logoutSuccessfulEvent.observe(owner, FunctionObserver(5, BaseFragmentHandler(this, 5)))
        vm.hideOverlay.observe(owner, FunctionObserver(6, BaseFragmentHandler(this, 6)))
        vm.initiateInAppRating.observe(owner, FunctionObserver(7, BaseFragmentHandler(this, 7)))
        vm.initializeHeap.observe(owner, FunctionObserver(8, BaseFragmentHandler(this, 8)))
        vm.isDeviceOffBoarded.observe(owner, FunctionObserver(9, BaseFragmentHandler(this, 9)))
        vm.setRemoteLogoutListener()
        (activity as? MainActivity)?.updateNavBar(NavBarConfiguration(shouldShowHelpButton = vm.shouldShowHelpButton(),
            shouldShowForgotPassword = vm.shouldShowForgotPassword(), shouldShowFeedbackMenuItems = vm.shouldShowFeedbackMenuItems()))
        setFragmentResultListeners(*BASE_REQUEST_KEYS)
    }

    /** Listens on the parent manager, where the dialogs shown by presentDialog send their result. */
    fun setFragmentResultListeners(vararg requestKeys: String) {
        for (requestKey in requestKeys) {
            parentFragmentManager.setFragmentResultListener(requestKey, viewLifecycleOwner, this)
        }
    }

    /** Shows the dialog the model describes; its buttons answer under the model's request key. */
    fun presentDialog(dialog: ListItemModel) {
        GuardianDialogFactory.create(requireContext(), dialog).show(parentFragmentManager, dialog.text)
    }

    /**
     * Answers the base dialogs: sign-out confirmation, the no-API sign-out, the remote-logout
     * dialogs and the call-advisor dialog. Screens handle their own keys and pass the rest here.
     */
    override fun onFragmentResult(requestKey: String, result: Bundle) {
        val clickAction = AppUtils.parseResultEnum(result)
        when (requestKey) {
            LOGOUT_REQUEST_KEY, LOGOUT_OVERLAY_REQUEST_KEY -> when (clickAction) {
                ClickAction.LOGOUT -> viewModel.logout(false, true, requestKey)
                else -> Unit
            }
            LOGOUT_SOFT_REQUEST_KEY -> when (clickAction) {
                ClickAction.LOGOUT -> viewModel.logout(false, false, null)
                else -> Unit
            }
            LOGOUT_NO_API_CALL_REQUEST_KEY -> viewModel.logoutNoApiCall()
            INACTIVE_ACCOUNT_REQUEST_KEY, PLAN_INELIGIBLE_REQUEST_KEY -> when (clickAction) {
                ClickAction.CALL -> viewModel.getCustomerServicePhone()?.let {
                    startActivity(viewModel.getOnstarPhoneCallIntent(it))
                }
                else -> Unit
            }
            GENERAL_REQUEST_KEY -> Unit
            else -> logUnhandledOnFragmentResultDialogAction(javaClass.simpleName, requestKey, clickAction)
        }
    }

    fun logUnhandledOnFragmentResultDialogAction(nameOfClass: String, requestKey: String, clickAction: ClickAction?) {
        Log.w(nameOfClass, "Unhandled dialog action $clickAction for request key $requestKey")
    }

    /**
     * What back does on this screen, by its view model's path: POP_DEFAULT answers true, so the
     * activity goes back (its navigation host pops); the other paths act here and consume back.
     */
    open fun handleBackButton(): Boolean {
        val path = viewModel.backActionType()
        when (path.type) {
            PopupType.POP_DEFAULT -> return true
            PopupType.POP_LOGOUT -> presentDialog((requireActivity() as MainActivity).signOutDialog(LOGOUT_REQUEST_KEY))
            PopupType.POP_ACTION -> viewModel.navigationAction.postValue(path.event)
            PopupType.CLOSE_APP -> requireActivity().finish()
            PopupType.BACK_TO_HOME -> navigate(R.id.action_go_home)
            PopupType.PREVENT -> Unit
        }
        return false
    }

    fun navigate(actionId: Int) = viewModel.navigate(actionId)

    fun navigate(actionId: Int, bundle: Bundle) = viewModel.navigate(actionId, bundle)

    fun navigate(directions: NavDirections) {
        NavHostFragment.findNavController(this).navigate(directions)
    }

    /** Navigates by the directions' action with their arguments and the given ones. */
    fun navigate(directions: NavDirections, bundle: Bundle) =
        navigate(directions.actionId, Bundle(directions.arguments).apply { putAll(bundle) })

    fun logout(isRemoteLogout: Boolean, isAccountDeleted: Boolean = true, overlayRequestKey: String? = null) =
        viewModel.logout(isRemoteLogout, isAccountDeleted, overlayRequestKey)

    fun logoutNoApiCall() = viewModel.logoutNoApiCall()

    fun logAdobeAction(actionEvent: GuardianAdobeEvents, extraData: String? = null) =
        viewModel.logAdobeAction(actionEvent, extraData)

    fun logAdobeState(stateEvent: GuardianAdobeEvents, extraData: String? = null) =
        viewModel.logAdobeState(stateEvent, extraData)

    fun logGuardianEvent(event: GuardianLogEvent) = viewModel.logGuardianEvent(event)

    /** Sign-out finished: the progress overlay goes away; the view model navigates on. */
    fun logoutSuccessful() {
        viewModel.shouldShowProgressIndicator.postValue(false)
    }

    /** The screens that take app events override this. */
    open fun handleAppEvent(@Suppress("UNUSED_PARAMETER") event: Any) {
    }

    fun hideSoftKeyboard() = ActivityInjector.hideKeyboard(activity)

    fun hideOverlay() {
        viewModel.shouldShowProgressIndicator.postValue(false)
    }

    fun initiateInAppRating() {
        viewModel.scope.launch { ReviewDelayCoroutine(this@BaseFragment).execute() }
    }

    companion object {
        const val LOGOUT_REQUEST_KEY = "BaseFragment:logout-dialog-request-key"
        const val LOGOUT_OVERLAY_REQUEST_KEY = "BaseFragment:logout-dialog-overlay-request-key"
        const val LOGOUT_SOFT_REQUEST_KEY = "BaseFragment:logout-soft-dialog-request-key"
        const val LOGOUT_NO_API_CALL_REQUEST_KEY = "BaseFragment:logout-dialog-action-no-api-call"
        const val GENERAL_REQUEST_KEY = "BaseFragment:general-dialog-request-key"
        const val INACTIVE_ACCOUNT_REQUEST_KEY = "BaseFragment:inactive-account-call-advisor-dialog-request-key"
        const val PLAN_INELIGIBLE_REQUEST_KEY = "BaseFragment:plan-ineligible-dialog-request-key"
        private val BASE_REQUEST_KEYS = arrayOf(
            LOGOUT_REQUEST_KEY, LOGOUT_OVERLAY_REQUEST_KEY, LOGOUT_SOFT_REQUEST_KEY, LOGOUT_NO_API_CALL_REQUEST_KEY,
            GENERAL_REQUEST_KEY, INACTIVE_ACCOUNT_REQUEST_KEY, PLAN_INELIGIBLE_REQUEST_KEY
        )
    }
}
