package app.createaccount;

import android.content.res.Resources;

import com.gm.guardian.data.local.Configuration;
import com.gm.guardian.data.local.LogoutHelper;
import com.gm.guardian.data.local.RemoteLogoutRelay;
import com.gm.guardian.data.local.SelfPrivacyHelper;
import com.gm.guardian.data.remote.papi.AccountRepository;
import com.gm.guardian.ui.createAccount.CreateAccountViewModel;
import com.gm.guardian.util.AccessibilityUtil;
import com.gm.guardian.util.FeatureFlagManager;
import com.gm.guardian.util.PhoneCallUtil;
import com.gm.guardian.util.RelayUtil;

import app.auth3.MsalAuthRepository;
import app.injection.InjectionModule;
import app.msal.onboarding.OnboardingViewModel;
import app.onboarding2.PermissionChecker;
import app.review.BaseViewModel;
import app.review.DispatcherProvider;
import app.remote.GuardianRemoteRepository;
import auth.AuthSession;
import dagger.internal.Factory;
import legal.LegalAcceptanceRepository;

/**
 * Factory that builds one of two view models, chosen by index. Index 0 gives
 * CreateAccountViewModel and any other value gives OnboardingViewModel.
 */
public final class CreateAccountViewModelFactory implements Factory {
   public final int index;
   public final t30.a_2 resourcesProvider;
   public final t30.a_2 accessibilityUtilProvider;
   public final t30.a_2 dataStoreProvider;
   public final t30.a_2 networkProvider;
   public final t30.a_2 logoutHelperProvider;
   public final t30.a_2 utilProvider;
   public final t30.a_2 featureProvider;
   public final t30.a_2 tokenProvider;
   public final t30.a_2 accountRepositoryProvider;
   public final t30.a_2 configurationProvider;
   public final t30.a_2 remoteLogoutRelayProvider;
   public final t30.a_2 phoneCallUtilProvider;
   public final t30.a_2 settingsProvider;
   public final t30.a_2 sessionProvider;
   public final t30.a_2 relayUtilProvider;

   /**
    * Parameters arrive in a different order from the field list and are stored by name. Callers
    * must pass them in exactly this order.
    */
   public CreateAccountViewModelFactory(InjectionModule sessionProvider, t30.a_2 networkProvider, t30.a_2 tokenProvider, t30.a_2 logoutHelperProvider, t30.a_2 remoteLogoutRelayProvider, t30.a_2 accountRepositoryProvider, t30.a_2 resourcesProvider, t30.a_2 utilProvider, t30.a_2 dataStoreProvider, Factory configurationProvider, t30.a_2 settingsProvider, t30.a_2 featureProvider, t30.a_2 accessibilityUtilProvider, t30.a_2 phoneCallUtilProvider, t30.a_2 relayUtilProvider, int index) {
      this.index = index;
      this.sessionProvider = sessionProvider;
      this.networkProvider = networkProvider;
      this.tokenProvider = tokenProvider;
      this.logoutHelperProvider = logoutHelperProvider;
      this.remoteLogoutRelayProvider = remoteLogoutRelayProvider;
      this.accountRepositoryProvider = accountRepositoryProvider;
      this.resourcesProvider = resourcesProvider;
      this.utilProvider = utilProvider;
      this.dataStoreProvider = dataStoreProvider;
      this.configurationProvider = configurationProvider;
      this.settingsProvider = settingsProvider;
      this.featureProvider = featureProvider;
      this.accessibilityUtilProvider = accessibilityUtilProvider;
      this.phoneCallUtilProvider = phoneCallUtilProvider;
      this.relayUtilProvider = relayUtilProvider;
   }

   @Override
   public final Object get() {
      BaseViewModel viewModel;
      int index = this.index;
      t30.a_2 relayUtilProvider = this.relayUtilProvider;
      t30.a_2 phoneCallUtilProvider = this.phoneCallUtilProvider;
      t30.a_2 accessibilityUtilProvider = this.accessibilityUtilProvider;
      t30.a_2 featureProvider = this.featureProvider;
      t30.a_2 settingsProvider = this.settingsProvider;
      t30.a_2 configurationProvider = this.configurationProvider;
      t30.a_2 dataStoreProvider = this.dataStoreProvider;
      t30.a_2 utilProvider = this.utilProvider;
      t30.a_2 resourcesProvider = this.resourcesProvider;
      t30.a_2 accountRepositoryProvider = this.accountRepositoryProvider;
      t30.a_2 remoteLogoutRelayProvider = this.remoteLogoutRelayProvider;
      t30.a_2 logoutHelperProvider = this.logoutHelperProvider;
      t30.a_2 tokenProvider = this.tokenProvider;
      t30.a_2 networkProvider = this.networkProvider;
      t30.a_2 sessionProvider = this.sessionProvider;
      // The index picks the view model to build; each reads the providers in its own order.
      switch(index) {
      case 0: {
         // The cast, not the field name, decides what a provider must yield. The same field feeds
         // a different type in each branch: tokenProvider gives LegalAcceptanceRepository for
         // index 0 and LogoutHelper otherwise. A provider wired for the other index fails here
         // with ClassCastException.
         DispatcherProvider dispatcherProvider = (DispatcherProvider)sessionProvider.get();
         GuardianRemoteRepository remoteRepository = (GuardianRemoteRepository)networkProvider.get();
         LegalAcceptanceRepository legalAcceptanceRepository = (LegalAcceptanceRepository)tokenProvider.get();
         LogoutHelper logoutHelper = (LogoutHelper)logoutHelperProvider.get();
         RemoteLogoutRelay remoteLogoutRelay = (RemoteLogoutRelay)remoteLogoutRelayProvider.get();
         AccountRepository accountRepository = (AccountRepository)accountRepositoryProvider.get();
         Resources resources = (Resources)resourcesProvider.get();
         FeatureFlagManager featureFlagManager = (FeatureFlagManager)utilProvider.get();
         PermissionChecker permissionChecker = (PermissionChecker)dataStoreProvider.get();
         Configuration configuration = (Configuration)configurationProvider.get();
         MsalAuthRepository msalAuthRepository = (MsalAuthRepository)settingsProvider.get();
         AuthSession authSession = (AuthSession)featureProvider.get();
         // Each get() call asks every provider again and builds a new view model. This factory
         // caches nothing.
         CreateAccountViewModel createAccountViewModel = new CreateAccountViewModel(dispatcherProvider, remoteRepository, legalAcceptanceRepository, logoutHelper, remoteLogoutRelay, accountRepository, resources, featureFlagManager, permissionChecker, configuration, msalAuthRepository, authSession);
         // These three are set after construction, so the view model constructor cannot use them.
         createAccountViewModel.accessibilityUtil = (AccessibilityUtil)accessibilityUtilProvider.get();
         createAccountViewModel.phoneCallUtil = (PhoneCallUtil)phoneCallUtilProvider.get();
         createAccountViewModel.relayUtil = (RelayUtil)relayUtilProvider.get();
         viewModel = createAccountViewModel;
         break;
      }
      // Any index other than 0, negatives included, builds OnboardingViewModel.
      default: {
         DispatcherProvider dispatcherProvider = (DispatcherProvider)sessionProvider.get();
         GuardianRemoteRepository remoteRepository = (GuardianRemoteRepository)networkProvider.get();
         LogoutHelper logoutHelper = (LogoutHelper)tokenProvider.get();
         RemoteLogoutRelay remoteLogoutRelay = (RemoteLogoutRelay)logoutHelperProvider.get();
         FeatureFlagManager featureFlagManager = (FeatureFlagManager)remoteLogoutRelayProvider.get();
         Configuration configuration = (Configuration)accountRepositoryProvider.get();
         MsalAuthRepository msalAuthRepository = (MsalAuthRepository)resourcesProvider.get();
         Resources resources = (Resources)utilProvider.get();
         AuthSession authSession = (AuthSession)dataStoreProvider.get();
         // Here configurationProvider must yield SelfPrivacyHelper and featureProvider
         // LegalAcceptanceRepository, unlike in case 0.
         SelfPrivacyHelper selfPrivacyHelper = (SelfPrivacyHelper)configurationProvider.get();
         PermissionChecker permissionChecker = (PermissionChecker)settingsProvider.get();
         LegalAcceptanceRepository legalAcceptanceRepository = (LegalAcceptanceRepository)featureProvider.get();
         OnboardingViewModel onboardingViewModel = new OnboardingViewModel(dispatcherProvider, remoteRepository, logoutHelper, remoteLogoutRelay, featureFlagManager, configuration, msalAuthRepository, resources, authSession, selfPrivacyHelper, permissionChecker, legalAcceptanceRepository);
         onboardingViewModel.accessibilityUtil = (AccessibilityUtil)accessibilityUtilProvider.get();
         onboardingViewModel.phoneCallUtil = (PhoneCallUtil)phoneCallUtilProvider.get();
         onboardingViewModel.relayUtil = (RelayUtil)relayUtilProvider.get();
         viewModel = onboardingViewModel;
      }
      }

      return viewModel;
   }
}
