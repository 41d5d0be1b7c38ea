/*
 * Dependency-injection factory that builds an EmerChatViewModel, typed as CallViewModel, from
 * nineteen providers. The constructor only stores the providers. Each get() call pulls one value
 * from every provider and casts it to the type the view model needs. It passes eighteen of those
 * values to the constructor in a fixed order, then assigns the nineteenth to the tripLogSyncer
 * field. Field names do not match what they deliver; for example, reporterProvider yields a
 * LocationTracker and sessionProvider a DispatcherProvider. The real mapping is therefore set by
 * position in get(), not by name.
 */
package app.home;

import android.content.Context;

import app.account.AccountState;
import app.audio.AudioRouter;
import app.audio.ServiceProvider;
import app.call.CallViewModel;
import dagger.internal.Factory;
import app.injection.SessionProvider;
import app.injection.SystemServiceProvider;
import app.network.NetworkStateMonitor;
import app.notifications.GuardianNotifier;
import javax.inject.Provider;
import app.review.DispatcherProvider;
import app.calrania.TripLogSyncer;
import adviser.MemberDataDispatcher;
import adviser.RealtimeSendHelper;

import com.gm.guardian.data.local.Configuration;
import com.gm.guardian.data.local.Configuration_Factory;
import com.gm.guardian.data.remote.papi.CallRepository;
import com.gm.guardian.util.AppBackgroundChecker;
import com.gm.guardian.util.Clock;
import com.gm.guardian.util.DeviceInfo;
import com.gm.guardian.util.FeatureFlagManager;
import com.gm.guardian.util.LocationTracker;
import com.gm.guardian.util.PhoneCallUtil;
import com.gm.guardian.util.RttSupportHelper;
import com.gm.guardian.util.TimeFormatter;

public final class MainFragmentFactory implements Factory {
    /**
     * Each field is read only in get(). Its declared type is the raw Provider, so what it yields
     * is checked only by the cast applied there.
     */
    public final Provider contextProvider;
    public final Provider sessionProvider;
    public final Provider callRepositoryProvider;
    public final Provider reporterProvider;
    public final Provider clientProvider;
    public final Provider tokenProvider;
    public final Provider preferencesProvider;
    public final Provider notificationProvider;
    public final Provider analyticsProvider;
    public final Provider configurationProvider;
    public final Provider settingsProvider;
    public final Provider telemetryProvider;
    public final Provider vehicleProvider;
    public final Provider locationProvider;
    public final Provider permissionProvider;
    public final Provider utilityProvider;
    public final Provider dispatcherProvider;
    public final Provider resourceProvider;
    public final Provider listenerProvider;

    /**
     * Parameter order must line up with the stores below, because get() relies on each field
     * holding the provider it casts from. Four parameters arrive as concrete types and are stored
     * as plain Provider.
     */
    public MainFragmentFactory(SystemServiceProvider ctx, SessionProvider sessionProvider, Provider callRepositoryProvider, ServiceProvider reporterProvider, Provider clientProvider, Provider tokenProvider, Provider preferencesProvider, Provider notificationProvider, Provider analyticsProvider, Configuration_Factory configurationProvider, Provider settingsProvider, Provider telemetryProvider, Provider vehicleProvider, Provider locationProvider, Provider permissionProvider, Provider utilityProvider, Provider dispatcherProvider, Provider resourceProvider, Provider listenerProvider) {
        this.contextProvider = ctx;
        this.sessionProvider = sessionProvider;
        this.callRepositoryProvider = callRepositoryProvider;
        this.reporterProvider = reporterProvider;
        this.clientProvider = clientProvider;
        this.tokenProvider = tokenProvider;
        this.preferencesProvider = preferencesProvider;
        this.notificationProvider = notificationProvider;
        this.analyticsProvider = analyticsProvider;
        this.configurationProvider = configurationProvider;
        this.settingsProvider = settingsProvider;
        this.telemetryProvider = telemetryProvider;
        this.vehicleProvider = vehicleProvider;
        this.locationProvider = locationProvider;
        this.permissionProvider = permissionProvider;
        this.utilityProvider = utilityProvider;
        this.dispatcherProvider = dispatcherProvider;
        this.resourceProvider = resourceProvider;
        this.listenerProvider = listenerProvider;
    }

    @Override
    public final Object get() {
        // Every call reads every provider once, so each new view model receives whatever those
        // providers return at that moment. A provider yielding the wrong type fails at its cast
        // with ClassCastException, before the view model is built.
        Context context = (Context) this.contextProvider.get();
        DispatcherProvider dispatchers = (DispatcherProvider) this.sessionProvider.get();
        CallRepository callRepository = (CallRepository) this.callRepositoryProvider.get();
        LocationTracker locationTracker = (LocationTracker) this.reporterProvider.get();
        NetworkStateMonitor networkStateMonitor = (NetworkStateMonitor) this.clientProvider.get();
        AudioRouter audioRouteManager = (AudioRouter) this.tokenProvider.get();
        DeviceInfo deviceInfo = (DeviceInfo) this.preferencesProvider.get();
        PhoneCallUtil phoneCallUtil = (PhoneCallUtil) this.notificationProvider.get();
        RttSupportHelper rttSupportHelper = (RttSupportHelper) this.analyticsProvider.get();
        Configuration configuration = (Configuration) this.configurationProvider.get();
        Clock clock = (Clock) this.settingsProvider.get();
        AccountState accountState = (AccountState) this.telemetryProvider.get();
        MemberDataDispatcher memberDataDispatcher = (MemberDataDispatcher) this.vehicleProvider.get();
        RealtimeSendHelper realtimeSendHelper = (RealtimeSendHelper) this.locationProvider.get();
        TimeFormatter timeFormatter = (TimeFormatter) this.permissionProvider.get();
        AppBackgroundChecker backgroundChecker = (AppBackgroundChecker) this.utilityProvider.get();
        GuardianNotifier guardianNotifier = (GuardianNotifier) this.dispatcherProvider.get();
        FeatureFlagManager featureFlagManager = (FeatureFlagManager) this.resourceProvider.get();
        // The eighteen values are passed in the same sequence the providers were read, from
        // contextProvider through resourceProvider.
        CallViewModel viewModel = new EmerChatViewModel(context, dispatchers, callRepository, locationTracker, networkStateMonitor, audioRouteManager, deviceInfo, phoneCallUtil, rttSupportHelper, configuration, clock, accountState, memberDataDispatcher, realtimeSendHelper, timeFormatter, backgroundChecker, guardianNotifier, featureFlagManager);
        // The TripLogSyncer from listenerProvider is assigned only after the constructor returns,
        // so the constructor runs without this factory's value.
        viewModel.tripLogSyncer = (TripLogSyncer) this.listenerProvider.get();
        return viewModel;
    }
}
