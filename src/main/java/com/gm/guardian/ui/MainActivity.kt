/*
 * Hosts the app's single navigation graph behind a toolbar and a side drawer, and picks the
 * graph's start screen in onCreate before the graph is set. The choice depends on onboarding,
 * eligibility, session, country, permission and sign-in state. Widget and notification intents
 * pass through handleIntent, which runs from onCreate (through onNewIntent), on each later intent,
 * and on resume when an ID token exists; they become navigations to home carrying a bundle.
 * Screens call back through updateNavBar, the drawer menu helpers and signOutDialog, and
 * currentFragment finds the visible screen for back handling and dialogs. Lifecycle callbacks also
 * drive store update checks, the battery-low receiver, MobileCore lifecycle calls and a call-ended
 * check.
 */
package com.gm.guardian.ui

import android.appwidget.AppWidgetManager
import android.content.ClipData
import android.content.ClipboardManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.WindowManager
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.Toolbar
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.databinding.DataBindingUtil
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.NavGraph
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.NavigationUI
import androidx.work.WorkManager
import call.CallUtil
import com.adobe.marketing.mobile.MobileCore
import com.appsflyer.AppsFlyerLib
import com.gm.guardian.data.local.Configuration
import com.gm.guardian.data.local.GroupMemberWidgetDisplayData
import com.gm.guardian.data.local.GuardianAdobeEvents
import com.gm.guardian.data.local.OverlayType
import com.gm.guardian.data.local.PreferencesHelper
import com.gm.guardian.data.remote.guardian.model.crm.CrmNotification
import com.gm.guardian.data.remote.model.ScreenOverlay
import com.gm.guardian.ui.home.HomeFragment
import com.gm.guardian.util.ActivityWindowFlags
import com.gm.guardian.util.AttributionListener
import app.core2.MultiCallback
import com.gm.guardian.util.DeviceUtil
import com.gm.guardian.util.FeatureFlag
import com.google.android.material.navigation.NavigationView
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import com.onstar.guardian.R
import app.binding2.MainDrawerBinding
import app.binding2.MainHeaderBinding
import app.review.BaseActivity
import app.review.BaseFragment
import app.review.FunctionObserver
import fenvizo.textNavHelp
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import dialog.ButtonStyle
import dialog.ClickAction
import dialog.DialogButton
import dialog.DialogConfig
import com.gm.guardian.util.ParcelableInt
import app.support3.HelpFragment
import app.support3.HelpViewModel
import javax.inject.Inject
import app.avatar.MainActivityCallback
import app.avatar.MainDrawerListener
import app.avatar.PlanType
import main.PushNotificationTokenLogger
import progress.ProgressProvider
import app.driving.BatteryLevelReceiver
import sheet.ActionSheet
import state.FeatureFlagsState
import app.account.AccountState
import widget.NearMeWidgetActionListener
import worker.WidgetWorkManager

/**
 * androidInjector() returns the injected dispatcher, as HasAndroidInjector requires. The progress
 * methods show and hide the content frame, and drawer taps come to onNavigationItemSelected
 * because onCreate sets this activity as the NavigationView's listener.
 */
class MainActivity : BaseActivity(), HasAndroidInjector, ProgressProvider,
    NavigationView.OnNavigationItemSelectedListener, NearMeWidgetActionListener {

    /**
     * Filled by injection. onCreate reads viewModelFactory, workManager, configuration and
     * pushNotificationTokenLogger, so injection must be done before then, or the lateinit access
     * throws.
     */
    @Inject
    lateinit var androidInjector: DispatchingAndroidInjector<Any>
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    @Inject
    lateinit var configuration: Configuration
    @Inject
    lateinit var workManager: WorkManager
    @Inject
    lateinit var pushNotificationTokenLogger: PushNotificationTokenLogger
    @Inject
    lateinit var preferencesHelper: PreferencesHelper
    @Inject
    lateinit var userDataManager: AccountState
    @Inject
    lateinit var appsFlyerUtil: AttributionListener
    /**
     * Created in onCreate from the application context, then used by onResume's update check and
     * by startInAppUpdate.
     */
    lateinit var appUpdateManager: AppUpdateManager
    /**
     * Registered in onCreate and unregistered in onDestroy, so each activity instance registers
     * exactly one receiver and releases it.
     */
    private lateinit var batteryLevelReceiver: BatteryLevelReceiver

    /**
     * Its only top-level destination is nav_fragment_home. There, the Up icon belongs to the
     * drawer (see onOptionsItemSelected).
     */
    private lateinit var appBarConfiguration: AppBarConfiguration
    /**
     * Set in onCreate from the NavHostFragment. handleIntent navigates with it, which is why
     * onCreate calls onNewIntent only after setGraph.
     */
    lateinit var navController: NavController
    lateinit var mainViewModel: MainViewModel
    lateinit var mainActivityBinding: MainDrawerBinding
    /**
     * Built in onCreate around the activity-scoped HelpViewModel.
     */
    lateinit var deepLinkState: HelpFragment
    /**
     * The current screen's nav bar settings (updateNavBar); all null until a screen hands them over.
     */
    var uiState: FeatureFlagsState = FeatureFlagsState(null, null, null, null, null, null, null, null)

    // The progress overlay (the content frame) as account loading shows and hides it.
    override fun showProgressBar() { mainActivityBinding.contentFrame.visibility = android.view.View.VISIBLE }

    /**
     * GONE takes the frame out of layout, rather than just making it invisible.
     */
    override fun hideProgressBar() { mainActivityBinding.contentFrame.visibility = android.view.View.GONE }

    override fun androidInjector(): AndroidInjector<Any> {
        return androidInjector
    }

    /**
     * Only OUT_OF_BOUNDS acts; every other overlay type is ignored. With no visible screen,
     * nothing is shown. The visible screen must be a BaseFragment, because the cast is unchecked.
     * This request key differs from the LOGOUT_REQUEST_KEY used by the drawer's sign-out item.
     */
    fun showScreenOverlay(screenOverlay: ScreenOverlay) {
        when (screenOverlay.overlayType) {
            OverlayType.OUT_OF_BOUNDS -> {
                val fragment = currentFragment
                if (fragment != null) {
                    (fragment as BaseFragment<*, *>).presentDialog(
                        signOutDialog("BaseFragment:logout-dialog-overlay-request-key")
                    )
                }
            }
            else -> Unit
        }
    }

    /**
     * The sign-out question; its Log out button answers LOGOUT under requestKey, which
     * BaseFragment.onFragmentResult turns into the view model's logout.
     */
    fun signOutDialog(requestKey: String) = DialogConfig(
        requestKey = requestKey,
        title = ParcelableInt(R.string.signout_dialog_title),
        message = ParcelableInt(R.string.signout_dialog_message),
        buttons = arrayOf(
            DialogButton(ParcelableInt(R.string.global_button_logout), ClickAction.LOGOUT),
            DialogButton(ParcelableInt(R.string.global_button_goBack), ClickAction.CLOSE, ButtonStyle.PRIMARY_OUTLINED_INVERTED)
        )
    )

    // Registered as the activity is made: the result registry refuses a registration once the
    // activity has started, and the update is started from onResume or an API error.
    private val inAppUpdateLauncher =
        registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { }

    /**
     * The flow is IMMEDIATE, and the shared launcher's callback is empty, so the flow's result is
     * not acted on here.
     */
    fun startInAppUpdate(appUpdateInfo: AppUpdateInfo) {
        val updateResultLauncher =
            inAppUpdateLauncher
        appUpdateManager.startUpdateFlowForResult(
            appUpdateInfo,
            updateResultLauncher,
            AppUpdateOptions.newBuilder(AppUpdateType.IMMEDIATE).build()
        )
    }

    /**
     * The store's answer to an update check made after the backend refused this app version
     * (AppUpdateNotifier.handleAuthError): an offered update runs as an immediate in-app update.
     */
    fun onSuccessfulAppUpdateInfo(appUpdateInfo: AppUpdateInfo) = MainActivityCallback(this, 0).invoke(appUpdateInfo)

    /**
     * The current screen's nav bar settings, handed over by its BaseFragment as its view is made. The
     * toolbar's help link (the persistent help link) shows where the screen asks for help.
     */
    fun updateNavBar(navBarConfiguration: FeatureFlagsState) {
        // Stored before the help link is updated. A null shouldShowHelpButton counts as false, so
        // the link shows only when the screen asks for it and MOB_PERSISTENTHELPLINK is on.
        uiState = navBarConfiguration
        mainActivityBinding.textNavHelp.visibility = if (navBarConfiguration.shouldShowHelpButton == true &&
            mainViewModel.isFeatureFlagEnabled(FeatureFlag.MOB_PERSISTENTHELPLINK)) android.view.View.VISIBLE else android.view.View.GONE
    }

    /**
     * The bundle key is the action string itself. For ACTION_MEMBER_DETAIL_SHEET, putParcelable
     * uses the same key and so replaces the ActionSheet with the member data. The intent must
     * carry MEMBER_DATA, or the non-null cast throws.
     */
    private fun openActionDestination(action: String, actionSheet: ActionSheet, intent: Intent) {
        val bundle: Bundle = Bundle()
        bundle.putSerializable(action, actionSheet)
        if (action == "ACTION_MEMBER_DETAIL_SHEET") {
            val memberData = intent.extras?.get("MEMBER_DATA") as GroupMemberWidgetDisplayData
            bundle.putParcelable(action, memberData)
        }
        // Clearing the action means a later handleIntent on this same intent object (onResume
        // passes the activity's intent) finds no action and does not navigate again.
        intent.action = null
        navController.navigate(R.id.action_go_home, bundle, null)
    }

    /**
     * findItem gives null for an id that is not in the drawer menu, and setting isVisible on null
     * throws. The menu must therefore be inflated and contain the id.
     */
    fun showMenuItem(menuItemId: Int) {
        val menuItem = mainActivityBinding.navigationView.menu.findItem(menuItemId)
        menuItem.isVisible = true
    }

    /**
     * true shows the given icon, or the close X when none is given. false removes the navigation
     * icon entirely.
     */
    fun setToolbarNavigationIcon(state: Boolean, navigationIcon: Int?) {
        when (state) {
            true -> mainActivityBinding.toolbar.setNavigationIcon(
                navigationIcon ?: R.drawable.uicore_ic_close_modal_x
            )
            false -> {
                mainActivityBinding.toolbar.navigationIcon = null
            }
        }
    }

    fun hideMenuItem(menuItemId: Int) {
        val menuItem = mainActivityBinding.navigationView.menu.findItem(menuItemId)
        menuItem.isVisible = false
    }

    /**
     * Plans follow customer eligibility, saved locations follow whether an ID token exists, the
     * debug entry is always hidden, and feedback follows the INSTABUG flag. The menu must be
     * inflated first; onCreate calls this only after inflateMenu.
     */
    fun updateMenuVisibility() {
        if (mainViewModel.isCustomerEligible()) {
            showMenuItem(R.id.nav_fragment_plans)
        } else {
            hideMenuItem(R.id.nav_fragment_plans)
        }
        if (mainViewModel.authManager.hasIdToken()) {
            showMenuItem(R.id.nav_saved_locations)
        } else {
            hideMenuItem(R.id.nav_saved_locations)
        }
        mainViewModel.authManager.hasIdToken()
        hideMenuItem(R.id.nav_debug_menu)
        if (mainViewModel.isFeatureFlagEnabled(FeatureFlag.INSTABUG)) {
            showMenuItem(R.id.nav_fragment_feedback)
        } else {
            hideMenuItem(R.id.nav_fragment_feedback)
        }
    }

    // Refreshes the widgets only when at least one of them is placed
    fun updateWidgets(appWidgetManager: AppWidgetManager) {
        // Each element is cast to Class when it is checked, so a non-Class element throws. any
        // stops at the first class that has placed widget ids.
        val widgetClasses = androidx.datastore.preferences.protobuf.h_2.v() as Iterable<*>
        if (widgetClasses.any { widgetClass ->
                appWidgetManager.getAppWidgetIds(ComponentName(this, widgetClass as Class<*>)).isNotEmpty()
            }
        ) {
            // One chained piece of work is enqueued, however many widget classes have ids.
            WidgetWorkManager.continueWidgetWork(WidgetWorkManager.beginWidgetWork(workManager)).enqueue()
        }
    }

    /**
     * The drawer closes first, and each listed item logs its own Adobe action before anything else
     * happens. Items that are not listed log nothing.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        val drawer = mainActivityBinding.drawerLayout
        drawer.closeDrawers()
        when (item.itemId) {
            R.id.nav_fragment_my_family -> {
                mainViewModel.logAdobeAction(GuardianAdobeEvents.OG_ACCOUNT_MENU_TAP_MY_FAMILY_ACTION_ADOBE)
            }
            R.id.nav_saved_locations -> {
                mainViewModel.logAdobeAction(GuardianAdobeEvents.OG_ACCOUNT_MENU_TAP_MY_LOCATION_ACTION_ADOBE)
            }
            R.id.nav_settings -> {
                mainViewModel.logAdobeAction(GuardianAdobeEvents.OG_ACCOUNT_MENU_TAP_SETTINGS_ACTION_ADOBE)
            }
            R.id.nav_fragment_auth ->{
                mainViewModel.logAdobeAction(GuardianAdobeEvents.OG_ACCOUNT_MENU_TAP_SIGN_OUT_ACTION_ADOBE)
            }
            R.id.nav_fragment_plans -> {
                mainViewModel.logAdobeAction(GuardianAdobeEvents.OG_ACCOUNT_MENU_TAP_PLANS_ACTION_ADOBE)
            }
        }
        // Sign-out only opens the confirmation dialog. Returning false keeps the item from showing
        // as selected, and no navigation happens.
        if (item.itemId == R.id.nav_fragment_auth) {
            if (currentFragment != null) {
                (currentFragment as BaseFragment<*, *>).presentDialog(signOutDialog(BaseFragment.LOGOUT_REQUEST_KEY))
            }
            return false
        }
        // Tries to navigate to the destination that matches the item id. If none matches, it falls
        // back to the activity's options-item handling.
        return NavigationUI.onNavDestinationSelected(item, navController) || super.onOptionsItemSelected(item)
    }

    /**
     * Results for request code 4001 stop here, and every other code goes on to the default
     * handling.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode != REQUEST_IN_APP_UPDATE) {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * The screen decides first: handleBackButton returning true lets the default back run, and
     * false means the screen handled back itself. Screens that are not a BaseFragment always get
     * the default back.
     */
    override fun onBackPressed() {
        val baseFragment: BaseFragment<*, *>? = currentFragment as? BaseFragment<*, *>
        if (baseFragment != null) {
            if (baseFragment.handleBackButton()) {
                super.onBackPressed()
            }
        } else {
            super.onBackPressed()
        }
    }

    /**
     * installSplashScreen comes before super.onCreate. Passing null to super.onCreate means no
     * fragment state from an earlier instance is restored, and the graph is rebuilt below.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        installSplashScreen()
        super.onCreate(null)
        mainActivityBinding = DataBindingUtil.setContentView(this, R.layout.activity_main)
        mainViewModel = ViewModelProvider(this, viewModelFactory).get(MainViewModel::class.java)
        mainActivityBinding.viewModel = mainViewModel
        // Inflated without attaching, then added as a header view, and it shares the activity's
        // view model.
        val navigationViewHeaderLayoutBinding: MainHeaderBinding = DataBindingUtil.inflate<MainHeaderBinding>(layoutInflater, R.layout.nav_view_header, mainActivityBinding.navigationView, false)
        val navigationView: NavigationView = mainActivityBinding.navigationView
        navigationView.addHeaderView(navigationViewHeaderLayoutBinding.root)
        navigationViewHeaderLayoutBinding.viewModel = mainViewModel

        appUpdateManager = AppUpdateManagerFactory.create(applicationContext)
        val toolbar: Toolbar = mainActivityBinding.toolbar
        setSupportActionBar(toolbar)
        // Assumes nav_host_fragment is a NavHostFragment; the cast throws otherwise.
        navController = (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController
        // Inflated but not yet set. Its start destination has to be chosen before setGraph, which
        // navigates to it.
        val graph: NavGraph = navController.navInflater.inflate(R.navigation.nav_guardian_app)
        // Used when none of the checks below picks another screen.
        var startDestination = R.id.nav_home
        // Azure sign-in path. Without an MSAL account, MSAL is initialized; with an account and an
        // ID token, the account is loaded and its refresh result goes to the view model.
        if (mainViewModel.isAzureWebLoginEnabled()) {
            if (mainViewModel.isAzureWebLoginEnabled() && mainViewModel.authManager.msalAccount == null) {
                mainViewModel.msalRepository.initialize(
                    this, { mainViewModel.onMsalError(it) },
                    { mainViewModel.onMsalLogin() }
                )
            } else if (mainViewModel.authManager.hasIdToken()) {
                mainViewModel.msalRepository.loadAccount(
                    { mainViewModel.onMsalRefreshError(it) },
                    { mainViewModel.onMsalRefresh(it) }
                )
            }
            // For an active, eligible, onboarded user, widget work is queued and then the first
            // missing piece wins. For example, an empty countryCode goes to country selection even
            // when permissions are also missing; next come permissions, then MSAL onboarding
            // without an ID token, and otherwise nav_home.
            if (mainViewModel.userDataManager.isDeviceOnboarded() && mainViewModel.isCustomerEligible() &&
                mainViewModel.isSessionActive()
            ) {
                val appWidgetManager: AppWidgetManager = AppWidgetManager.getInstance(this)
                WidgetWorkManager.enqueue(workManager)
                updateWidgets(appWidgetManager)
                val countryCode = mainViewModel.userDataManager.profile?.countryCode
                if (countryCode.isNullOrEmpty()) {
                    startDestination = R.id.nav_revisit_country_selection
                } else if (!mainViewModel.appPermissionManager.hasAllPermissions()) {
                    startDestination = R.id.nav_revisit_permissions
                } else if (!mainViewModel.authManager.hasIdToken()) {
                    startDestination = R.id.nav_msal_onboarding
                }
                graph.setStartDestination(startDestination)
            } else {
                navigateToOnboarding(graph)
            }
        } else if (mainViewModel.userDataManager.isDeviceOnboarded() && mainViewModel.isCustomerEligible() &&
            mainViewModel.isSessionActive()
        ) {
            val appWidgetManager: AppWidgetManager = AppWidgetManager.getInstance(this)
            WidgetWorkManager.enqueue(workManager)
            updateWidgets(appWidgetManager)

            val userProfile = mainViewModel.userDataManager.profile
            val countryCode = userProfile?.countryCode
            if (countryCode.isNullOrEmpty()) {
                startDestination = R.id.nav_revisit_country_selection
            } else if (!mainViewModel.appPermissionManager.hasAllPermissions()) {
                startDestination = R.id.nav_revisit_permissions
            } else {
                mainViewModel.authManager.hasIdToken()
            }
            graph.setStartDestination(startDestination)
        } else {
            navigateToOnboarding(graph)
        }
        // Setting the graph here starts navigation at the chosen destination, with no start
        // arguments.
        navController.setGraph(graph, null)

        val drawerLayout: DrawerLayout = mainActivityBinding.drawerLayout
        drawerLayout.addDrawerListener(MainDrawerListener(this))
        this.appBarConfiguration = AppBarConfiguration.Builder(setOf(R.id.nav_fragment_home)).setOpenableLayout(drawerLayout).build()
        // Both observers are tied to this activity's lifecycle, so they stop when it is destroyed.
        mainViewModel.navigationAction.observe(this, FunctionObserver(1, MainActivityCallback(this, 1)))
        // The toolbar's help link shows the help sheet.
        mainViewModel.eventNotifier.observe(this, FunctionObserver(2, MainActivityCallback(this, 2)))
        NavigationUI.setupActionBarWithNavController(this, navController, appBarConfiguration)
        NavigationUI.setupWithNavController(navigationView, navController)
        // Set after setupWithNavController, so this activity replaces NavigationUI's item listener
        // and does the destination navigation itself in onNavigationItemSelected.
        navigationView.setNavigationItemSelectedListener(this)
        // updateMenuVisibility, on the next line, needs this menu to exist.
        navigationView.inflateMenu(R.menu.nav_drawer_menu)
        updateMenuVisibility()
        batteryLevelReceiver = BatteryLevelReceiver()
        DeviceUtil.injectReceiver(batteryLevelReceiver, applicationContext)
        // Only ACTION_BATTERY_LOW broadcasts reach the receiver.
        registerReceiver(batteryLevelReceiver, IntentFilter(Intent.ACTION_BATTERY_LOW))

        // Copies the push registration token only when configuration asks for it. A missing
        // clipboard service is skipped through the safe cast.
        if (configuration.copyPushNotificationTokenToClipBoard()) {
            val deviceRegistrationToken: CharSequence? =
                pushNotificationTokenLogger.tokenStore.getFirebaseRegistrationToken()
            val clipboardManager = pushNotificationTokenLogger.context
                .getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
            val clipData = ClipData.newPlainText("FCM Registration Token", deviceRegistrationToken)
            clipboardManager?.setPrimaryClip(clipData)
        }
        // Activity-scoped, so the HelpFragment shares one view model with anything else that asks
        // this activity's provider.
        val deepLinkViewModel = ViewModelProvider(this, viewModelFactory).get(HelpViewModel::class.java)
        deepLinkState = HelpFragment(deepLinkViewModel)
        // Runs the launching intent through handleIntent now that navController and its graph are
        // set.
        onNewIntent(intent)
        // The customer user id comes from the auth manager's GUID. Deep link results are handed to
        // MultiCallback, and the subscription is made before start.
        AppsFlyerLib.getInstance().init("YOUR_APPSFLYER_DEV_KEY", appsFlyerUtil, this)
        AppsFlyerLib.getInstance().setCustomerUserId(mainViewModel.authManager.getGuid())
        AppsFlyerLib.getInstance().subscribeForDeepLink { deepLinkResult ->
            MultiCallback(this, 0).onDeepLinking(deepLinkResult)
        }
        AppsFlyerLib.getInstance().start(this)
    }

    /**
     * Unregisters the receiver that onCreate registered. The window flag calls depend on the API
     * level, with API 27 (O_MR1) as the split.
     */
    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(batteryLevelReceiver)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            ActivityWindowFlags.enableShowWhenLocked(this)
            ActivityWindowFlags.enableTurnScreenOn(this)
        } else {
            window.clearFlags(
            (WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                or (WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON))
        }
    }

    /**
     * A null intent is dropped, and super.onNewIntent is not called for it.
     */
    public override fun onNewIntent(intent: Intent?) {
        if (intent != null) {
            handleIntent(intent)
            super.onNewIntent(intent)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Both the Up button and the close icon go through onBackPressed, so fragment back
            // handling applies to them too. At a top-level screen the icon is the drawer's, which
            // NavigationUI opens (the openable layout of appBarConfiguration).
            android.R.id.home -> {
                // Respond to the action bar's Up/Home button
                if (navController.currentDestination?.id in appBarConfiguration.topLevelDestinations) {
                    NavigationUI.navigateUp(navController, appBarConfiguration)
                } else onBackPressed()
                true
            }
            R.id.action_menu_icon_close -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Paired with lifecycleStart in onResume, so MobileCore sees each foreground stretch.
     */
    override fun onPause() {
        super.onPause()
        MobileCore.lifecyclePause()
    }

    override fun onResume() {
        super.onResume()
        // Re-reads the activity's current intent. Actions already handled were set to null, so
        // they don't navigate again.
        if (mainViewModel.authManager.hasIdToken()) {
            handleIntent(intent)
        }
        val updateTask = appUpdateManager.appUpdateInfo
        // Only an update the developer already triggered and left in progress is resumed here.
        // Newly available updates are not started from this check.
        updateTask.addOnSuccessListener { appUpdateInfo ->
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                startInAppUpdate(appUpdateInfo)
            }
        }
        MobileCore.setApplication(application)
        MobileCore.lifecycleStart(null)
    }

    override fun onStart() {
        super.onStart()
        // When the phone is idle and the stored flag says a call was active, the call-ended
        // handling runs once, and the flag is cleared so it doesn't run on the next start.
        if ((DeviceUtil.isPhoneIdle(this)) && (preferencesHelper.readBoolean("mcr-call-active"))) {
            CallUtil.onMcrCallEnded(this)
            preferencesHelper.writeBoolean("mcr-call-active", false)
        }
    }

    /**
     * The NavHostFragment's primary navigation fragment is the current destination's fragment. The
     * result is null when the host is missing.
     */
    val currentFragment: Fragment?
        get() {
            val findFragmentById: Fragment? = supportFragmentManager.findFragmentById(R.id.nav_host_fragment)
            if (findFragmentById != null) {
                val childFragmentManager: FragmentManager? = findFragmentById.childFragmentManager
                return childFragmentManager?.primaryNavigationFragment
            }
            return null
        }

    /**
     * An unset intro key reads as false, so a first run goes to the carousel. A completed intro
     * goes to MSAL onboarding when Azure login is on, and to the plain onboarding otherwise.
     */
    private fun navigateToOnboarding(navGraph: NavGraph) {
        val startDestination = if (mainViewModel.authManager.preferencesHelper.readBoolean("intro_complete_key", false) &&
            mainViewModel.isAzureWebLoginEnabled()
        ) {
            R.id.nav_msal_onboarding
        } else if (mainViewModel.authManager.preferencesHelper.readBoolean("intro_complete_key", false)) {
            R.id.nav_onboarding
        } else {
            R.id.nav_carousel_onboarding
        }
        navGraph.setStartDestination(startDestination)
    }

    /**
     * Acts only for an onboarded, eligible user with an active session; otherwise the intent is
     * left untouched. Unknown actions become the activity's intent through setIntent, so onResume
     * sees them again.
     */
    fun handleIntent(intent: Intent) {
        if (mainViewModel.userDataManager.isDeviceOnboarded() && mainViewModel.isCustomerEligible() &&
            mainViewModel.isSessionActive()
        ) {
            val action: String? = intent.action
            if (action != null) {
                when (action) {
                    "ACTION_ON_STAR" -> openActionDestination(
                        "ACTION_ON_STAR",
                        ActionSheet.ON_STAR,
                        intent
                    )
                    "ACTION_SOS" -> openActionDestination(
                        "ACTION_SOS",
                        ActionSheet.SOS,
                        intent
                    )
                    "ACTION_ROADSIDE" -> openActionDestination(
                        "ACTION_ROADSIDE",
                        ActionSheet.ROADSIDE,
                        intent
                    )
                    "ACTION_MEMBER_DETAIL_SHEET" -> openActionDestination(
                        "ACTION_MEMBER_DETAIL_SHEET",
                        ActionSheet.MEMBER_DETAIL_SHEET,
                        intent
                    )
                    "CLICK_CRM_NOTIFICATION" -> {
                        // Home receives a true CLICK_CRM_NOTIFICATION flag plus the notification.
                        // The intent must carry a CrmNotification under crm-notification, or the
                        // non-null cast throws.
                        val bundle: Bundle = Bundle()
                        bundle.putBoolean("CLICK_CRM_NOTIFICATION", true)
                        bundle.putParcelable(
                            "crm-notification",
                            intent.extras?.get("crm-notification") as CrmNotification
                        )
                        intent.action = null
                        navController.navigate(R.id.action_go_home, bundle, null)
                    }
                    else -> setIntent(intent)
                }
            } else {
                // Without an action, only a visible HomeFragment reacts. PlanType.PLANS is
                // compared by identity, and the extra is removed whether or not it matched, so it
                // can't fire twice.
                val currentFragment: Fragment? = currentFragment
                if (currentFragment is HomeFragment) {
                    if (intent.extras?.get("guardian-navigate") === PlanType.PLANS) {
                        currentFragment.viewModel.navigate(R.id.action_home_to_plans)
                    }
                    intent.removeExtra("guardian-navigate")
                }
            }
        }
    }

    companion object {
        /**
         * The request code that onActivityResult keeps from the default handling.
         */
        private const val REQUEST_IN_APP_UPDATE = 4001
        const val ZERO_FLAG = 0
    }

}
