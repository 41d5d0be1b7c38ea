/*
 * Holds a boolean flag and a kind code, and when run pushes the flag into one SDK setting: kind 1
 * switches APM, any other kind sets screenshot capture by media projection. The same class also
 * sends a first-seen request, where the flag instead records that a request has already been
 * started. Unforced first-seen requests are skipped when one was started or when the stored app
 * version equals the current one. A process-wide default instance is created lazily through the
 * companion object, while the two-argument constructor builds one-off tasks whose run() applies a
 * setting.
 */
package app.firstseen

import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Build
import app.callbacks.ResponseCallback
import app.brilaro.Logger2
import app.features.OnboardingPresenter
import app.features.RequestManager
import app.provider.Provider2
import app.report3.InstabugSdk
import app.settings4.CacheManager
import app.settings4.SdkHelper
import app.settings4.ThemeSettings
import app.tracing.AppStateMonitor
import app.tracing.adviser.AdviserCommand
import app.tracing.config.ApmConfig
import app.tracing.logging.ApmLogger
import app.util.AppUtils
import com.instabug.apm.a_2
import com.instabug.apm.d_2
import com.instabug.apm.e_2

class FirstSeenTask : Provider2 {

    /**
     * Value that run() applies; on the first-seen path it becomes true once a request is started
     * and then blocks later unforced requests.
     */
    @JvmField
    var enabled = false

    /**
     * Selects the branch taken by run(); the default constructor sets 0, so that instance runs the
     * media-projection branch.
     */
    @JvmField
    val kind: Int

    constructor()
    {
        this.kind = 0
    }

    constructor(enabled: Boolean, kind: Int)
    {
        this.kind = kind
        this.enabled = enabled
    }

    // Kind 1 toggles APM; every other kind applies the screenshot-by-media-projection setting.
    @Throws(PackageManager.NameNotFoundException::class)
    override fun run() {
        when(this.kind)
        {
            1 -> runApm()

            else -> runText()
        }
    }

    /**
     * When z is true, every check is skipped and the request is sent. Otherwise the method returns
     * if a request was already started, or if the value under instabug_last_app_version equals the
     * current app version. Example: stored "2.1", current "2.1", z false gives an early return
     * with nothing sent; a stored "2.0" is cleared and the request goes out. Synchronized so two
     * callers cannot both pass the checks before enabled is set.
     */
    @Synchronized
    fun sendFirstSeen(context: Context?, z: Boolean) {
        var lastAppVersion: String?
        if (!z) {
            if (!enabled) {
                CacheManager.getInstance()
                lastAppVersion =
                    if ((if (SdkHelper.getInstance() != null) SdkHelper.getInstance().source as SharedPreferences? else null) != null) {
                        (SdkHelper.getInstance().source as SharedPreferences).getString(
                            "instabug_last_app_version",
                            null
                        )
                    } else {
                        null
                    }
                if (lastAppVersion != null && AppUtils.getAppVersion(
                        context
                    ) == lastAppVersion
                ) {
                    return
                }
                CacheManager.getInstance()
                if (SdkHelper.getInstance() != null) {
                    val sdkHelper = SdkHelper.getInstance()
                    val editor = sdkHelper.editor as SharedPreferences.Editor?
                    if (editor != null) {
                        // Writing null for a key removes it from SharedPreferences, and apply()
                        // writes the change asynchronously.
                        editor.putString(
                            "instabug_last_app_version",
                            null as String?
                        )
                        (sdkHelper.editor as SharedPreferences.Editor).apply()
                    }
                }
            } else {
                return
            }
        }
        // Set before the request is issued, so a later unforced call returns early even while the
        // response is still pending.
        enabled = true
        // The shared RequestManager is created on first use and reused afterwards.
        if (RequestManager.instance == null) {
            RequestManager.instance = RequestManager(1)
        }
        RequestManager.instance.request(context, ResponseCallback(9, this, context))
    }

    /**
     * Uses the context stored by the SDK and does nothing when none is set. Any exception from the
     * send is caught and logged under IBG-Core instead of propagating.
     */
    fun requestFirstSeen(z: Boolean) {
        try {
            val context = InstabugSdk.getContext()
            if (context != null) {
                sendFirstSeen(context, z)
            }
        } catch (e: Exception) {
            android.support.v4.media.StringHelpers.u(e, StringBuilder("json exception while fetching first_seen request"), "IBG-Core")
        }
    }

    /**
     * On API 34 or later with the flag on, this warns when the manifest does not request
     * FOREGROUND_SERVICE_MEDIA_PROJECTION. A null context skips the check, but the setting is
     * still written.
     */
    @Throws(PackageManager.NameNotFoundException::class)
    fun runText() {
        Logger2.debug("IBG-BR", "setScreenshotByMediaProjectionEnabled: $enabled")
        val context: Context? = InstabugSdk.getContext()
        if (context != null && enabled && Build.VERSION.SDK_INT >= 34) {
            val packageManager = context.packageManager
            var requestedPermissions: Array<String>? = null
            // Flag 4096 is PackageManager.GET_PERMISSIONS, which requestedPermissions needs in
            // order to be filled. An unknown package makes this throw NameNotFoundException, which
            // run() declares.
            val packageInfo = packageManager?.getPackageInfo(context.packageName, 4096)
            if (packageInfo != null) {
                requestedPermissions = packageInfo.requestedPermissions
            }
            var hasMediaProjectionPermission = false
            if (requestedPermissions != null) {
                if (requestedPermissions.isNotEmpty()) {
                    // Linear scan that stops at the first matching permission name.
                    var i = 0
                    while (true) {
                        if (i >= requestedPermissions.size) {
                            break
                        }
                        if (requestedPermissions[i] == "android.permission.FOREGROUND_SERVICE_MEDIA_PROJECTION") {
                            hasMediaProjectionPermission = true
                            break
                        }
                        i++
                    }
                }
            }
            // The warning is also logged when the requested permissions can't be read.
            if (!hasMediaProjectionPermission) {
                Logger2.warn(
                    "IBG-BR",
                    "Initial screenshot won't be displayed in your bug reports as FOREGROUND_SERVICE_MEDIA_PROJECTION permission is missing from the app's manifest file."
                )
            }
        }
        CacheManager.getInstance()
        // Stored whatever the permission check found, so a missing permission only produces a
        // warning.
        ThemeSettings.getInstance().screenshotByMediaProjectionEnabled = enabled
    }

    /**
     * The refusal applies only when enabling. With APM unavailable and enabled false, the else
     * branch still runs and tears everything down. Example: APM available and enabled true records
     * the flag and enables the adviser, and nothing is cleaned.
     */
    fun runApm() {
        val dataBuilder = a_2.a
        val apmEnabled = enabled
        val instanceInternal: ApmConfig = AppStateMonitor.getApmConfig()
        if (!instanceInternal.isApmAvailable() && apmEnabled) {
            (dataBuilder.logger as ApmLogger).logWarning(
                "APM wasn't enabled as it seems to be disabled for your Instabug company account. Please, contact support to switch it on for you."
            )
        } else {
            // The requested state is recorded under IS_APM_SDK_ENABLED only when the config has an
            // onboarding presenter.
            val onboardingPresenter: OnboardingPresenter? = instanceInternal.onboardingPresenter
            if (onboardingPresenter != null) {
                (onboardingPresenter.attributes as MutableMap<String?, Any?>).put("IS_APM_SDK_ENABLED", apmEnabled)
            }
            AdviserCommand.instance.setEnabled(apmEnabled)
            // Disabling queues three tasks on the execution-trace, app-launch and network-log
            // executors. It then runs the cleanup handler and the store handler, and resets the
            // config before the cached components are cleared.
            if (!apmEnabled) {
                val adviser = AppStateMonitor.getExecutionTracesHandler()
                AppStateMonitor.getExecutor("execution_traces_thread_executor").execute(e_2(0, dataBuilder, adviser))
                val traceStore = AppStateMonitor.getAppLaunchHandler()
                AppStateMonitor.getExecutor("app_launch_thread_executor").execute(e_2(1, dataBuilder, traceStore))
                val serviceHub = AppStateMonitor.getNetworkLogHandler()
                AppStateMonitor.getExecutor("network_log_thread_executor").execute(d_2(serviceHub, 0))
                AppStateMonitor.getCleanupHandler().cleanUp()
                AppStateMonitor.getStoreHandler()?.k()
                AppStateMonitor.getApmConfig()?.reset()
                // Drop the cached APM components so they are rebuilt on the next use.
                synchronized(
                    AppStateMonitor::class.java) {
                    AppStateMonitor.sessionHandler = null
                    AppStateMonitor.sessionCache = null
                    AppStateMonitor.traceHandler = null
                    AppStateMonitor.traceCache = null
                    AppStateMonitor.milaTiaHandler = null
                    AppStateMonitor.milaTiaCache = null
                    AppStateMonitor.fragmentSpansHandler = null
                    AppStateMonitor.fragmentSpansCache = null
                    AppStateMonitor.experimentsHandler = null
                    AppStateMonitor.webViewTraceHandler = null
                    AppStateMonitor.customTraceHandler = null
                }
            }
        }
    }

    companion object
    {

        @JvmField
        var instance: FirstSeenTask? = null

        // Lazily creates a default instance with kind 0 and flag false, synchronized so concurrent
        // callers get the same object. The public instance field can still be assigned directly.
        @JvmStatic
        @Synchronized
        fun getInstance(): FirstSeenTask? {
            if (instance == null) {
                instance = FirstSeenTask()
            }
            return instance
        }
    }
}
