package app.db2

import android.app.ApplicationExitInfo
import android.app.PendingIntent
import android.content.Intent
import android.database.sqlite.SQLiteOpenHelper
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import anr.ThreadBlockParser
import app.animation.AnimationSource
import app.animation.AnimationValue
import app.autocapture.ComponentHooks
import app.avatar.MainViewModelCallback
import app.billing.CountedContinuation
import app.billing.GetEntitlementsContinuation
import app.bugreport.BugReportingConfig
import app.cache.CacheUtils
import app.common.ReferenceHolder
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
import app.report3.ThemeRegistry
import app.report3.ThemeSource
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
import com.gm.guardian.receiver.GeofenceBroadcastReceiver
import com.gm.guardian.ui.MainViewModel
import com.gm.guardian.ui.enterEmail.EnterEmailViewModel
import com.gm.guardian.ui.roadside.SplashFragment
import com.gm.guardian.ui.roadside.confirm.ConfirmDetailsFragment
import com.gm.guardian.ui.roadside.selectLocation.SelectLocationFragment
import com.gm.guardian.ui.roadside.service.FuelFragment
import com.gm.guardian.ui.roadside.service.JumpStartFragment
import com.gm.guardian.ui.roadside.service.LockoutFragment
import com.gm.guardian.ui.roadside.service.SelectServiceFragment
import com.gm.guardian.ui.roadside.service.TireChangeFragment
import com.gm.guardian.ui.roadside.vehicleInfo.VehicleAddedFragment
import com.gm.guardian.ui.roadside.vehicleInfo.VehicleInfoFragment
import com.gm.guardian.ui.roadside.wheelCount.WheelCountFragment
import com.gm.guardian.util.ContextHolder
import com.onstar.guardian.R
import consent.ConsentManager
import drive.data.BundleUtils
import java.io.File
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import java.util.regex.Pattern
import kotlin.jvm.internal.Lambda

/**
 * One function object whose behaviour is picked by kind; target must be the type that kind casts
 * it to, or invoking throws ClassCastException.
 */
class DeferredAction(val target: Any?, val kind: Int) :
    Lambda<Any?>(0), Function0<Any?> {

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

    /**
     * Kinds 0 to 3, 9 and 21 to 28 return a value, and kinds 4 to 8 return Unit. Kind 29 and any
     * unlisted kind fall to the last branch, which resets the hang detector.
     */
    override operator fun invoke(): Any? {
        return when (kind) {
            0 -> {
                val wrapper = target as LazyOpenHelperWrapper
                val helper: SQLiteOpenHelper
                // A null name skips the no-backup path, since File(dir, null) would throw
                // NullPointerException.
                if (wrapper.name != null && wrapper.useNoBackupDir) {
                    val noBackupFilesDir = wrapper.context.noBackupFilesDir
                    val file = File(noBackupFilesDir, wrapper.name)
                    helper = FrameworkOpenHelper(wrapper.context, file.absolutePath, ReferenceHolder(null, 8), wrapper.callback, wrapper.lenient)
                } else {
                    helper = FrameworkOpenHelper(wrapper.context, wrapper.name, ReferenceHolder(null, 8), wrapper.callback, wrapper.lenient)
                }
                // Applies a write-ahead-logging flag set on the wrapper before the helper existed,
                // so an early setting is not lost.
                helper.setWriteAheadLoggingEnabled(wrapper.writeAheadLogging)
                helper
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
            10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20 -> resolveViewModelFactory()
            21 -> {
                val holder = target as ContextHolder
                val intent = Intent(holder.appContext, GeofenceBroadcastReceiver::class.java)
                // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for this
                // receiver across calls. FLAG_MUTABLE lets the sender fill in extras when it
                // delivers.
                ComponentHooks.getBroadcastPendingIntent(
                    holder.appContext,
                    0,
                    intent,
                    PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                )
            }
            22 -> {
                val continuation = target as GetEntitlementsContinuation
                val counted = continuation as? CountedContinuation
                // Null when the continuation is not a CountedContinuation.
                if (counted != null) counted.count.value as Int? else null
            }
            23 -> {
                (target as ThemeSource) as ThemeRegistry
                ThemeRegistry.cachedName.value as String
            }
            // Groups are 1 thread name, 2 prio, 3 tid and 4 state word. For example, "main" prio=5
            // tid=1 Blocked gives main, 5, 1 and Blocked. find() has already run, so when nothing
            // matched, reading a group throws IllegalStateException.
            24 -> Pattern
                .compile(
                    "^\"(.*)\"(?: daemon)*(?: prio=(\\d+))*(?: tid=(\\d+))*(?: ([a-zA-Z]+))*(?: .*)*",
                    0
                )
                .matcher((target as ThreadBlockParser).threadBlock)
                .also { it.find() }
            25 -> {
                (target as ConsentManager).config as BugReportingConfig
                ReportLevel(BugReportingConfig.defaultLevel)
            }
            26 -> (target as ApplicationExitInfo).traceInputStream
            27 -> {
                val scheduler = target as PeriodicTaskScheduler
                // The executor name is the task name plus a suffix, so "Sync" becomes
                // "SyncCaptorExecutor".
                scheduler.executorFactory(scheduler.taskName + "CaptorExecutor") as ScheduledExecutorService
            }
            28 -> Handler(target as Looper)
            else -> {
                // Clears the hang count to 0 and the reported flag to false, so a later hang is
                // counted and reported again.
                val detector = target as LorsaRixDetector
                LorsaRixDetector.defaultState
                (detector.hangCounter.value as AtomicLong).set(0L)
                (detector.reportedFlag.value as AtomicBoolean).set(false)
                Unit
            }
        }
    }

    /**
     * Kinds 10 to 20 map to fragments. Kind 20 and any unlisted kind read from WheelCountFragment.
     */
    fun resolveViewModelFactory(): ViewModelProvider.Factory {
        val target = this.target
        return when (kind) {
            10 -> ((target as SplashFragment).viewModelFactory)
            11 -> ((target as ConfirmDetailsFragment).viewModelFactory)
            12 -> ((target as SelectLocationFragment).viewModelFactory)
            13 -> ((target as FuelFragment).viewModelFactory)
            14 -> ((target as JumpStartFragment).viewModelFactory)
            15 -> ((target as LockoutFragment).viewModelFactory)
            16 -> ((target as SelectServiceFragment).viewModelFactory)
            17 -> ((target as TireChangeFragment).viewModelFactory)
            18 -> ((target as VehicleAddedFragment).viewModelFactory)
            19 -> ((target as VehicleInfoFragment).viewModelFactory)
            else -> ((target as WheelCountFragment).viewModelFactory)
        }
    }
}
