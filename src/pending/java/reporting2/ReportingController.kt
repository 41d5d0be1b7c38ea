package reporting2

import app.callbacks.ResponseCallback
import app.db.migrations.TaskHolder
import app.diagnostics.DiagnosticsManager
import app.brilaro.Logger2
import app.network4.RequestExecutor
import app.network6.RequestBuilder
import app.report3.BugUploader
import app.report3.InstabugSdk
import app.settings3.PrefsStore
import app.util.LocaleResolver
import app.vitals.CursorParser
import binding.TextBindingAdapter
import bugreporting.BugReportingConfig
import com.instabug.library.networkv2.NetworkManager
import com.instabug.library.util.TaskDebouncer
import com.instabug.library.util.TimeUtils
import com.microsoft.identity.common.internal.commands.a_2
import requestcallbacks.DataBuilder
import tokenmapping.MappingPrefs
import tokenmapping.TokenMappingConfigs
import useraction.BaseUtils

/**
 * Runs core sync work: the locale and fetch interval check in the default mode,
 * or the mapped token request when created with token mapping configs.
 */
class ReportingController private constructor(
    private val mode: Int,
    tokenMappingConfigs: TokenMappingConfigs? = null,
): BugUploader() {
    // Debouncer in the default mode, token mapping configs otherwise
    private val debouncer = tokenMappingConfigs ?: TaskDebouncer(3000L)
    // Network manager in the default mode, mapped token callback otherwise
    private val networkManager =
            if(mode == 0) NetworkManager() else DataBuilder(this, 28)

    /**
     * Default mode: the debouncer is a TaskDebouncer and the network manager is a NetworkManager.
     */
    constructor() : this(0)

    /**
     * Token mapping mode: only here do updateLocale and the mapped token request find the types
     * they cast to.
     */
    constructor(tokenMappingConfigs: TokenMappingConfigs) : this(1, tokenMappingConfigs)

    /**
     * Runs the sync for the current mode.
     */
    override fun performSync() {
        if(mode == 0){
            val context = InstabugSdk.getContext()

            val branchName = context?.let { context ->
                val resolvedLocale = LocaleResolver.resolveLocaleTag(TextBindingAdapter.getLocale(context))
                resolvedLocale
            }

            val storedBranch = BugReportingConfig.savedLocale

            // A missing context or an unchanged locale both fall back to the 24-hour gate. A
            // changed locale queues the sync at once.
            if (branchName == null || branchName == storedBranch) {
                // Skip the sync until 24 hours have passed since the last fetch
                DiagnosticsManager.getInstance()
                // A missing stored fetch time is treated as 0.
                val lastFetchTime = PrefsStore.getInstance()?.lastFetchTime ?: 0L
                if (!TimeUtils.hasXHoursPassed(lastFetchTime, 86400000L)) return
            }
            addToTaskQueue(SyncTask(
                this, branchName, 0), "CORE"
            )
        } else {
            val executor: RequestExecutor = NetworkManager()
            val builder = RequestBuilder()
            builder.contentType = "/mapped_token"
            builder.method = "GET"
            builder.tokenProvider = CursorParser(21)
            val request = builder.build()
            // This cast holds only in token mapping mode, where the network manager is built as a
            // DataBuilder.
            executor.doRequest("CORE", 1, request, networkManager as DataBuilder)
        }
    }

    /**
     * Stores the given locale in the token mapping configs when it changed and mapping is enabled,
     * otherwise clears the stored value while mapping is disabled.
     * @param name the name to be set
     */
    fun updateLocale(name: String?) {
        // Every cast below requires an instance created with token mapping configs. In the default
        // mode it fails with ClassCastException.
        val debouncer = debouncer

        if(!name.isNullOrEmpty() && (debouncer as TokenMappingConfigs).locale != name && (debouncer as TokenMappingConfigs).isEnabled()){
            (debouncer as TokenMappingConfigs).locale = name
            // These side effects run only for a non-empty name that differs from the stored one
            // while mapping is enabled.
            MappingPrefs.changedFlag.setValue(true)
            BaseUtils.getUserActionStarterEligibilityEvaluator().isTimeExpired=true
            InstabugSdk.getContext()?.let {
                TaskHolder.create(it).onDismiss()
            }
        }else{
            // With mapping enabled, an empty or unchanged name leaves everything as it was.
            if(!(debouncer as TokenMappingConfigs).isEnabled()) {
                debouncer.locale = ""
            }
        }
    }

    companion object {
        // Singleton instance
        private var instance: ReportingController? = null

        /**
         * Gets the singleton instance of ReportingController
         */
        @JvmStatic
        @Synchronized
        fun getInstance(): ReportingController? {
            // The shared instance is always in the default mode. Token mapping instances come only
            // from the public constructor.
            if (instance == null) {
                instance = ReportingController(0)
            }
            return instance
        }
    }

    /**
     * Fetches the report categories for the current application.
     */
    fun fetchReportCategories(name: String?) {
        Logger2.log("IBG-BR", "Getting report categories for this application")
        val builder = RequestBuilder()
        builder.contentType = "/application_categories"
        builder.method = "GET"
        a_2.v("locale", name, builder)
        builder.isEnabled = false
        val request = builder.build()
        (networkManager as NetworkManager).doRequest("CORE", 1, request, ResponseCallback(this, name, 2))
    }
}
