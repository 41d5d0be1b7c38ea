/*
 * A Dagger factory that builds one of two view models from sixteen injected providers, chosen by
 * the fixed kind. get() calls every provider and passes most of the results to the view model
 * constructor in provider order. It then assigns the remaining results to fields on the new
 * object. Providers are matched to slots by position, not by field name, and the same field feeds
 * a different type for each kind. Each instance must therefore be wired for its own kind, or the
 * casts in get() throw ClassCastException.
 */
package app.avatar;

import dagger.internal.Factory;
import javax.inject.Provider;

import android.content.Context;

import app.auth3.MsalAuthRepository;
import app.family.MemberListViewModel;
import app.family.MemberSafetyServicesHelper;
import app.injection.SessionProvider;
import app.notifications.GuardianNotifier;
import app.onboarding2.PermissionChecker;
import app.remote.GuardianRemoteRepository;
import app.review.BaseViewModel;
import app.review.DispatcherProvider;
import adviser.RealtimeSendHelper;
import auth.AuthSession;

import com.gm.guardian.data.local.Configuration;
import com.gm.guardian.data.local.Configuration_Factory;
import com.gm.guardian.data.local.GroupChangeRelay;
import com.gm.guardian.data.local.LogoutHelper;
import com.gm.guardian.data.local.RealtimeDataCache;
import com.gm.guardian.data.local.RemoteLogoutRelay;
import com.gm.guardian.ui.MainViewModel;
import com.gm.guardian.util.AppBackgroundChecker;
import com.gm.guardian.util.AttributionListener;
import com.gm.guardian.util.FeatureFlagManager;
import com.gm.guardian.util.ImageHelper;
import com.gm.guardian.util.LocaleUtil;
import com.gm.guardian.util.PhoneCallUtil;
import com.gm.guardian.util.RelayUtil;

public final class MainViewModelProvider implements Factory {
    public final Provider accessibilityProvider;
    public final Provider apiProvider;
    public final Provider configProvider;
    public final Provider configurationProvider;
    public final Provider contextProvider;
    public final Provider dataCacheProvider;
    public final Provider deepLinkProvider;
    public final Provider logoutHelperProvider;
    public final Provider logoutRelayProvider;
    public final Provider phoneCallProvider;
    public final Provider preferencesProvider;
    public final Provider realtimeCacheProvider;
    public final Provider relayUtilProvider;
    public final Provider sessionProvider;
    public final Provider utilProvider;
    public final Provider viewModelUtilProvider;
    /**
     * Fixed at construction, so one factory instance only ever produces one of the two view model
     * types.
     */
    public final int kind;

    /**
     * Stores each provider as given and resolves nothing here, so the providers are queried only
     * when get() runs. The configuration slot takes a Configuration_Factory, whose result both
     * branches cast to Configuration.
     */
    public MainViewModelProvider(SessionProvider sessionProvider, Provider apiProvider, 
                                  Provider preferencesProvider, Provider logoutHelperProvider, 
                                  Provider logoutRelayProvider, Provider configProvider, 
                                  Configuration_Factory configurationProvider, Provider contextProvider, 
                                  Provider utilProvider, Provider dataCacheProvider, 
                                  Provider realtimeCacheProvider, Provider viewModelUtilProvider, 
                                  Provider deepLinkProvider, Provider accessibilityProvider, 
                                  Provider phoneCallProvider, Provider relayUtilProvider, int kind) {
        this.kind = kind;
        this.sessionProvider = sessionProvider;
        this.apiProvider = apiProvider;
        this.preferencesProvider = preferencesProvider;
        this.logoutHelperProvider = logoutHelperProvider;
        this.logoutRelayProvider = logoutRelayProvider;
        this.configProvider = configProvider;
        this.configurationProvider = configurationProvider;
        this.contextProvider = contextProvider;
        this.utilProvider = utilProvider;
        this.dataCacheProvider = dataCacheProvider;
        this.realtimeCacheProvider = realtimeCacheProvider;
        this.viewModelUtilProvider = viewModelUtilProvider;
        this.deepLinkProvider = deepLinkProvider;
        this.accessibilityProvider = accessibilityProvider;
        this.phoneCallProvider = phoneCallProvider;
        this.relayUtilProvider = relayUtilProvider;
    }

    // Kind 0 builds a MainViewModel, any other kind a MemberListViewModel.
    @Override
    public final Object get() {
        // Every call resolves all sixteen providers and returns a new view model; whether the
        // dependencies themselves are shared depends on how each provider was bound.
        int kind = this.kind;
        switch (kind) {
            case 0: {
                // Providers are read in field order and handed to MainViewModel by position, so
                // reordering either list changes which dependency lands in which parameter. The
                // local names echo the fields, not the types they hold: for example,
                // preferencesProvider yields a FeatureFlagManager and contextProvider an
                // AuthSession.
                DispatcherProvider sessionProvider = (DispatcherProvider) this.sessionProvider.get();
                GuardianRemoteRepository apiProvider = (GuardianRemoteRepository) this.apiProvider.get();
                FeatureFlagManager preferencesProvider = (FeatureFlagManager) this.preferencesProvider.get();
                LogoutHelper logoutHelperProvider = (LogoutHelper) this.logoutHelperProvider.get();
                RemoteLogoutRelay logoutRelayProvider = (RemoteLogoutRelay) this.logoutRelayProvider.get();
                GuardianNotifier configProvider = (GuardianNotifier) this.configProvider.get();
                Configuration configurationProvider = (Configuration) this.configurationProvider.get();
                AuthSession contextProvider = (AuthSession) this.contextProvider.get();
                ImageHelper utilProvider = (ImageHelper) this.utilProvider.get();
                PermissionChecker dataCacheProvider = (PermissionChecker) this.dataCacheProvider.get();
                AttributionListener realtimeCacheProvider = (AttributionListener) this.realtimeCacheProvider.get();
                MsalAuthRepository viewModelUtilProvider = (MsalAuthRepository) this.viewModelUtilProvider.get();
                
                MainViewModel viewModel = new MainViewModel(sessionProvider, apiProvider, preferencesProvider, 
                                                             logoutHelperProvider, logoutRelayProvider, configProvider, 
                                                             configurationProvider, contextProvider, utilProvider, 
                                                             dataCacheProvider, realtimeCacheProvider, viewModelUtilProvider);
                
                // These assignments run after construction, so the MainViewModel constructor
                // cannot see these four fields yet. Each value comes from the provider one slot
                // later than the field's name suggests: deepLinkProvider supplies the
                // RttSupportHelper, accessibilityProvider the PhoneCallUtil, and phoneCallProvider
                // the RelayUtil.
                viewModel.accessibilityUtil = (com.gm.guardian.util.RttSupportHelper) this.deepLinkProvider.get();
                
                viewModel.phoneCallUtil = (PhoneCallUtil) this.accessibilityProvider.get();
                viewModel.relayUtil = (RelayUtil) this.phoneCallProvider.get();
                // Only the kind 0 path sets appBackgroundChecker. The default path leaves it at
                // whatever the view model's own initializer gives.
                viewModel.appBackgroundChecker = (AppBackgroundChecker) this.relayUtilProvider.get();
                
                return viewModel;
            }
            default: {
                // This branch reads the same providers with shifted roles, so their objects must
                // satisfy these casts instead. For example, preferencesProvider now supplies a
                // LogoutHelper and configProvider a RealtimeSendHelper.
                DispatcherProvider sessionProvider = (DispatcherProvider) this.sessionProvider.get();
                GuardianRemoteRepository apiProvider = (GuardianRemoteRepository) this.apiProvider.get();
                LogoutHelper logoutHelperProvider = (LogoutHelper) this.preferencesProvider.get();
                RemoteLogoutRelay logoutRelayProvider = (RemoteLogoutRelay) this.logoutHelperProvider.get();
                GroupChangeRelay configProvider = (GroupChangeRelay) this.logoutRelayProvider.get();
                RealtimeSendHelper configurationProvider = (RealtimeSendHelper) this.configProvider.get();
                Configuration contextProvider = (Configuration) this.configurationProvider.get();
                // Only this branch takes an Android Context, which comes from contextProvider.
                Context utilProvider = (Context) this.contextProvider.get();
                LocaleUtil dataCacheProvider = (LocaleUtil) this.utilProvider.get();
                MemberSafetyServicesHelper realtimeCacheProvider = (MemberSafetyServicesHelper) this.dataCacheProvider.get();
                RealtimeDataCache viewModelUtilProvider = (RealtimeDataCache) this.realtimeCacheProvider.get();
                // Here the FeatureFlagManager comes from viewModelUtilProvider, whereas kind 0
                // takes it from preferencesProvider.
                FeatureFlagManager deepLinkProvider = (FeatureFlagManager) this.viewModelUtilProvider.get();
                MsalAuthRepository accessibilityProvider = (MsalAuthRepository) this.deepLinkProvider.get();

                // The variable is typed as BaseViewModel, so the three fields written below are
                // reachable through that base type.
                BaseViewModel viewModel = new MemberListViewModel(sessionProvider, apiProvider, logoutHelperProvider, 
                                                                        logoutRelayProvider, configProvider, configurationProvider, 
                                                                        contextProvider, utilProvider, dataCacheProvider, 
                                                                        realtimeCacheProvider, viewModelUtilProvider, deepLinkProvider, accessibilityProvider);
                
                Provider phoneCallProvider = this.phoneCallProvider;
                // These are the same three fields as in kind 0, but here they come from
                // accessibilityProvider, phoneCallProvider and relayUtilProvider, whose names
                // match the types they supply.
                viewModel.accessibilityUtil = (com.gm.guardian.util.RttSupportHelper) this.accessibilityProvider.get();
                
                viewModel.phoneCallUtil = (PhoneCallUtil) phoneCallProvider.get();
                viewModel.relayUtil = (RelayUtil) this.relayUtilProvider.get();
                
                return viewModel;
            }
        }
    }
}
