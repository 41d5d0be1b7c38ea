/*
 * Runs the home screen: a Google map of member, group, saved-location and tow markers, with hidden
 * bottom sheets, several bottom-sheet dialogs, and routing of dialog results to calls, settings
 * screens, navigation and CRM alert actions. onCreateView inflates the binding, creates the view
 * model, builds every sheet and dialog, and subscribes observers to the view model's LiveData. It
 * then asks the map fragment for its map, which arrives in onMapReady. onMapReady resets the
 * marker maps and subscribes the map-dependent observers. onResume starts location, activity and
 * battery tracking when permissions allow, and consumes stored deep links, shortcut arguments and
 * a clicked CRM notification; onPause stops tracking. The lateinit sheets, behaviors and binding
 * are set in onCreateView, so the later callbacks depend on it having run first.
 */
package com.gm.guardian.ui.home

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.provider.ContactsContract
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.graphics.ColorUtils
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import app.family.currentUserIsAdmin
import app.binding2.HomeScreenBinding
import app.binding2.ImageSheetBinding
import app.binding2.MainActivityBinding
import app.binding2.MainDrawerBinding
import app.binding2.CallSheetBinding
import app.binding2.SantaCallBinding
import app.binding2.SkillUnavailableBinding
import app.ixraro.IxraRoFragment
import app.ixraro.IxraRoViewModel
import app.call.CallStateHolder2
import address.search.SearchResultCallback
import app.compat.AppUtils
import app.events.HandlesAppEvent
import app.home.DefaultScreenState
import app.home.HomeBottomSheetCallback
import app.home.HomeDrawerListener
import app.home.HomeFragmentCallbacks
import app.home.HomeFragmentObserver
import app.home.HomeMapListener
import app.home.HomeViewModel
import app.home.LifecycleEvent
import app.home.MapType
import app.home.OpenIntentEvent
import app.navigation.DeepLinks
import app.remote.GuardianRemoteRepository
import app.reports.DispatchingHelper
import app.review.BaseFragment
import app.review.FunctionObserver
import app.roadside.RoadsidePhoneCallHelper
import app.roadside.SdkVersions
import app.roadside.setupGallevo
import app.services.showPlayServicesResolution
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.shortcuts.HomeShortcutAction
import app.viewmodel.ViewModelFactoryProvider
import com.gm.guardian.common.components.notificationbanner.NotificationBanner
import com.gm.guardian.data.cache.RetainableKey
import com.gm.guardian.data.local.CallType
import com.gm.guardian.data.local.Configuration
import com.gm.guardian.data.local.GroupMemberWidgetDisplayData
import com.gm.guardian.data.local.GuardianAdobeEvents
import com.gm.guardian.data.local.PreferencesHelper
import com.gm.guardian.data.remote.guardian.model.crm.ActionType
import com.gm.guardian.data.remote.guardian.model.crm.AlertAction
import com.gm.guardian.data.remote.guardian.model.crm.CrmNotification
import com.gm.guardian.data.remote.guardian.model.crm.getNavigationPath
import com.gm.guardian.ui.MainActivity
import com.gm.guardian.ui.call.CallActivity
import com.gm.guardian.util.ActivityInjector
import com.gm.guardian.util.FeatureFlag
import com.gm.guardian.util.PhoneCallUtil
import com.gm.guardian.util.ParcelableInt
import com.gm.guardian.util.usCenter
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.Circle
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.onstar.guardian.R
import dialog.ClickAction
import dialog.DialogRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import lifecycle.FragmentResultListener
import java.util.LinkedHashMap
import com.gm.guardian.ui.accessibility.addOnStarToContacts
import com.gm.guardian.ui.accessibility.displaySaveOnStarToContactsDialog

/**
 * View for the home screen
 */
class HomeFragment: BaseFragment<HomeViewModel, MainActivityBinding>(),
    FragmentResultListener, OnMapReadyCallback {

    companion object {

        const val DEFAULT_INDEX = 0
    }

    /**
     * Built in onCreateView around an IxraRoViewModel obtained from the same factory as the home
     * view model.
     */
    lateinit var alertController: IxraRoFragment

    /**
     * Holds the observer that onCreateView attaches to viewModel.isNetworkBusy.
     */
    lateinit var connectionObserver: HomeFragmentObserver

    /**
     * Markers keyed by string, kept in insertion order by LinkedHashMap. onMapReady empties this
     * map together with the map's own markers, and zoomToAllMarkers reads the positions.
     */
    val memberMarkers = LinkedHashMap<String, Marker>()

    val locationMarkers = LinkedHashMap<String, Marker>()
    /**
     * Cleared with the other marker maps in onMapReady, and included in the camera fit done by
     * zoomToAllMarkers.
     */
    val groupMarkers = LinkedHashMap<String, Marker>()
    /**
     * Pairs a marker with its circle under one key. zoomToAllMarkers uses the marker positions,
     * and updateCircleColors refills every circle's color when the map type changes.
     */
    val circlesByGuid = LinkedHashMap<String, Pair<Marker, Circle>>()

    /**
     * Starts as an empty map. onMapReady merges it with viewModel.memberLocations, so any new
     * value re-emits the combined pair.
     */
    val locationLiveData = MutableLiveData(emptyMap<String, Marker>())
    /**
     * Reset to null in onMapReady, because map.clear() removes the circle it pointed to.
     */
    var accuracyCircle: Circle? = null
    /**
     * Set in onCreateView. dismissCallSheet checks isInitialized before it uses this, so a dismiss
     * that comes earlier does nothing.
     */
    lateinit var callSheetDialog: BottomSheetDialog
    lateinit var configuration: Configuration

    lateinit var notificationBanner: NotificationBanner
    lateinit var memberDetailsSheet: View
    lateinit var memberDetailsBottomSheetBehavior: BottomSheetBehavior<View>

    lateinit var locationDetailsSheet: View
    lateinit var locationDetailsBottomSheetBehavior: BottomSheetBehavior<View>

    /**
     * The JVM setter name is changed because the generated setter setMapType(MapType) would clash
     * with the member function of the same signature declared below.
     */
    @set:JvmName("assignMapType")
    lateinit var mapType: MapType
    lateinit var mapTypeSheetDialog : BottomSheetDialog

    lateinit var followSantaSheetDialog: BottomSheetDialog

    lateinit var callHelper: RoadsidePhoneCallHelper

    lateinit var phoneCallUtil: PhoneCallUtil

    lateinit var towServiceDetailsSheet: View
    lateinit var towServiceDetailsSheetBottomSheetBehavior: BottomSheetBehavior<View>
    lateinit var alexaSkillUnavailableDialog: BottomSheetDialog

    lateinit var customerRepository: GuardianRemoteRepository
    /**
     * Shared instance whose callState is observed in onCreateView for the life of the view.
     */
    val dialogStore = CallStateHolder2.instance


    lateinit var map: GoogleMap
    val handler = Handler()

    lateinit var simpleDrawerListener:HomeDrawerListener

    lateinit var activityMainBinding: MainDrawerBinding

    /**
     * Registered as a field initializer, so it exists before the fragment reaches STARTED, as
     * registerForActivityResult requires. startCall launches EmerChatActivity through it, and the
     * result goes to SearchResultCallback.
     */
    val emerChatLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        SearchResultCallback(this, 3)
    )

    /**
     * Receives the results of the dialogs registered in registerDialogResultListeners. It decodes
     * the clicked action from the bundle with AppUtils.parseResultEnum, then branches on the
     * request key and on that action. An unexpected action for a known key is logged rather than
     * ignored silently.
     */
    override fun onFragmentResult(requestKey: String, result: Bundle) {
        val action = AppUtils.parseResultEnum(result)
        // Any request key without a branch here goes to the base class's onFragmentResult. That
        // includes the santa sheet key that is registered below.
        when (requestKey) {
            "HomeFragment:emergency_chat_thank_you_dialog" -> {
                when (action) {
                    ClickAction.DISMISS_DIALOG -> { /* close */ }
                    else -> logUnhandledOnFragmentResultDialogAction("HomeFragment", requestKey, action)
                }
            }
            "HomeFragment:sos-emergency-chat-dialog-request-key" -> {
                when (action) {
                    ClickAction.CALL_911 -> {
                        // Dials 911 through the system dialer and then refreshes the home data.
                        // The sos-call and tty-rtt branches below do the same.
                        startActivity(viewModel.phoneCallUtil.dialIntent("911"))
                        viewModel.refreshHome()
                    }

                    ClickAction.SOS_EMERGENCY_CHAT -> {
                        startCall(CallType.SOS)
                    }

                    ClickAction.CLOSE -> { /* close */ }
                    else -> logUnhandledOnFragmentResultDialogAction("HomeFragment", requestKey, action)
                }
            }

            "HomeFragment:call-provider-dialog-request-key" -> {
                when (action) {
                    ClickAction.CALL -> {
                        // With no provider number, the click does nothing. Otherwise the dial
                        // intent is published on navigationTarget instead of being started here.
                        viewModel.providerPhoneNumber?.let { number ->
                            val intent = viewModel.phoneCallUtil.dialIntent(number)
                            viewModel.navigationTarget.value = OpenIntentEvent(intent)
                        }
                    }

                    ClickAction.CLOSE -> { /* close */
                    }

                    else -> logUnhandledOnFragmentResultDialogAction("HomeFragment", requestKey, action)
                }
            }

            "HomeFragment:sos_alert-tty-rtt-dialog-request-key" -> {
                when (action) {
                    ClickAction.CALL_911 -> {
                        startActivity(viewModel.phoneCallUtil.dialIntent("911"))
                        viewModel.refreshHome()
                    }
                    ClickAction.ALERT_SOS_TTY_RTT -> viewModel.startEmergencyChat()
                    ClickAction.CLOSE -> { /* close */
                    }

                    else -> logUnhandledOnFragmentResultDialogAction("HomeFragment", requestKey, action)
                }
            }

            "HomeFragment:sos-call-dialog-request-key" -> {
                when (action) {
                    ClickAction.CALL_911 -> {
                        startActivity(viewModel.phoneCallUtil.dialIntent("911"))
                        viewModel.refreshHome()
                    }

                    ClickAction.CALL_SOS -> startCall(CallType.SOS)
                    ClickAction.CLOSE -> { /* close */
                    }

                    else -> logUnhandledOnFragmentResultDialogAction("HomeFragment", requestKey, action)
                }
            }

            "HomeFragment:road-side-call-dialog-request-key",
            "HomeFragment:road-side-tty-rtt-dialog-request-key" -> {
                when (action) {
                    ClickAction.CALL -> startCall(CallType.ROADSIDE)
                    ClickAction.CLOSE -> { /* close */
                    }

                    else -> logUnhandledOnFragmentResultDialogAction("HomeFragment", requestKey, action)
                }
            }

            "HomeFragment:background-restrictions-dialog-request-key" -> {
                when (action) {
                    // Closing the background-restrictions dialog finishes the whole activity, not
                    // just the dialog. The power-saver and Play services dialogs behave the same
                    // way.
                    ClickAction.CLOSE -> requireActivity().finish()
                    ClickAction.CONFIRM -> {
                        // Opens this app's own details page in system settings. The package URI is
                        // built from the running context's package name.
                        val intent = Intent(
                            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.parse("package:${requireContext().packageName}")
                        ).apply {
                            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                        }
                        startActivity(intent)
                    }
                    else -> logUnhandledOnFragmentResultDialogAction("HomeFragment", requestKey, action)
                }
            }

            "HomeFragment:roadside-request-selection-dialog-request-key" -> {
                when (action) {
                    ClickAction.CLOSE -> { /* close */ }
                    // CREATE and VIEW share one navigation. The clicked action and the current
                    // roadside session id go along in the bundle, so the roadside screen can tell
                    // which was chosen.
                    ClickAction.CREATE,
                    ClickAction.VIEW ->
                        viewModel.navigate(
                            R.id.action_nav_fragment_home_to_nav_roadside,
                            bundleOf(
                                "roadside-splash-session-id" to viewModel.roadsideSessionId,
                                "roadside-splash-session-action" to action,
                            )
                        )
                    else -> logUnhandledOnFragmentResultDialogAction("HomeFragment", requestKey, action)
                }
            }

            "HomeFragment:google-play-services-dialog-request-key" -> {
                when (action) {
                    // X was clicked so we should close the app rather than prompt again
                    ClickAction.CLOSE -> requireActivity().finish()
                    // Starts the Play services resolution flow. HomeMapListener variant 0 is the
                    // callback handed to it.
                    ClickAction.CONFIRM -> showPlayServicesResolution(requireContext(), HomeMapListener(this, 0))
                    else -> logUnhandledOnFragmentResultDialogAction("HomeFragment", requestKey, action)
                }
            }

            "HomeFragment:power-saver-dialog-request-key" -> {
                when (action) {
                    ClickAction.CLOSE -> requireActivity().finish()
                    ClickAction.CONFIRM -> {
                        val intent = Intent(Settings.ACTION_BATTERY_SAVER_SETTINGS).apply {
                            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                        }
                        startActivity(intent)
                    }
                    else -> logUnhandledOnFragmentResultDialogAction("HomeFragment", requestKey, action)
                }
            }

            "HomeFragment:home-screen-setup-error-dialog-request-key" -> {
                when (action) {
                    ClickAction.RETRY -> {
                        // Retry does nothing while a lifecycle session is already active.
                        // Otherwise it sends INIT only when no health check is scheduled, marks
                        // the session loaded, and sends ON_RESUME, the same sequence onResume
                        // uses.
                        val lifecycle = viewModel.lifecycleEvents
                        if (lifecycle.isActive()) return
                        if (!viewModel.isHealthCheckScheduled) {
                            lifecycle.handleEvent(LifecycleEvent.INIT)
                        }
                        viewModel.isSessionLoaded = true
                        lifecycle.handleEvent(LifecycleEvent.ON_RESUME)
                    }

                    ClickAction.CLOSE -> { /* close */
                    }

                    else -> logUnhandledOnFragmentResultDialogAction("HomeFragment", requestKey, action)
                }
            }

            "HomeFragment:terms-update-required-dialog-request-key" -> {
                when (action) {
                    ClickAction.CONFIRM -> viewModel.navigate(R.id.action_home_to_terms)
                    else -> logUnhandledOnFragmentResultDialogAction("HomeFragment", requestKey, action)
                }
            }

            "HomeFragment:privacy-update-required-dialog-request-key" -> {
                when (action) {
                    ClickAction.CONFIRM -> viewModel.navigate(R.id.action_home_to_privacy)
                    else -> logUnhandledOnFragmentResultDialogAction("HomeFragment", requestKey, action)
                }
            }

            "HomeFragment:legal-update-implied-consent-dialog-request-key" -> {
                when (action) {
                    ClickAction.CLOSE -> {
                        // Closing the implied-consent dialog counts as acceptance. The bootstrap
                        // data is read before the coroutine starts, so the launched call uses the
                        // value from click time.
                        val user = viewModel.userDataManager.bootstrapData
                        viewModel.scope.launch { viewModel.acceptLegalTerms(user) }
                    }
                    else -> logUnhandledOnFragmentResultDialogAction("HomeFragment", requestKey, action)
                }
            }

            "HomeFragment:crm-dialog-request-key" -> {
                // A CRM result carries a parcelable AlertAction. Without the action or its type,
                // nothing runs, including the onboarding check at the end.
                val alertAction = result.getParcelable<AlertAction>("alert_action")
                val type = alertAction?.type
                if (alertAction != null && type != null) {
                    // Reports the chosen action to the backend first, and only when the alert has
                    // an id. This runs whatever the local handling below does.
                    alertAction.crmAlertId?.let {
                        viewModel.scope.launch { viewModel.sendAlertAction(it, type) }
                    }
                    when (type) {
                        ActionType.LOGOUT -> logout(true)
                        ActionType.NATIVE_PHONE_CALL -> {
                            // A missing phone number, url or call type returns from
                            // onFragmentResult altogether. In that case the
                            // crm_shown_after_onboarding flag below is neither checked nor set.
                            val phoneNumber = alertAction.phoneNumber ?: return
                            startActivity(phoneCallUtil.dialIntent(phoneNumber))
                        }
                        ActionType.IN_APP_PHONE_CALL -> startCall(alertAction.callType ?: return)
                        ActionType.ENABLE_MOTO_COVERAGE -> {
                            // Written before startGallevoDetection, which reads
                            // "gallevo_vehicle_type" when it sets up detection.
                            viewModel.preferences.writeString("gallevo_vehicle_type", "NA")
                            startGallevoDetection()
                        }

                        ActionType.LAUNCH_BROWSER ->
                            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(alertAction.url ?: return)))

                        ActionType.LAUNCH_WEB_VIEW ->
                            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(alertAction.url ?: return)))

                        ActionType.REMIND_LATER,
                        ActionType.DISMISS_DIALOG,
                        ActionType.NOTIFICATION_PRESENTED -> Unit

                        ActionType.NAVIGATE_SCREEN -> {
                            // Navigates only when the screen resolves to a navigation path that
                            // converts to an Int destination id. A null screen or path skips
                            // navigation.
                            alertAction.screen?.getNavigationPath()?.toInt()?.let { viewModel.navigate(it) }
                        }

                        ActionType.ADD_CONTACT -> {
                            // Opens the system insert-contact screen with the alert's name and
                            // phone number filled in.
                            val intentSaveNewContact = Intent(ContactsContract.Intents.Insert.ACTION)
                            intentSaveNewContact.type = ContactsContract.RawContacts.CONTENT_TYPE
                            intentSaveNewContact.putExtra(ContactsContract.Intents.Insert.NAME, alertAction.contactName)
                            intentSaveNewContact.putExtra(ContactsContract.Intents.Insert.PHONE, alertAction.phoneNumber)
                            intentSaveNewContact.putExtra("finishActivityOnSaveCompleted", true)
                            startActivity(intentSaveNewContact)
                        }
                    }

                    // The first handled CRM dialog sets this flag once and re-runs
                    // showOnboardingDialogs. With the flag set, that call goes on to the
                    // save-to-contacts dialog instead of the onboarding prompt.
                    if(!viewModel.preferences.readBoolean("crm_shown_after_onboarding", false)) {
                        viewModel.preferences.writeBoolean("crm_shown_after_onboarding", true)
                        showOnboardingDialogs()
                    }
                }
            }

            "HomeFragment:save-to-contacts-dialog-request-key" -> {
                // Both choices record that the add-contact dialog was shown and re-run the
                // onboarding sequence. Only CONFIRM adds the contact first.
                when (action) {
                    ClickAction.CLOSE -> {
                        viewModel.onAddContactDialogShown()
                        showOnboardingDialogs()
                    }
                    ClickAction.CONFIRM -> {
                        addOnStarToContacts()
                        viewModel.onAddContactDialogShown()
                        showOnboardingDialogs()
                    }
                    else -> logUnhandledOnFragmentResultDialogAction(
                        "HomeFragment",
                        requestKey,
                        action
                    )
                }
            }

            else -> super.onFragmentResult(requestKey, result)
        }
    }

    /**
     * The body only calls the base implementation, so this override adds the HandlesAppEvent
     * annotation and nothing more.
     */
    @HandlesAppEvent
    override fun handleAppEvent(event: Any) {
        super.handleAppEvent(event)
    }

    /**
     * Must run before onViewCreated, onResume and onMapReady, since they use the binding, the view
     * model and the sheet behaviors set here. It returns the inflated root.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // The binding is first owned by the fragment, then reassigned to viewLifecycleOwner once
        // the view model is attached, so bound LiveData follows the view's lifecycle.
        dataBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_home, container, false)
        dataBinding.lifecycleOwner = this

        // The view model is created before startGallevoDetection and the observers below, because
        // all of them read it.
        viewModel = ViewModelFactoryProvider(this, viewModelFactory).get(HomeViewModel::class.java)
        (dataBinding as HomeScreenBinding).viewModel = viewModel
        dataBinding.lifecycleOwner = viewLifecycleOwner

        activityMainBinding = (requireActivity() as MainActivity).mainActivityBinding

        // Runs on every view creation. It only sets up detection when a context, a vehicle id and
        // an onboarded device are all present.
        startGallevoDetection()

        notificationBanner = dataBinding.notificationBanner
        viewModel.roadsideRequestEvents.observe(
            viewLifecycleOwner, FunctionObserver(16, HomeFragmentCallbacks(this, 0))
        )
        notificationBanner.bannerHeightListener.observe(
            viewLifecycleOwner, FunctionObserver(16, HomeFragmentCallbacks(this, 1))
        )

        memberDetailsSheet = dataBinding.memberSheet.root
        // Each of the three detail sheets starts hidden. Each gets a HomeBottomSheetCallback with
        // its own variant number: 1 for member, 0 for location, 2 for tow.
        memberDetailsBottomSheetBehavior = BottomSheetBehavior.from(memberDetailsSheet).apply {
            state = BottomSheetBehavior.STATE_HIDDEN
            setBottomSheetCallback(HomeBottomSheetCallback(this@HomeFragment, 1))
        }

        locationDetailsSheet = dataBinding.locationSheet.root
        locationDetailsBottomSheetBehavior =
            BottomSheetBehavior.from(locationDetailsSheet).apply {
                    state = BottomSheetBehavior.STATE_HIDDEN

                setBottomSheetCallback(HomeBottomSheetCallback(this@HomeFragment,0))
            }

        towServiceDetailsSheet = dataBinding.towSheet.root
        towServiceDetailsSheetBottomSheetBehavior =
            BottomSheetBehavior.from(towServiceDetailsSheet).apply {
                    state = BottomSheetBehavior.STATE_HIDDEN
                    setBottomSheetCallback(HomeBottomSheetCallback(this@HomeFragment, 2))
            }

        // The map-type, Alexa-unavailable, Santa and call sheets are each a BottomSheetDialog.
        // Each content view is inflated without a parent and bound to the same home view model.
        this.mapTypeSheetDialog = BottomSheetDialog(requireActivity())

        val sheetView =  DataBindingUtil.inflate<ViewDataBinding>(
            layoutInflater,
            R.layout.sheet_map_type,
            null,
            false
        ).apply {
            (this as ImageSheetBinding).viewModel = this@HomeFragment.viewModel
        }

        this.mapTypeSheetDialog.setContentView(sheetView.root)

        this.alexaSkillUnavailableDialog = BottomSheetDialog(requireActivity())

        val alexaSkillUnavailableSheetView =  DataBindingUtil.inflate<ViewDataBinding>(
            layoutInflater,
            R.layout.sheet_alexa_skill_unavailable,
            null,
            false
        ).apply {
            (this as SkillUnavailableBinding).viewModel = this@HomeFragment.viewModel
        }

        this.alexaSkillUnavailableDialog.setContentView(alexaSkillUnavailableSheetView.root)

        // Uses the same factory as the home view model, so the fragment scope decides the
        // IxraRoViewModel instance.
        val ixraRoViewModel = ViewModelFactoryProvider(this, viewModelFactory).get(IxraRoViewModel::class.java)

        alertController = IxraRoFragment(ixraRoViewModel)

        this.followSantaSheetDialog = BottomSheetDialog(requireActivity())

        val santaSheetView =  DataBindingUtil.inflate<ViewDataBinding>(
            layoutInflater,
            R.layout.sheet_follow_santa,
            null,
            false
        ).apply {
            (this as SantaCallBinding).viewModel = this@HomeFragment.viewModel
        }

        this.followSantaSheetDialog.setContentView(santaSheetView.root)

        // The call button's sheet (emergency, nurse line, account, app support); its rows set
        // navigationTarget, which HomeFragmentObserver 9 acts on.
        this.callSheetDialog = BottomSheetDialog(requireActivity())
        this.callSheetDialog.setContentView(DataBindingUtil.inflate<ViewDataBinding>(
            layoutInflater, R.layout.sheet_call, null, false
        ).apply { (this as CallSheetBinding).viewModel = this@HomeFragment.viewModel }.root)

        // Each HomeFragmentObserver gets this fragment and a distinct number. The same class
        // serves every LiveData here, with the number choosing the variant.
        dialogStore.callState.observe(viewLifecycleOwner, HomeFragmentObserver(this, 6))

        viewModel.roadsideStatusEvents.observe(viewLifecycleOwner, HomeFragmentObserver(this, 7))
        viewModel.mapSelectionEvents.observe(
            viewLifecycleOwner,HomeFragmentObserver( this,  8)
        )
        viewModel.navigationTarget.observe(
            viewLifecycleOwner,HomeFragmentObserver(this, 9)
        )
        viewModel.navigationEvents.observe(
            viewLifecycleOwner, HomeFragmentObserver(this, 10)
        )
        viewModel.errorEvents.observe(
            viewLifecycleOwner, HomeFragmentObserver(this, 11)
        )

        viewModel.liveMemberEvents.observe(
            viewLifecycleOwner, HomeFragmentObserver(this, 12)
        )

        viewModel.showFamilyPrompt.observe(
            viewLifecycleOwner, HomeFragmentObserver(this,  13)
        )
        viewModel.showVersionPrompt.observe(
            viewLifecycleOwner, FunctionObserver(16, HomeFragmentCallbacks(this, 5))
        )

        viewModel.callStarted.observe(
            viewLifecycleOwner, HomeFragmentObserver(this, 0)
        )
        viewModel.crmAlertEvents.observe(viewLifecycleOwner, HomeFragmentObserver(this, 1))
        viewModel.locationUpdates.observe(viewLifecycleOwner, HomeFragmentObserver(this, 2))
        viewModel.sosCallEvents.observe(viewLifecycleOwner, HomeFragmentObserver(this, 3))
        viewModel.emergencyEvents.observe(viewLifecycleOwner, HomeFragmentObserver(this, 4))
        viewModel.memberSheetConfig.observe(viewLifecycleOwner, HomeFragmentObserver(this, 17))
        viewModel.directionsAddress.observe(viewLifecycleOwner, HomeFragmentObserver(this, 18))

        // The isNetworkBusy observer is also kept in connectionObserver, not only passed to
        // observe.
        connectionObserver = HomeFragmentObserver( this, 5)
        viewModel.isNetworkBusy.observe(viewLifecycleOwner,connectionObserver)

        viewModel.refreshEvents.observe(
            viewLifecycleOwner, FunctionObserver(16, HomeFragmentCallbacks(this, 2))
        )
        viewModel.pendingDialogEvents.observe(
            viewLifecycleOwner, FunctionObserver(16, HomeFragmentCallbacks(this, 3))
        )
        viewModel.pendingActionEvents.observe(
            viewLifecycleOwner, FunctionObserver(16, HomeFragmentCallbacks(this, 4))
        )

        // When configured to reset on launch, the stored CRM retrieval timestamp is overwritten
        // with 0 each time the view is created.
        if (configuration.resetCrmTimerOnLaunch()) {
            PreferencesHelper(requireContext()).writeLong("last_crm_notification_retrieval_timestamp", 0L)
        }

        // If the map fragment exists, the progress indicator is turned off and the map is
        // requested asynchronously. onMapReady turns the indicator back on once the map arrives.
        childFragmentManager.findFragmentById(R.id.map)?.let { fragment ->
            viewModel.isProgressIndicatorShown.set(false)
            if (fragment is SupportMapFragment) {
                fragment.getMapAsync(this)
            }
        }

        // Publishes whether the device reports FEATURE_TELEPHONY. The non-null assertion throws if
        // the fragment has no context at this point.
        viewModel.telephonyAvailable.value = context?.packageManager
            ?.hasSystemFeature(PackageManager.FEATURE_TELEPHONY)!!

         //Register the result listeners
        registerDialogResultListeners()

        showOnboardingDialogs()

        // The device-details upload runs in the view model's scope, so it is not tied to this
        // view's lifecycle.
        viewModel.scope.launch { viewModel.uploadDeviceDetails() }

        // Flips the permission-screen first-time flag to false. The write happens only while the
        // flag still reads true, so later launches leave it alone.
        viewModel.preferences.apply {
            val key = "KEY_PERMISSION_SCREEN_IS_FIRST_TIME"
            if (readBoolean(key, true)) writeBoolean(key, false)
        }
        return dataBinding.root
    }

    /**
     * While onboarding is pending, shows the save-to-contacts dialog once the CRM dialog was shown,
     * otherwise requests the onboarding prompt
     */
    fun showOnboardingDialogs() {
        // Nothing happens once the "first time onboarding" preference is false. The method can be
        // called repeatedly, from onCreateView and from the CRM and save-to-contacts results.
        if (viewModel.preferences.readBoolean("first time onboarding", true)) {
            val crmShown = viewModel.preferences.readBoolean("crm_shown_after_onboarding", false)
            if (crmShown) {
                displaySaveOnStarToContactsDialog("HomeFragment:save-to-contacts-dialog-request-key")
            } else {
                viewModel.showOnboardingPrompt.value = true
            }
        }
    }

    /**
     * Removes the observers and the drawer listener attached for this view
     */
    override fun onDestroyView() {
        // Marks later view creations as not the first load before the view is torn down.
        viewModel.isFirstLoad = false

        // Detaches memberRefreshTask from dialogMediator, because that observer is not bound to
        // the view lifecycle.
        viewModel.dialogMediator.removeObserver(viewModel.memberRefreshTask)
        activity.let {
            if (it is MainActivity) {
            }
        }
        // Removes the listener that registerDialogResultListeners added, so the activity's drawer
        // holds no reference to this destroyed view.
        activityMainBinding.drawerLayout.removeDrawerListener(simpleDrawerListener)
        super.onDestroyView()
    }

    /**
     * Map setup runs only while the fragment is at least STARTED. A map delivered later than that
     * is not stored, and the map-dependent observers are not attached.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            map = googleMap
            map.uiSettings.apply {
                isMapToolbarEnabled = false
                isCompassEnabled = false
                isTiltGesturesEnabled = false
            }
            // The saved map type defaults to AUTO. valueOf throws if the stored string names no
            // MapType constant.
            setMapType(MapType.valueOf(viewModel.preferences.readString("map_type", "AUTO")!!))

            // A fresh map has no markers, so the marker maps and the accuracy circle are emptied
            // to match it.
            map.clear()
            accuracyCircle = null
            memberMarkers.clear()
            groupMarkers.clear()
            locationMarkers.clear()

            map.setOnMarkerClickListener(HomeMapListener(this, 1))
            map.setOnMapClickListener(HomeMapListener(this, 2))

            // Shows the progress indicator again, after onCreateView hid it.
            viewModel.isProgressIndicatorShown.set(true)
            viewModel.savedLocations.observe(viewLifecycleOwner, HomeFragmentObserver(this, 14))

            // combine the member locations with the local marker state
            val memberLocations = viewModel.memberLocations
            // Merges two sources into one pair. Each source's latest value is kept in a local
            // variable, and the pair is re-emitted when either changes. Example: the members emit
            // first, giving (members, null); then locationLiveData emits, giving (members,
            // locations).
            val combined = MediatorLiveData<Pair<Any?, Any?>>()
            var latestMembers: Any? = null
            var latestLocations: Any? = null
            combined.addSource(memberLocations) {
                latestMembers = it
                combined.value = Pair(latestMembers, latestLocations)
            }
            combined.addSource(locationLiveData) {
                latestLocations = it
                combined.value = Pair(latestMembers, latestLocations)
            }
            combined.observe(viewLifecycleOwner, HomeFragmentObserver(this, 15))

            viewModel.towServiceEvents.observe(viewLifecycleOwner, HomeFragmentObserver(this, 16))
            viewModel.selectedMemberEvents.observe(
                viewLifecycleOwner, FunctionObserver(16, HomeFragmentCallbacks(this, 6))
            )
            viewModel.mapFocusEvents.observe(
                viewLifecycleOwner, FunctionObserver(16, HomeFragmentCallbacks(this, 7))
            )

            map.setOnCameraMoveStartedListener(HomeMapListener(this, 3))
            map.setOnCameraMoveListener(HomeMapListener(this, 4))
            map.setOnCameraIdleListener(HomeMapListener(this, 5))

            // postValue delivers these on the main thread later, after the listeners and observers
            // above are in place.
            viewModel.navigationTarget.postValue(DefaultScreenState.MAP_READY)
            viewModel.isMapReady.postValue(true)
        }

        // Runs whether or not the map was accepted above. A member-widget entry stored by onResume
        // is selected at its saved latitude and longitude.
        val retainable = viewModel.userDataManager.localCache[RetainableKey.GROUP_MEMBER_WIDGET_DISPLAY_DATA]
        (retainable as? GroupMemberWidgetDisplayData)?.let { data ->
            viewModel.selectMember(data.userGuid, LatLng(data.lat, data.lng))
        }
    }

    /**
     * Stops location updates and detaches the view model from realtime data. This mirrors what
     * onResume starts.
     */
    override fun onPause() {
        viewModel.isLocationReady = false
        viewModel.locationProvider.stopLocationUpdates(viewModel.realtimeListener)

        // Removing only when present avoids touching the listener list when onResume never added
        // the view model.
        val realtimeListeners = viewModel.realtimeDataProcessor.listeners
        if (realtimeListeners.contains(viewModel)) {
            realtimeListeners.remove(viewModel)
        }

        // stop timeout tasks
        viewModel.memberTimeouts.apply { synchronized(this) {
            // Each pending member timeout is cancelled, then the map is emptied. The lock is the
            // map itself, so other blocks synchronizing on memberTimeouts cannot run while this
            // happens.
            keys.forEach { get(it)?.cancel() }
            clear()
        } }

        super.onPause()
    }

    /**
     * Runs on every return to the screen. Without all permissions, it routes to the permission
     * screen and skips tracking. It then clears notifications, refreshes user data, consumes a
     * stored deep link and shortcut arguments, and handles a clicked CRM notification.
     */
    override fun onResume() {
        super.onResume()

        with(viewModel.appPermissionManager) {
            viewModel.updateSafetyServiceStatus(hasAllPermissions())
            // The safety-service status is updated with the permission result before branching on
            // it.
            val requireCheckPermission =  !hasAllPermissions()

            val updateLiveEvent = viewModel.navigationTarget

            if(requireCheckPermission) {
                //needs permission check
                updateLiveEvent.value = DefaultScreenState.CHECK_PERMISSION
                // CHECK_PERMISSION is published before navigating to the revisit-permissions
                // screen. Location, activity and battery tracking stay off in this case.
                viewModel.navigate(R.id.nav_revisit_permissions)
            } else {
                // start activity recognition (if we have permission)
                if (!SdkVersions.isAndroid10OrNewer() ||
                    isPermissionGranted(Manifest.permission.ACTIVITY_RECOGNITION)
                ) {
                    // The ACTIVITY_RECOGNITION runtime permission exists only from Android 10.
                    // Older versions start activity updates unconditionally. The visit manager is
                    // added to the tracker's transitions and receives the current activity type at
                    // once.
                    val activityTracker = viewModel.activityTracker
                    activityTracker.startActivityUpdates()
                    val visitManager = viewModel.visitManager
                    activityTracker.registeredTransitions.add(visitManager)
                    visitManager.onUserActivityChanged(activityTracker.currentActivityType)
                }

                // start location tracking
                viewModel.locationProvider.startLocationUpdates(viewModel.realtimeListener, 3)
                // Set only after location updates start. onPause sets it back to false.
                viewModel.isLocationReady = true

                val lifecycleEvents = viewModel.lifecycleEvents
                // With no active session and none loaded yet, only ON_RESUME is sent. With no
                // active session but one already loaded, INIT is sent first unless a health check
                // is scheduled. An active session sends nothing.
                if (!lifecycleEvents.isActive() && !viewModel.isSessionLoaded) {
                    viewModel.isSessionLoaded = true
                    lifecycleEvents.handleEvent(LifecycleEvent.ON_RESUME)
                } else if (!lifecycleEvents.isActive()) {
                    if (!viewModel.isHealthCheckScheduled) {
                        lifecycleEvents.handleEvent(LifecycleEvent.INIT)
                    }
                    viewModel.isSessionLoaded = true
                    lifecycleEvents.handleEvent(LifecycleEvent.ON_RESUME)
                }

                viewModel.realtimeDataProcessor.addListener(viewModel)
                viewModel.roadsideStatusRelay.addListener(viewModel)

                // The geofence status is refreshed only while the ROADSIDE feature flag is off.
                if (!viewModel.isFeatureFlagEnabled(FeatureFlag.ROADSIDE)) {
                    viewModel.scope.launch { viewModel.updateGeofenceStatus() }
                }

                // monitor battery
                viewModel.batteryHelper.startMonitoring()

                // The MCR state is published last, so it replaces anything set earlier in this
                // branch.
                if(viewModel.configuration.shouldAlarmTriggerMcr()) {
                    updateLiveEvent.value = DefaultScreenState.MCR
                }
            }
        }

        // All app notifications are cleared on every resume, whether or not permissions are
        // granted.
        viewModel.appNotificationManager.clearAll()

        // The value true is posted to navigationEvents on every resume.
        viewModel.navigationEvents.value = true

        // User data is refreshed on a background dispatcher, and only when an id token is present.
        if (viewModel.authManager.hasIdToken()) {
            viewModel.scope.launch(Dispatchers.Default) { viewModel.refreshUserData() }
        }

        val deepLinkPreferences = viewModel.deepLinkStore.preferences
        // The stored deep link is read and then deleted at once, so it is handled on one resume
        // only. A null or empty value leads to no navigation.
        val storedDeepLink = deepLinkPreferences.readString("deep_link_data", "")
        deepLinkPreferences.clearKey("deep_link_data")
        val deepLink = if (storedDeepLink.isNullOrEmpty()) "" else storedDeepLink
        if (deepLink.isNotEmpty()) {
            val destination = DeepLinks.resolveDestination(deepLink)
            if (destination != 0) {
                // A destination of 0 means the link was not resolved. The add-group-member
                // destination also needs a profile role for which currentUserIsAdmin is true.
                if (destination != R.id.action_nav_fragment_home_to_addGroupMemberFragment) {
                    viewModel.navigate(destination)
                } else {
                    val role = viewModel.userDataManager.userProfile?.role
                    if (role != null && currentUserIsAdmin(role)) {
                        viewModel.navigate(destination)
                    }
                }
            }
        }

        // The location and tow sheets are hidden on every resume. The member sheet is left as it
        // is.
        with(locationDetailsBottomSheetBehavior) {
            state = BottomSheetBehavior.STATE_HIDDEN
        }

        with(towServiceDetailsSheetBottomSheetBehavior) {
            state = BottomSheetBehavior.STATE_HIDDEN
        }

        // Reloads the map type from preferences, defaulting to AUTO. The property is assigned
        // directly, so no circle recolor or map change happens here.
        mapType = MapType.valueOf(viewModel.preferences.readString("map_type", "AUTO")!!)
        // Called again on every resume. It replaces the drawer listener rather than adding a
        // second one.
        registerDialogResultListeners()

        val bundle = arguments
        when {
            // Only the first matching shortcut argument is handled. Its key is removed, so a later
            // resume with the same arguments does not repeat it.
            bundle?.get("ACTION_ROADSIDE") == HomeShortcutAction.ROADSIDE -> {
                // the bundle action is no longer necessary after handling
                arguments?.remove("ACTION_ROADSIDE")
                viewModel.startRoadside()
            }
            bundle?.get("ACTION_ON_STAR") == HomeShortcutAction.ON_STAR    -> {
                arguments?.remove("ACTION_ON_STAR")
                viewModel.apply {
                    navigationTarget.value = DefaultScreenState.ON_STAR
                    logAdobeAction(GuardianAdobeEvents.OG_HOME_SCREEN_TAP_CALL_ONSTAR_ACTION_ADOBE)
                }
            }
            bundle?.get("ACTION_SOS") == HomeShortcutAction.SOS  -> {
                arguments?.remove("ACTION_SOS")
                viewModel.apply {
                    navigationTarget.value = DefaultScreenState.SOS
                    logAdobeAction(GuardianAdobeEvents.OG_HOME_SCREEN_TAP_CALL_EMERGENCY_ACTION_ADOBE)
                }
            }
            // The member-widget data is moved from the arguments into the local cache, where
            // onMapReady reads it to select that member.
            bundle?.get("ACTION_MEMBER_DETAIL_SHEET") is GroupMemberWidgetDisplayData -> {
                viewModel.apply {
                    val data = arguments?.get("ACTION_MEMBER_DETAIL_SHEET") as GroupMemberWidgetDisplayData?
                    userDataManager.localCache[RetainableKey.GROUP_MEMBER_WIDGET_DISPLAY_DATA] = data!!
                    arguments?.remove("ACTION_MEMBER_DETAIL_SHEET")
                }
            }
        }
        // CRM notifications are fetched on resume whenever the configuration asks for it.
        if (configuration.shouldTriggerCrmNotification()) {
            viewModel.scope.launch {
                viewModel.fetchCrmNotifications()
            }
        }
        // For a clicked CRM notification, the notification is marked presented when it has an id,
        // and the click is reported with its campaign id. Then all arguments are cleared, so the
        // click is handled once.
        if(bundle != null && bundle.getBoolean("CLICK_CRM_NOTIFICATION")) {
            val notification = arguments?.getParcelable<CrmNotification>("crm-notification")
            notification?.let {
                val id = it.id
                if (id != null) {
                    viewModel.scope.launch { viewModel.presentNotification(id) }
                }
                // hasPendingUpdate is set whether or not the notification has an id.
                viewModel.hasPendingUpdate = true
                val campaignId = it.campaignId
                viewModel.scope.launch(Dispatchers.Main) { viewModel.onCrmNotificationClicked(campaignId) }
            }
            arguments?.clear()
        }
    }

    /**
     * Logs the home screen state, announces "Home Screen" for accessibility, and creates the
     * roadside call helper.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        logAdobeState(GuardianAdobeEvents.OG_HOME_SCREEN_STATE_ADOBE)
        DispatchingHelper.announceForAccessibility(requireContext(), "Home Screen")
        // Needs phoneCallUtil to be set before the view is created.
        callHelper = RoadsidePhoneCallHelper(this, phoneCallUtil)
    }

    /**
     * Reset the map painting area
     * @see GoogleMap.setPadding
     */
    fun resetMapPadding() {
        map.setPadding(0, 0, 0, 0)
    }

    /**
     * Returns the alpha used for the member circles, depending on the map type
     */
    fun getCameraPadding(includeNotificationBanner: Boolean): Int {
        // Hybrid maps get 102 whatever the argument. updateCircleColors passes true, so its
        // circles get 102 on hybrid and 38 otherwise.
        return if (map.mapType == GoogleMap.MAP_TYPE_HYBRID) {
            102
        } else if (includeNotificationBanner) {
            38
        } else {
            77
        }
    }

    /**
     * While the map type is AUTO, switches between the street and the hybrid view by zoom level
     */
    fun updateAutoMapType() {
        if (this.mapType == MapType.AUTO) {
            var update = false
            // Above the zoom threshold, a normal map switches to hybrid. In this branch the type
            // was NORMAL, so update becomes true.
            if (map.cameraPosition.zoom > 18.424389203790053 && map.mapType == GoogleMap.MAP_TYPE_NORMAL) {
                update = map.mapType != GoogleMap.MAP_TYPE_HYBRID
                map.mapType = GoogleMap.MAP_TYPE_HYBRID
            }

            // Below the threshold, hybrid switches back to normal. At exactly the threshold,
            // neither branch changes the type.
            if (map.cameraPosition.zoom < 18.424389203790053 && map.mapType == GoogleMap.MAP_TYPE_HYBRID) {
                update = map.mapType != GoogleMap.MAP_TYPE_NORMAL
                map.mapType = GoogleMap.MAP_TYPE_NORMAL
            }
            // Circles are recolored only when the type actually switched, since the alpha depends
            // on it.
            if(update) updateCircleColors()
        }
    }

    fun dismissCallSheet() {
        // Guards against a call made before onCreateView has built the sheet.
        if (this::callSheetDialog.isInitialized) {
            callSheetDialog.dismiss()
        }
    }

    /**
     * Starts an in-app call of the given type, unless a cellular call is active
     */
    fun startCall(type: CallType) {
        // During an active cellular call, no in-app call starts; an error dialog is shown instead.
        if (!phoneCallUtil.isCallActive()) {
            dismissCallSheet()
            // With TTY/RTT and the EMERCHAT flag both on, the call goes to EmerChatActivity
            // through the result launcher. Otherwise CallActivity starts without a result. Both
            // receive the call type under CALL_TYPE_KEY.
            if (viewModel.isTtyRttEnabled() && viewModel.isFeatureFlagEnabled(FeatureFlag.EMERCHAT)) {
                val intent = Intent(context, EmerChatActivity::class.java)
                intent.putExtra("CALL_TYPE_KEY", type)
                emerChatLauncher.launch(intent)
            } else {
                val intent = Intent(context, CallActivity::class.java)
                intent.putExtra("CALL_TYPE_KEY", type)
                startActivity(intent)
            }
        } else {
            this.presentDialog(
                DialogRequest(message = ParcelableInt(R.string.dialog_error_cellular_call_active))
            )
        }
    }

    /**
     * Initialize Gallevo SDK with the vehicle id and the stored vehicle type
     */
    fun startGallevoDetection() {

        // Detection needs a context, a vehicle id, and a device the cache reports as onboarded. If
        // any is missing, the call does nothing.
        if(context != null && viewModel.gallevoVehicleId != null) {
            if(customerRepository.cache.isDeviceOnboarded()) {
                // The vehicle type is read from preferences with "CAR" as the default. The
                // ENABLE_MOTO_COVERAGE branch writes "NA" there just before calling this.
                ActivityInjector.setupGallevo(requireContext(), viewModel.gallevoVehicleId!!, HomeMapListener(this,6), customerRepository.cache.preferencesHelper.readString(
                    "gallevo_vehicle_type", "CAR")
                )
            }

        }
    }

    /**
     * Re-registers the dialog result keys and replaces the drawer listener. It is called from both
     * onCreateView and onResume.
     */
    fun registerDialogResultListeners(){
        // Any earlier listener is removed before the new one is added, so repeated calls leave
        // exactly one HomeDrawerListener on the drawer.
        if (this::simpleDrawerListener.isInitialized) {
            activityMainBinding.drawerLayout.removeDrawerListener(simpleDrawerListener)
        }
        simpleDrawerListener = HomeDrawerListener(this)
        activityMainBinding.drawerLayout.addDrawerListener(simpleDrawerListener)
        // Every key whose dialog reports back must be in this list, or onFragmentResult never sees
        // its result.
        setFragmentResultListeners(
            *arrayOf(
                "HomeFragment:background-restrictions-dialog-request-key",
                "HomeFragment:call-provider-dialog-request-key",
                "HomeFragment:google-play-services-dialog-request-key",
                "HomeFragment:home-screen-setup-error-dialog-request-key",
                "HomeFragment:power-saver-dialog-request-key",
                "HomeFragment:privacy-update-required-dialog-request-key",
                "HomeFragment:road-side-call-dialog-request-key",
                "HomeFragment:roadside-request-selection-dialog-request-key",
                "HomeFragment:road-side-tty-rtt-dialog-request-key",
                "HomeFragment:save-to-contacts-dialog-request-key",
                "HomeFragment:sos_alert-tty-rtt-dialog-request-key",
                "HomeFragment:sos-emergency-chat-dialog-request-key",
                "HomeFragment:emergency_chat_thank_you_dialog",
                "HomeFragment:sos-call-dialog-request-key",
                "HomeFragment:terms-update-required-dialog-request-key",
                "HomeFragment:crm-dialog-request-key",
                "HomeFragment:legal-update-implied-consent-dialog-request-key",
                "HomeFragment:santa-dialog-sheet-request-key",
            )
        )
    }

    /**
     * Applies the given map type and updates the circle colors when it changed
     */
    fun setMapType(mapTypeItem: MapType) {
        // The recolor decision is based on the previous MapType value. This is compared before the
        // property is overwritten.
        val shouldUpdateCircles = mapType != mapTypeItem
        mapType = mapTypeItem

        map.mapType = when(mapTypeItem){
            MapType.AUTO -> {
                // AUTO picks its starting type from the current zoom, with the same threshold as
                // updateAutoMapType. Example: zoom 19 gives hybrid, and zoom 15 gives normal.
                if (map.cameraPosition.zoom > 18.424389203790053) {
                    GoogleMap.MAP_TYPE_HYBRID
                } else {
                    GoogleMap.MAP_TYPE_NORMAL
                }
            }
            MapType.STREET -> GoogleMap.MAP_TYPE_NORMAL
            MapType.SATELLITE -> GoogleMap.MAP_TYPE_HYBRID
        }

        if(shouldUpdateCircles) updateCircleColors()
        // The map-type sheet is dismissed after every change, including the one made from
        // onMapReady.
        mapTypeSheetDialog.dismiss()
    }

    fun updateCircleColors() {
        // Every circle gets the same dodger blue fill. Its alpha comes from getCameraPadding(true)
        // for the current map type.
        for (pair in circlesByGuid.values) {
            val circle = pair.second
            circle.fillColor = ColorUtils.setAlphaComponent(
                resources.getColor(R.color.dodger_blue, null),
                getCameraPadding(true)
            )
        }
    }

    fun zoomToAllMarkers() {
        // Collects the positions of circle markers, saved locations, groups and members into one
        // list.
        val merged = groupMarkers.values.map { it.position } + memberMarkers.values.map { it.position }
        val withLocations = locationMarkers.values.map { it.position } + merged
        val points = circlesByGuid.values.map { it.first.position } + withLocations
        // No points shows the US center at zoom 2. One point centers on it at zoom 15. Two or more
        // fit a bounds that includes them all, with 300 pixels of padding.
        when (points.size) {
            0 -> animateToLocation(usCenter, 2.0f)
            1 -> animateToLocation(points.first(), 15.0f)
            else -> {
                val builder = LatLngBounds.builder()
                points.forEach(builder::include)
                val bounds = builder.build()
                // Any exception from the bounds update falls back to the US center at zoom 2. One
                // example is an update made before the map view has been laid out.
                try {

                    // try to update camera to show all markers
                    map.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 300))
                } catch (e: Exception) {
                    animateToLocation(usCenter, 2.0f)
                }
            }
        }
    }

    /**
     * Animates the camera to center on the given point at the given zoom level.
     */
    fun animateToLocation(location: LatLng, zoom: Float) {
        map.animateCamera(CameraUpdateFactory.newLatLngZoom(location, zoom))
    }
}
