package com.gm.guardian

import android.app.Application
import androidx.work.Configuration
import app.driving.BatteryLevelReceiver
import app.inject.AppComponent2
import app.inject.ComponentInjectorFactory
import app.oneagent.OneAgentStartup
import app.settings4.CacheManager
import app.util3.GuardianHelpers
import com.gm.guardian.common.systemUtil.AlarmReceiver
import com.gm.guardian.common.systemUtil.DeviceBootReceiver
import com.gm.guardian.receiver.GeofenceBroadcastReceiver
import com.gm.guardian.receiver.GuardianGallevoBroadcastReceiver
import com.gm.guardian.receiver.UpdateWidgetDataBroadcastReceiver
import com.gm.guardian.receiver.UserActivityBroadcastReceiver
import com.gm.guardian.receiver.VisitGeofenceBroadcastReceiver
import com.gm.guardian.service.ActiveCallService
import com.gm.guardian.service.BootstrapService
import com.gm.guardian.service.GuardianTripService
import com.gm.guardian.service.LocationUpdateService
import com.gm.guardian.service.PushMessagingService
import com.gm.guardian.service.UpdateMapWidgetService
import com.gm.guardian.ui.MainActivity
import com.gm.guardian.ui.call.CallActivity
import com.gm.guardian.ui.home.EmerChatActivity
import com.gm.guardian.widget.BrilaRo
import com.gm.guardian.widget.BrilaRoListViewService
import com.gm.guardian.widget.CallAdvisorWidget
import com.gm.guardian.widget.MapWidget
import com.gm.guardian.widget.SafetyWidget
import com.gm.guardian.widget.SingleBrilaRo
import com.gm.guardian.widget.SingleBrilaRoViewService
import com.instabug.library.Instabug
import com.onstar.guardian.R
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import jp.MultiServiceAdapter
import lifecycle.ActivityLifecycleObserver
import lifecycle.AppWorkerFactory
import module.AppModule
import utils.AppUtils
import javax.inject.Provider

/**
 * The app's process start: builds the DI graph of app/inject, injects the components through it,
 * registers the activity callbacks and gives WorkManager the app's worker factory.
 */
open class GuardianApplication : Application(), HasAndroidInjector, Configuration.Provider {

    lateinit var appComponent: AppComponent2
    private lateinit var androidInjector: DispatchingAndroidInjector<Any>

    override fun onCreate() {
        super.onCreate()
        // The APM agent starts first, so the app start is timed from here.
        OneAgentStartup.start(this)
        val helpers = GuardianHelpers()
        appComponent = AppComponent2(CacheManager(), AppModule(), helpers, AppUtils(), helpers, MultiServiceAdapter(), this)
        // The component classes in ComponentInjectorFactory's case order.
        val targets = listOf(
            ActiveCallService::class.java, AlarmReceiver::class.java, BatteryLevelReceiver::class.java,
            BootstrapService::class.java, CallActivity::class.java, CallAdvisorWidget::class.java,
            DeviceBootReceiver::class.java, EmerChatActivity::class.java, BrilaRoListViewService::class.java,
            BrilaRo::class.java, GeofenceBroadcastReceiver::class.java, GuardianTripService::class.java,
            GuardianGallevoBroadcastReceiver::class.java, LocationUpdateService::class.java, MainActivity::class.java,
            MapWidget::class.java, PushMessagingService::class.java, SafetyWidget::class.java,
            SingleBrilaRo::class.java, SingleBrilaRoViewService::class.java, UpdateMapWidgetService::class.java,
            UpdateWidgetDataBroadcastReceiver::class.java, UserActivityBroadcastReceiver::class.java,
            VisitGeofenceBroadcastReceiver::class.java
        )
        androidInjector = DispatchingAndroidInjector(
            targets.withIndex().associate { (index, target) ->
                target as Class<*> to Provider<AndroidInjector.Factory<*>> { ComponentInjectorFactory(appComponent, index) }
            }
        )
        // The bug-report SDK starts with the app's token.
        Instabug.Builder(this, getString(R.string.instabug_token)).build()
        registerActivityLifecycleCallbacks(ActivityLifecycleObserver(0))
        registerActivityLifecycleCallbacks(ActivityLifecycleObserver(1))
        // The autocapture's activity tracker: holds captures and fragment visibility back while
        // one activity hands over to another or the configuration changes.
        app.tracking.ActivityTracker.trackers.add(app.visibility2.FragmentVisibilityTracker.DEFAULT)
        app.tracking.ActivityTracker.observers.add(app.visibility2.VisibleFragmentNotifier.instance)
        registerActivityLifecycleCallbacks(app.tracking.ActivityTracker)
        // The analytics' app visibility: foreground when the first activity starts, background
        // when the last stops.
        registerActivityLifecycleCallbacks(app.lifecycle2.ActivityLifecycleTracker())
    }

    override fun androidInjector(): AndroidInjector<Any> = androidInjector

    override fun getWorkManagerConfiguration(): Configuration =
        Configuration.Builder()
            .setWorkerFactory(appComponent.helpersServiceProvider.get() as AppWorkerFactory)
            .build()
}
