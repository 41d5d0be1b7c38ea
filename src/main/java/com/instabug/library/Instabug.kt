package com.instabug.library

import android.app.Application
import app.delegate.DataBuilder
import app.brilaro.Logger2
import app.lifecycle6.ScreenNode
import app.lifecycle6.ScreenTreeSearcher
import app.lifecycle6.ScreensRoot
import app.report3.CaptureState
import app.report3.CaptureStateHolder
import app.settings4.CacheManager
import com.instabug.crash.CrashReporting
import factories.ConfigFactory
import factories.DeviceUtil

/**
 * The bug SDK's entry point. [Builder.build], called from the Application, starts it: the app
 * context and settings store, the screen callbacks of app/lifecycle6, crash capture, the background
 * ANR plug-in, the upload of crash reports saved before and the announcements and surveys fetches; then the capture state is ENABLED and reports can be filed.
 */
object Instabug {
    /** The background ANR plug-in the SDK started (it captures the ANRs the system recorded). */
    @JvmStatic
    var anrPlugin: anr.BackgroundAnrPlugin? = null
        private set

    @Volatile
    private var appToken: String? = null
    private var application: Application? = null

    @Volatile
    var userName: String? = null
        private set

    @Volatile
    var userEmail: String? = null
        private set

    @Volatile
    var userId: String? = null
        private set

    @Volatile
    var placeHolders: InstabugCustomTextPlaceHolder? = null
        private set

    class Builder(private val application: Application, private val token: String) {
        fun build() {
            synchronized(Instabug) {
                // Built once for an application; a later build for the same one changes nothing.
                if (Instabug.application === application) return
                Instabug.application = application
                appToken = token
                DeviceUtil.context = application
                DataBuilder.instance = DataBuilder(application)
                CacheManager.create(application)
                application.registerActivityLifecycleCallbacks(
                    ConfigFactory.INSTANCE.invoke() as Application.ActivityLifecycleCallbacks
                )
                CrashReporting.install(application)
                CaptureStateHolder.getInstance().state = CaptureState.ENABLED
                state.SdkState.set(true)
                anrPlugin = anr.BackgroundAnrPlugin().also { it.onAttach(application) }
                com.instabug.survey.SurveysManager.start()
                Logger2.logDebug("IBG-Core", "SDK built")
            }
            CrashReporting.uploadPending()
            app.announcements.AnnouncementFetcher.fetch(application)
            app.surveys.SurveyFetcher.fetch(application)
        }
    }

    @JvmStatic
    fun getAppToken(): String? = appToken

    /** True once [Builder.build] has run. */
    @JvmStatic
    fun isBuilt(): Boolean = appToken != null

    @JvmStatic
    fun identifyUser(name: String?, email: String?, id: String?) {
        userName = name
        userEmail = email
        userId = id
    }

    @JvmStatic
    fun logoutUser() {
        userName = null
        userEmail = null
        userId = null
    }

    @JvmStatic
    fun setCustomTextPlaceHolders(placeHolders: InstabugCustomTextPlaceHolder) {
        this.placeHolders = placeHolders
    }

    /** The screen the user is on: the last active, visible screen of the screen tree. */
    @JvmStatic
    fun currentScreen(): ScreenNode? = ScreenTreeSearcher.traverseScreens(DeviceUtil.screensRoot.value as ScreensRoot)
}
