package app.db2

// Pieces of DeferredAction (first-commit code) kept out of the build: perform() with invoke kinds
// 4-8, and the invoke kinds 1-3, 9, 22, 23 (the launch id, read from ThemeRegistry.cachedName, which
// ThemeRegistry does not have; its only caller, AppFlowEnder, is out of the build too), 25, 27 and 29 onwards (the hang-detector reset). Each
// casts to types or reads members that no file of the program declares (view-model members
// accountManager, uiState, authRepository, loginHint, currentAlert; HttpClient/ImageLoaderBuilder,
// AnimationSource, VisibilityManager, MutableValueHolder, the billing continuations, the bug
// reporting config, the scheduler's executor factory, the hang detector's private counters), and
// no file constructs a DeferredAction of these kinds. Move them back once those exist.

import app.report3.ThemeSource
import app.animation.AnimationSource
import app.animation.AnimationValue
import app.avatar.MainViewModelCallback
import app.billing.CountedContinuation
import app.billing.GetEntitlementsContinuation
import app.bugreport.BugReportingConfig
import app.cache.CacheUtils
import app.brilaro.CoroutineLauncher
import app.coroutines.LaunchScope
import app.lorsarix.LorsaRixDetector
import app.home.AudioRouteJob
import app.home.CrmAlertViewModel
import app.http.HttpClient
import app.http.HttpClientBuilder
import app.identity.PeriodicTaskScheduler
import app.imageloader.ImageLoaderBuilder
import app.lifecycle.VisibilityManager
import app.reporting.ReportLevel
import app.signin.MsalAuthCoroutine
import app.signin.MsalLogCallback
import app.signin.ViewModelLogCallback
import app.sorting.MutableValueHolder
import fenvizo.FenviZoViewModel
import fenvizo.StateLaunchCoroutine
import fenvizo.SubscriptionStep
import com.gm.guardian.data.remote.guardian.model.crm.MediaCrm
import com.gm.guardian.data.remote.model.AuthDetails
import com.gm.guardian.ui.MainViewModel
import com.gm.guardian.ui.enterEmail.EnterEmailViewModel
import com.onstar.guardian.R
import consent.ConsentManager
import drive.data.BundleUtils

    // Side-effecting actions shared by kinds 4 to 8.
    fun perform() {
        val target = this.target
        when (kind) {
            4 -> {
                val model = target as MainViewModel
                if (model.accountManager.isSignedIn()) {
                    model.msalRepository.loadAccount(MainViewModelCallback(model, 1), MainViewModelCallback(model, 2))
                }
            }
            5 -> {
                val viewModel = target as FenviZoViewModel
                // The UI state must already be a SubscriptionStep here, or the cast throws.
                val value = viewModel.uiState.value as SubscriptionStep
                CoroutineLauncher.launch(viewModel.scope, null, null, StateLaunchCoroutine(viewModel, value, null), 3)
            }
            6 -> {
                val model = target as EnterEmailViewModel
                val authDetails: AuthDetails? = model.authRepository.authDetails
                val idToken: String? = authDetails?.idToken
                // The stored-account path needs a non-empty id token and a current user. Otherwise
                // a fresh sign-in runs, while mocks launch the same coroutine in both cases.
                if (idToken != null && idToken.length != 0 && model.userDataManager.profile != null) {
                    if (model.shouldUseMocks()) {
                        CoroutineLauncher.launch(model.scope, null, null, MsalAuthCoroutine(model, null), 3)
                    } else {
                        model.msalRepository.loadAccount(ViewModelLogCallback(model, 4), MsalLogCallback.INSTANCE)
                    }
                } else if (model.shouldUseMocks()) {
                    CoroutineLauncher.launch(model.scope, null, null, MsalAuthCoroutine(model, null), 3)
                } else {
                    model.msalRepository.signIn(model.loginHint(), "", ViewModelLogCallback(model, 2), ViewModelLogCallback(model, 3))
                }
            }
            7 -> {
                val viewModel = target as CrmAlertViewModel
                val media: MediaCrm? = viewModel.currentAlert().media
                // Media may be null and is put under "MediaCRM" as is.
                val pairs = arrayOf<Pair<String, Any?>>(Pair("MediaCRM", media))
                viewModel.navigate(R.id.action_home_to_exo_player, BundleUtils.bundleOf(*pairs))
            }
            else -> {
                // Target must be a LaunchScope.
                CoroutineLauncher.launch(target as LaunchScope, null, null, AudioRouteJob(2, null), 3)
            }
        }
    }


            1 -> {
                val builder = HttpClientBuilder()
                val appContext = (target as ImageLoaderBuilder).applicationContext
                builder.cache = CacheUtils.createDefaultCache(appContext)
                HttpClient(builder)
            }
            // The animation value must be a Number. It is converted to Float.
            2 -> (((target as AnimationSource) as AnimationValue).value as Number).toFloat()
            3 -> (target as VisibilityManager).state

            4, 5, 6, 7, 8 -> {
                perform()
                Unit
            }
            9 -> (target as MutableValueHolder<*>).value as String

            22 -> {
                val continuation = target as GetEntitlementsContinuation
                val counted = continuation as? CountedContinuation
                // Null when the continuation is not a CountedContinuation.
                if (counted != null) counted.count.value as Int? else null
            }

            25 -> {
                (target as ConsentManager).config as BugReportingConfig
                ReportLevel(BugReportingConfig.defaultLevel)
            }

            27 -> {
                val scheduler = target as PeriodicTaskScheduler
                // The executor name is the task name plus a suffix, so "Sync" becomes
                // "SyncCaptorExecutor".
                scheduler.executorFactory(scheduler.taskName + "CaptorExecutor") as ScheduledExecutorService
            }

            else -> {
                // Clears the hang count to 0 and the reported flag to false, so a later hang is
                // counted and reported again.
                val detector = target as LorsaRixDetector
                LorsaRixDetector.defaultState
                (detector.hangCounter.value as AtomicLong).set(0L)
                (detector.reportedFlag.value as AtomicBoolean).set(false)
                Unit
            }

            23 -> {
                (target as ThemeSource) as ThemeRegistry
                ThemeRegistry.cachedName.value as String
            }
