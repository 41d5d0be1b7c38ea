/*
 * Builds one of two view models from fifteen injected providers, chosen by the index fixed at
 * construction: index 0 yields a CreateAccountViewModel and any other value yields an
 * OnboardingViewModel. Each get() call reads every provider exactly once and returns a new
 * instance. It passes twelve values to the constructor and sets three utility fields afterwards.
 * The same provider slot feeds a different type in each branch, so the field names say little
 * about what they supply. The cast at each get() is what ties a slot to a type, and a provider
 * that yields another type fails with ClassCastException.
 */
package app.createaccount;

import android.content.res.Resources;

import com.gm.guardian.data.local.Configuration;
import com.gm.guardian.data.local.LogoutHelper;
import com.gm.guardian.data.local.RemoteLogoutRelay;
import com.gm.guardian.data.local.SelfPrivacyHelper;
import com.gm.guardian.data.remote.papi.AccountRepository;
import com.gm.guardian.ui.createAccount.CreateAccountViewModel;
import com.gm.guardian.util.RttSupportHelper;
import com.gm.guardian.util.FeatureFlagManager;
import com.gm.guardian.util.PhoneCallUtil;
import com.gm.guardian.util.RelayUtil;

import app.auth3.MsalAuthRepository;
import app.injection.SessionProvider;
import app.msal.onboarding.OnboardingViewModel;
import app.onboarding2.PermissionChecker;
import app.review.BaseViewModel;
import app.review.DispatcherProvider;
import app.remote.GuardianRemoteRepository;
import auth.AuthSession;
import dagger.internal.Factory;
import legal.LegalAcceptanceRepository;

public final class CreateAccountViewModelFactory implements Factory {
   /**
    * Chooses the branch in get(). Only 0 is special, so 1, 7 or -3 all build the onboarding model.
    */
   public final int index;
   /**
    * Supplies Resources when index is 0 and a MsalAuthRepository for any other index.
    */
   public final javax.inject.Provider resourcesProvider;
   public final javax.inject.Provider accessibilityUtilProvider;
   public final javax.inject.Provider dataStoreProvider;
   public final javax.inject.Provider networkProvider;
   public final javax.inject.Provider logoutHelperProvider;
   public final javax.inject.Provider utilProvider;
   public final javax.inject.Provider featureProvider;
   public final javax.inject.Provider tokenProvider;
   public final javax.inject.Provider accountRepositoryProvider;
   public final javax.inject.Provider configurationProvider;
   public final javax.inject.Provider remoteLogoutRelayProvider;
   public final javax.inject.Provider phoneCallUtilProvider;
   public final javax.inject.Provider settingsProvider;
   public final javax.inject.Provider sessionProvider;
   public final javax.inject.Provider relayUtilProvider;

   /**
    * The parameters arrive in a different order from the field declarations, so pairing arguments
    * with fields by position gives wrong matches. The configuration slot is typed as a Dagger
    * Factory, which also serves as a javax.inject.Provider.
    */
   public CreateAccountViewModelFactory(SessionProvider sessionProvider, javax.inject.Provider networkProvider, javax.inject.Provider tokenProvider, javax.inject.Provider logoutHelperProvider, javax.inject.Provider remoteLogoutRelayProvider, javax.inject.Provider accountRepositoryProvider, javax.inject.Provider resourcesProvider, javax.inject.Provider utilProvider, javax.inject.Provider dataStoreProvider, Factory configurationProvider, javax.inject.Provider settingsProvider, javax.inject.Provider featureProvider, javax.inject.Provider accessibilityUtilProvider, javax.inject.Provider phoneCallUtilProvider, javax.inject.Provider relayUtilProvider, int index) {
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
      // The fields are copied into locals before branching. Each branch then calls get() on all
      // fifteen providers, none skipped and none repeated.
      int index = this.index;
      javax.inject.Provider relayUtilProvider = this.relayUtilProvider;
      javax.inject.Provider phoneCallUtilProvider = this.phoneCallUtilProvider;
      javax.inject.Provider accessibilityUtilProvider = this.accessibilityUtilProvider;
      javax.inject.Provider featureProvider = this.featureProvider;
      javax.inject.Provider settingsProvider = this.settingsProvider;
      javax.inject.Provider configurationProvider = this.configurationProvider;
      javax.inject.Provider dataStoreProvider = this.dataStoreProvider;
      javax.inject.Provider utilProvider = this.utilProvider;
      javax.inject.Provider resourcesProvider = this.resourcesProvider;
      javax.inject.Provider accountRepositoryProvider = this.accountRepositoryProvider;
      javax.inject.Provider remoteLogoutRelayProvider = this.remoteLogoutRelayProvider;
      javax.inject.Provider logoutHelperProvider = this.logoutHelperProvider;
      javax.inject.Provider tokenProvider = this.tokenProvider;
      javax.inject.Provider networkProvider = this.networkProvider;
      javax.inject.Provider sessionProvider = this.sessionProvider;
      // The index picks the view model to build; each reads the providers in its own order.
      switch(index) {
      case 0: {
         DispatcherProvider dispatcherProvider = (DispatcherProvider)sessionProvider.get();
         GuardianRemoteRepository remoteRepository = (GuardianRemoteRepository)networkProvider.get();
         // Slots shift between branches: tokenProvider supplies the LegalAcceptanceRepository here
         // but a LogoutHelper below. Likewise, featureProvider supplies AuthSession here but
         // LegalAcceptanceRepository below.
         LegalAcceptanceRepository legalAcceptanceRepository = (LegalAcceptanceRepository)tokenProvider.get();
         LogoutHelper logoutHelper = (LogoutHelper)logoutHelperProvider.get();
         RemoteLogoutRelay remoteLogoutRelay = (RemoteLogoutRelay)remoteLogoutRelayProvider.get();
         // AccountRepository is read only in this branch; the other branch takes a Configuration
         // from this same slot.
         AccountRepository accountRepository = (AccountRepository)accountRepositoryProvider.get();
         Resources resources = (Resources)resourcesProvider.get();
         FeatureFlagManager featureFlagManager = (FeatureFlagManager)utilProvider.get();
         PermissionChecker permissionChecker = (PermissionChecker)dataStoreProvider.get();
         Configuration configuration = (Configuration)configurationProvider.get();
         MsalAuthRepository msalAuthRepository = (MsalAuthRepository)settingsProvider.get();
         AuthSession authSession = (AuthSession)featureProvider.get();
         // Twelve values go to the constructor in this order, and three more are filled in after
         // it returns.
         CreateAccountViewModel createAccountViewModel = new CreateAccountViewModel(dispatcherProvider, remoteRepository, legalAcceptanceRepository, logoutHelper, remoteLogoutRelay, accountRepository, resources, featureFlagManager, permissionChecker, configuration, msalAuthRepository, authSession);
         // These three fields are assigned only after the constructor has returned, so they are
         // still unset while it runs.
         createAccountViewModel.accessibilityUtil = (RttSupportHelper)accessibilityUtilProvider.get();
         createAccountViewModel.phoneCallUtil = (PhoneCallUtil)phoneCallUtilProvider.get();
         createAccountViewModel.relayUtil = (RelayUtil)relayUtilProvider.get();
         viewModel = createAccountViewModel;
         break;
      }
      // Every index other than 0, negative values included, lands here.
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
         // SelfPrivacyHelper is read only in this branch, through the slot that case 0 reads as
         // Configuration. Here Configuration comes from accountRepositoryProvider instead.
         SelfPrivacyHelper selfPrivacyHelper = (SelfPrivacyHelper)configurationProvider.get();
         PermissionChecker permissionChecker = (PermissionChecker)settingsProvider.get();
         LegalAcceptanceRepository legalAcceptanceRepository = (LegalAcceptanceRepository)featureProvider.get();
         // The onboarding constructor takes its twelve values in its own order, with
         // SelfPrivacyHelper in the place that AccountRepository has for the other model.
         OnboardingViewModel onboardingViewModel = new OnboardingViewModel(dispatcherProvider, remoteRepository, logoutHelper, remoteLogoutRelay, featureFlagManager, configuration, msalAuthRepository, resources, authSession, selfPrivacyHelper, permissionChecker, legalAcceptanceRepository);
         onboardingViewModel.accessibilityUtil = (RttSupportHelper)accessibilityUtilProvider.get();
         onboardingViewModel.phoneCallUtil = (PhoneCallUtil)phoneCallUtilProvider.get();
         onboardingViewModel.relayUtil = (RelayUtil)relayUtilProvider.get();
         viewModel = onboardingViewModel;
      }
      }

      // The variable is typed BaseViewModel, so both branches must yield a BaseViewModel subtype.
      // A fresh object is returned on every call.
      return viewModel;
   }
}
