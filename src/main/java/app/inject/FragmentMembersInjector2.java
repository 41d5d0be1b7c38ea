/*
 * Injects dependencies into one fragment class. The class is picked by a case number that a
 * constructor fixes, and the values come from the providers on an AppComponent2. Nearly every
 * constructor stores the component and hard-codes a case. Its extra parameter is never stored;
 * only its static type matters, through overload resolution. inject(Object) then reads the case,
 * casts the target to that case's fragment class, assigns five fields that all cases share, and
 * adds whatever extras the case needs. Numbers 0 to 28 each name one fragment, and every other
 * number falls to the default LocationTypeFragment branch.
 */
package app.inject;

import dagger.android.AndroidInjector;

import app.remote.GuardianRemoteRepository;
import com.gm.guardian.data.local.PreferencesHelper;
import com.gm.guardian.ui.accessibility.AccessibilityFragment;
import com.gm.guardian.ui.accountLinking.AccountLinkingFragment;
import com.gm.guardian.ui.fenviZo.FenviZoFragment;
import com.gm.guardian.ui.address.AddressEntryFragment;
import com.gm.guardian.ui.appDeprecation.AppDeprecationFragment;
import com.gm.guardian.ui.authentication.AuthenticationFragment;
import com.gm.guardian.ui.evreMex.EvreMexFragment;
import com.gm.guardian.ui.country.CountrySelectionFragment;
import com.gm.guardian.ui.createAccount.CreateAccountFragment;
import com.gm.guardian.ui.debugMenu.DebugMenuFragment;
import com.gm.guardian.ui.deleteAccount.DeleteAccountFragment;
import com.gm.guardian.ui.emailVerify.EmailVerifyFragment;
import com.gm.guardian.ui.enrollment.EnrollmentFragment;
import com.gm.guardian.ui.enterEmail.EnterEmailFragment;
import com.gm.guardian.ui.existingPlan.ExistingPlanFragment;
import com.gm.guardian.ui.exoPlayer.ExoPlayerFragment;
import com.gm.guardian.ui.feedback.FeedbackFragment;
import com.gm.guardian.ui.home.CrmVideoAlertFragment;
import com.gm.guardian.ui.home.HomeFragment;
import com.gm.guardian.ui.invitee.InviteeCodeFragment;
import com.gm.guardian.ui.myFamily.AddGroupMemberFragment;
import com.gm.guardian.ui.passwordReset.AccountConfirmedFragment;
import com.gm.guardian.ui.passwordReset.ConfirmAccountFragment;
import com.gm.guardian.ui.passwordReset.CreatePasswordFragment;
import com.gm.guardian.ui.passwordReset.EmailEntryFragment;
import com.gm.guardian.ui.roadside.confirm.ConfirmDetailsFragment;
import com.gm.guardian.ui.roadside.service.FuelFragment;
import com.gm.guardian.ui.roadside.service.JumpStartFragment;
import com.gm.guardian.ui.savedLocations.locationType.LocationTypeFragment;
import com.gm.guardian.ui.settings.LegalTermsFragment;
import app.review.BaseFragment;
import app.onboarding2.AlarmScheduler;
import com.gm.guardian.util.ErrorDialogPresenter;
import com.gm.guardian.util.FeatureFlagManager;
import com.gm.guardian.util.PermissionStatusTracker;
import com.gm.guardian.util.PhoneCallUtil;

/**
 * Each instance serves only the one fragment class its case number selects. Passing a target of
 * any other class to inject fails at the cast, so a separate instance is needed per fragment
 * class.
 */
public final class FragmentMembersInjector2 implements AndroidInjector {
    /**
     * Read on every inject call, not only at construction. Values 0 to 28 select a named fragment
     * and any other int selects the default branch. The field is public and not final, so writing
     * it after construction changes which cast and which fields the next inject call uses.
     */
    public int caseId;
    /**
     * The only source of injected values. inject asks its providers and helper methods again on
     * each call, so this object caches no results between injections.
     */
    public final AppComponent2 component;

    /**
     * Casts target to the fragment class for the stored case, then assigns fields in a fixed
     * order. A target of the wrong class throws ClassCastException at the cast, before any field
     * is written. If a later provider call throws, the fields already assigned stay set. Every
     * case ends in return, so no case falls through into the next. Example: with caseId 25, a
     * HomeFragment gets the five shared fields plus phoneCallUtil, configuration and
     * customerRepository.
     */
    @Override
    public final void inject(Object target) {

        // The case number and component are copied into locals once, so the whole call works with
        // their values at entry even if caseId is reassigned while it runs.
        int caseIndex = this.caseId;
        final AppComponent2 appComponent = this.component;
        // Each case injects the shared base-fragment dependencies into one fragment type, plus its own extras.
        switch (caseIndex) {
            case 0: {
                // Case 0 is reached through the one-argument constructor. Only the shared five
                // fields are set.
                BaseFragment fragment = (AccessibilityFragment) target;
                // The factory is whatever viewModelFactoryProvider returns, narrowed by the cast.
                // It is the first assignment, so it is already set if a later step throws.
                fragment.viewModelFactory = (androidx.lifecycle.ViewModelProvider.Factory) appComponent.viewModelFactoryProvider.get();
                // The scheduler comes from deviceStateProvider and is cast to AlarmScheduler. A
                // provider result of another type would throw here, after viewModelFactory is
                // assigned.
                fragment.appAlarmManager = (AlarmScheduler) appComponent.deviceStateProvider.get();
                // This is a static helper call on the component's appUtils, not a provider lookup,
                // and it runs again on every injection.
                fragment.bootstrapUtil = app.injection.UtilityProvider.provideAppUpdateNotifier(appComponent.appUtils);
                // Feature flags are fetched here and fetched again for the tracker on the next
                // line. Whether both uses get one object depends on that provider.
                fragment.featureFlagProvider = (FeatureFlagManager) appComponent.featureFlagManagerProvider.get();
                // Built with new on each injection, so every fragment instance gets its own
                // tracker. It is made from the app context, the feature flags and the preferences
                // helper.
                fragment.appEventHandler = new PermissionStatusTracker(appComponent.provideContext(), (FeatureFlagManager) appComponent.featureFlagManagerProvider.get(), (PreferencesHelper) appComponent.preferencesHelperProvider.get());
                return;
            }
            case 1: {
                // Case 1 is chosen by the (component, int) constructor whatever int it is given.
                // Only the shared fields are set.
                BaseFragment fragment = (AccountConfirmedFragment) target;
                fragment.viewModelFactory = (androidx.lifecycle.ViewModelProvider.Factory) appComponent.viewModelFactoryProvider.get();
                fragment.appAlarmManager = (AlarmScheduler) appComponent.deviceStateProvider.get();
                fragment.bootstrapUtil = app.injection.UtilityProvider.provideAppUpdateNotifier(appComponent.appUtils);
                fragment.featureFlagProvider = (FeatureFlagManager) appComponent.featureFlagManagerProvider.get();
                fragment.appEventHandler = new PermissionStatusTracker(appComponent.provideContext(), (FeatureFlagManager) appComponent.featureFlagManagerProvider.get(), (PreferencesHelper) appComponent.preferencesHelperProvider.get());
                return;
            }
            case 2: {
                // Case 2 is chosen by the (component, Object) constructor, which is the overload
                // used when no narrower parameter type fits.
                BaseFragment fragment = (AccountLinkingFragment) target;
                fragment.viewModelFactory = (androidx.lifecycle.ViewModelProvider.Factory) appComponent.viewModelFactoryProvider.get();
                fragment.appAlarmManager = (AlarmScheduler) appComponent.deviceStateProvider.get();
                fragment.bootstrapUtil = app.injection.UtilityProvider.provideAppUpdateNotifier(appComponent.appUtils);
                fragment.featureFlagProvider = (FeatureFlagManager) appComponent.featureFlagManagerProvider.get();
                fragment.appEventHandler = new PermissionStatusTracker(appComponent.provideContext(), (FeatureFlagManager) appComponent.featureFlagManagerProvider.get(), (PreferencesHelper) appComponent.preferencesHelperProvider.get());
                return;
            }
            case 3: {
                // Case 3 is selected by the PermissionStatus constructor. It sets the shared
                // fields only.
                BaseFragment fragment = (FenviZoFragment) target;
                fragment.viewModelFactory = (androidx.lifecycle.ViewModelProvider.Factory) appComponent.viewModelFactoryProvider.get();
                fragment.appAlarmManager = (AlarmScheduler) appComponent.deviceStateProvider.get();
                fragment.bootstrapUtil = app.injection.UtilityProvider.provideAppUpdateNotifier(appComponent.appUtils);
                fragment.featureFlagProvider = (FeatureFlagManager) appComponent.featureFlagManagerProvider.get();
                fragment.appEventHandler = new PermissionStatusTracker(appComponent.provideContext(), (FeatureFlagManager) appComponent.featureFlagManagerProvider.get(), (PreferencesHelper) appComponent.preferencesHelperProvider.get());
                return;
            }
            case 4: {
                // Case 4 is selected by the BaseTitleBinding constructor. It sets the shared
                // fields only.
                BaseFragment fragment = (AddGroupMemberFragment) target;
                fragment.viewModelFactory = (androidx.lifecycle.ViewModelProvider.Factory) appComponent.viewModelFactoryProvider.get();
                fragment.appAlarmManager = (AlarmScheduler) appComponent.deviceStateProvider.get();
                fragment.bootstrapUtil = app.injection.UtilityProvider.provideAppUpdateNotifier(appComponent.appUtils);
                fragment.featureFlagProvider = (FeatureFlagManager) appComponent.featureFlagManagerProvider.get();
                fragment.appEventHandler = new PermissionStatusTracker(appComponent.provideContext(), (FeatureFlagManager) appComponent.featureFlagManagerProvider.get(), (PreferencesHelper) appComponent.preferencesHelperProvider.get());
                return;
            }
            case 5: {
                // Case 5 is selected by the AdviserCommand constructor, or by passing 5 to the
                // three-argument constructor.
                BaseFragment fragment = (AddressEntryFragment) target;
                fragment.viewModelFactory = (androidx.lifecycle.ViewModelProvider.Factory) appComponent.viewModelFactoryProvider.get();
                fragment.appAlarmManager = (AlarmScheduler) appComponent.deviceStateProvider.get();
                fragment.bootstrapUtil = app.injection.UtilityProvider.provideAppUpdateNotifier(appComponent.appUtils);
                fragment.featureFlagProvider = (FeatureFlagManager) appComponent.featureFlagManagerProvider.get();
                fragment.appEventHandler = new PermissionStatusTracker(appComponent.provideContext(), (FeatureFlagManager) appComponent.featureFlagManagerProvider.get(), (PreferencesHelper) appComponent.preferencesHelperProvider.get());
                return;
            }
            case 6: {
                // Case 6 is selected by the DeviceUtil constructor. It sets the shared fields
                // only.
                BaseFragment fragment = (AppDeprecationFragment) target;
                fragment.viewModelFactory = (androidx.lifecycle.ViewModelProvider.Factory) appComponent.viewModelFactoryProvider.get();
                fragment.appAlarmManager = (AlarmScheduler) appComponent.deviceStateProvider.get();
                fragment.bootstrapUtil = app.injection.UtilityProvider.provideAppUpdateNotifier(appComponent.appUtils);
                fragment.featureFlagProvider = (FeatureFlagManager) appComponent.featureFlagManagerProvider.get();
                fragment.appEventHandler = new PermissionStatusTracker(appComponent.provideContext(), (FeatureFlagManager) appComponent.featureFlagManagerProvider.get(), (PreferencesHelper) appComponent.preferencesHelperProvider.get());
                return;
            }
            case 7: {
                // Case 7 is selected by the ErrorState constructor. Note that the (component, int)
                // constructor given 7 does not reach this case.
                BaseFragment fragment = (AuthenticationFragment) target;
                fragment.viewModelFactory = (androidx.lifecycle.ViewModelProvider.Factory) appComponent.viewModelFactoryProvider.get();
                fragment.appAlarmManager = (AlarmScheduler) appComponent.deviceStateProvider.get();
                fragment.bootstrapUtil = app.injection.UtilityProvider.provideAppUpdateNotifier(appComponent.appUtils);
                fragment.featureFlagProvider = (FeatureFlagManager) appComponent.featureFlagManagerProvider.get();
                fragment.appEventHandler = new PermissionStatusTracker(appComponent.provideContext(), (FeatureFlagManager) appComponent.featureFlagManagerProvider.get(), (PreferencesHelper) appComponent.preferencesHelperProvider.get());
                return;
            }
            case 8: {
                // Case 8 is selected by the AddressEntryBinding constructor. Besides the shared
                // five fields it gets one extra, assigned last.
                ConfirmAccountFragment fragment = (ConfirmAccountFragment) target;
                fragment.viewModelFactory = (androidx.lifecycle.ViewModelProvider.Factory) appComponent.viewModelFactoryProvider.get();
                fragment.appAlarmManager = (AlarmScheduler) appComponent.deviceStateProvider.get();
                fragment.bootstrapUtil = app.injection.UtilityProvider.provideAppUpdateNotifier(appComponent.appUtils);
                fragment.featureFlagProvider = (FeatureFlagManager) appComponent.featureFlagManagerProvider.get();
                fragment.appEventHandler = new PermissionStatusTracker(appComponent.provideContext(), (FeatureFlagManager) appComponent.featureFlagManagerProvider.get(), (PreferencesHelper) appComponent.preferencesHelperProvider.get());
                // A new ErrorDialogPresenter over the repository from remoteRepositoryProvider
                // goes into the field named utility. Cases 13 and 17 build the same kind of object
                // but store it in passwordResetUtil.
                fragment.utility = new ErrorDialogPresenter((GuardianRemoteRepository) appComponent.remoteRepositoryProvider.get());
                return;
            }
            case 9: {
                // Case 9 is selected by the ActivityReflection constructor and gets the phone-call
                // helper on top of the shared fields.
                ConfirmDetailsFragment fragment = (ConfirmDetailsFragment) target;
                fragment.viewModelFactory = (androidx.lifecycle.ViewModelProvider.Factory) appComponent.viewModelFactoryProvider.get();
                fragment.appAlarmManager = (AlarmScheduler) appComponent.deviceStateProvider.get();
                fragment.bootstrapUtil = app.injection.UtilityProvider.provideAppUpdateNotifier(appComponent.appUtils);
                fragment.featureFlagProvider = (FeatureFlagManager) appComponent.featureFlagManagerProvider.get();
                fragment.appEventHandler = new PermissionStatusTracker(appComponent.provideContext(), (FeatureFlagManager) appComponent.featureFlagManagerProvider.get(), (PreferencesHelper) appComponent.preferencesHelperProvider.get());
                // The helper is whatever contextServiceProvider returns, cast to PhoneCallUtil.
                // Cases 25 and 27 fill the same field from the same provider.
                fragment.phoneCallUtil = (PhoneCallUtil) appComponent.contextServiceProvider.get();
                return;
            }
            case 10: {
                // Case 10 sets the shared fields only; the AnrStorage constructor selects it.
                BaseFragment fragment = (EvreMexFragment) target;
                fragment.viewModelFactory = (androidx.lifecycle.ViewModelProvider.Factory) appComponent.viewModelFactoryProvider.get();
                fragment.appAlarmManager = (AlarmScheduler) appComponent.deviceStateProvider.get();
                fragment.bootstrapUtil = app.injection.UtilityProvider.provideAppUpdateNotifier(appComponent.appUtils);
                fragment.featureFlagProvider = (FeatureFlagManager) appComponent.featureFlagManagerProvider.get();
                fragment.appEventHandler = new PermissionStatusTracker(appComponent.provideContext(), (FeatureFlagManager) appComponent.featureFlagManagerProvider.get(), (PreferencesHelper) appComponent.preferencesHelperProvider.get());
                return;
            }
            case 11: {
                // Case 11 is selected by the CountrySelectionFragmentFactory constructor. It sets
                // the shared fields only.
                BaseFragment fragment = (CountrySelectionFragment) target;
                fragment.viewModelFactory = (androidx.lifecycle.ViewModelProvider.Factory) appComponent.viewModelFactoryProvider.get();
                fragment.appAlarmManager = (AlarmScheduler) appComponent.deviceStateProvider.get();
                fragment.bootstrapUtil = app.injection.UtilityProvider.provideAppUpdateNotifier(appComponent.appUtils);
                fragment.featureFlagProvider = (FeatureFlagManager) appComponent.featureFlagManagerProvider.get();
                fragment.appEventHandler = new PermissionStatusTracker(appComponent.provideContext(), (FeatureFlagManager) appComponent.featureFlagManagerProvider.get(), (PreferencesHelper) appComponent.preferencesHelperProvider.get());
                return;
            }
            case 12: {
                // Case 12 is selected by the ObservableValue constructor. It sets the shared
                // fields only.
                BaseFragment fragment = (CreateAccountFragment) target;
                fragment.viewModelFactory = (androidx.lifecycle.ViewModelProvider.Factory) appComponent.viewModelFactoryProvider.get();
                fragment.appAlarmManager = (AlarmScheduler) appComponent.deviceStateProvider.get();
                fragment.bootstrapUtil = app.injection.UtilityProvider.provideAppUpdateNotifier(appComponent.appUtils);
                fragment.featureFlagProvider = (FeatureFlagManager) appComponent.featureFlagManagerProvider.get();
                fragment.appEventHandler = new PermissionStatusTracker(appComponent.provideContext(), (FeatureFlagManager) appComponent.featureFlagManagerProvider.get(), (PreferencesHelper) appComponent.preferencesHelperProvider.get());
                return;
            }
            case 13: {
                // Case 13 is selected by the CreatePasswordFragmentFactory constructor. It adds
                // one extra after the shared five fields.
                CreatePasswordFragment fragment = (CreatePasswordFragment) target;
                fragment.viewModelFactory = (androidx.lifecycle.ViewModelProvider.Factory) appComponent.viewModelFactoryProvider.get();
                fragment.appAlarmManager = (AlarmScheduler) appComponent.deviceStateProvider.get();
                fragment.bootstrapUtil = app.injection.UtilityProvider.provideAppUpdateNotifier(appComponent.appUtils);
                fragment.featureFlagProvider = (FeatureFlagManager) appComponent.featureFlagManagerProvider.get();
                fragment.appEventHandler = new PermissionStatusTracker(appComponent.provideContext(), (FeatureFlagManager) appComponent.featureFlagManagerProvider.get(), (PreferencesHelper) appComponent.preferencesHelperProvider.get());
                // A fresh presenter is made per injection, so two CreatePasswordFragment instances
                // never share one, even when the repository provider returns the same object.
                fragment.passwordResetUtil = new ErrorDialogPresenter((GuardianRemoteRepository) appComponent.remoteRepositoryProvider.get());
                return;
            }
            case 14: {
                // Case 14 is selected by the EligibilityFailure constructor. It sets the shared
                // fields only.
                BaseFragment fragment = (CrmVideoAlertFragment) target;
                fragment.viewModelFactory = (androidx.lifecycle.ViewModelProvider.Factory) appComponent.viewModelFactoryProvider.get();
                fragment.appAlarmManager = (AlarmScheduler) appComponent.deviceStateProvider.get();
                fragment.bootstrapUtil = app.injection.UtilityProvider.provideAppUpdateNotifier(appComponent.appUtils);
                fragment.featureFlagProvider = (FeatureFlagManager) appComponent.featureFlagManagerProvider.get();
                fragment.appEventHandler = new PermissionStatusTracker(appComponent.provideContext(), (FeatureFlagManager) appComponent.featureFlagManagerProvider.get(), (PreferencesHelper) appComponent.preferencesHelperProvider.get());
                return;
            }
            case 15: {
                // Case 15 is selected by the DebugMenuFragmentFactory constructor. It sets the
                // shared fields only.
                BaseFragment fragment = (DebugMenuFragment) target;
                fragment.viewModelFactory = (androidx.lifecycle.ViewModelProvider.Factory) appComponent.viewModelFactoryProvider.get();
                fragment.appAlarmManager = (AlarmScheduler) appComponent.deviceStateProvider.get();
                fragment.bootstrapUtil = app.injection.UtilityProvider.provideAppUpdateNotifier(appComponent.appUtils);
                fragment.featureFlagProvider = (FeatureFlagManager) appComponent.featureFlagManagerProvider.get();
                fragment.appEventHandler = new PermissionStatusTracker(appComponent.provideContext(), (FeatureFlagManager) appComponent.featureFlagManagerProvider.get(), (PreferencesHelper) appComponent.preferencesHelperProvider.get());
                return;
            }
            case 16: {
                // Case 16 is selected by the DeleteAccountFragmentFactory constructor. It sets the
                // shared fields only.
                BaseFragment fragment = (DeleteAccountFragment) target;
                fragment.viewModelFactory = (androidx.lifecycle.ViewModelProvider.Factory) appComponent.viewModelFactoryProvider.get();
                fragment.appAlarmManager = (AlarmScheduler) appComponent.deviceStateProvider.get();
                fragment.bootstrapUtil = app.injection.UtilityProvider.provideAppUpdateNotifier(appComponent.appUtils);
                fragment.featureFlagProvider = (FeatureFlagManager) appComponent.featureFlagManagerProvider.get();
                fragment.appEventHandler = new PermissionStatusTracker(appComponent.provideContext(), (FeatureFlagManager) appComponent.featureFlagManagerProvider.get(), (PreferencesHelper) appComponent.preferencesHelperProvider.get());
                return;
            }
            case 17: {
                // Case 17 is selected by the AddressEntryBindingBase constructor. It has the same
                // extra as case 13.
                EmailEntryFragment fragment = (EmailEntryFragment) target;
                fragment.viewModelFactory = (androidx.lifecycle.ViewModelProvider.Factory) appComponent.viewModelFactoryProvider.get();
                fragment.appAlarmManager = (AlarmScheduler) appComponent.deviceStateProvider.get();
                fragment.bootstrapUtil = app.injection.UtilityProvider.provideAppUpdateNotifier(appComponent.appUtils);
                fragment.featureFlagProvider = (FeatureFlagManager) appComponent.featureFlagManagerProvider.get();
                fragment.appEventHandler = new PermissionStatusTracker(appComponent.provideContext(), (FeatureFlagManager) appComponent.featureFlagManagerProvider.get(), (PreferencesHelper) appComponent.preferencesHelperProvider.get());
                // As in case 13, the presenter wraps the repository provider's result and is new
                // on every call.
                fragment.passwordResetUtil = new ErrorDialogPresenter((GuardianRemoteRepository) appComponent.remoteRepositoryProvider.get());
                return;
            }
            case 18: {
                // Case 18 is selected by the CarouselFragment constructor. It sets the shared
                // fields only.
                BaseFragment fragment = (EmailVerifyFragment) target;
                fragment.viewModelFactory = (androidx.lifecycle.ViewModelProvider.Factory) appComponent.viewModelFactoryProvider.get();
                fragment.appAlarmManager = (AlarmScheduler) appComponent.deviceStateProvider.get();
                fragment.bootstrapUtil = app.injection.UtilityProvider.provideAppUpdateNotifier(appComponent.appUtils);
                fragment.featureFlagProvider = (FeatureFlagManager) appComponent.featureFlagManagerProvider.get();
                fragment.appEventHandler = new PermissionStatusTracker(appComponent.provideContext(), (FeatureFlagManager) appComponent.featureFlagManagerProvider.get(), (PreferencesHelper) appComponent.preferencesHelperProvider.get());
                return;
            }
            case 19: {
                // Case 19 is selected by the GridPoint constructor. It sets the shared fields
                // only.
                BaseFragment fragment = (EnrollmentFragment) target;
                fragment.viewModelFactory = (androidx.lifecycle.ViewModelProvider.Factory) appComponent.viewModelFactoryProvider.get();
                fragment.appAlarmManager = (AlarmScheduler) appComponent.deviceStateProvider.get();
                fragment.bootstrapUtil = app.injection.UtilityProvider.provideAppUpdateNotifier(appComponent.appUtils);
                fragment.featureFlagProvider = (FeatureFlagManager) appComponent.featureFlagManagerProvider.get();
                fragment.appEventHandler = new PermissionStatusTracker(appComponent.provideContext(), (FeatureFlagManager) appComponent.featureFlagManagerProvider.get(), (PreferencesHelper) appComponent.preferencesHelperProvider.get());
                return;
            }
            case 20: {
                // Case 20 is selected by the Clock3 constructor. It sets the shared fields only.
                BaseFragment fragment = (EnterEmailFragment) target;
                fragment.viewModelFactory = (androidx.lifecycle.ViewModelProvider.Factory) appComponent.viewModelFactoryProvider.get();
                fragment.appAlarmManager = (AlarmScheduler) appComponent.deviceStateProvider.get();
                fragment.bootstrapUtil = app.injection.UtilityProvider.provideAppUpdateNotifier(appComponent.appUtils);
                fragment.featureFlagProvider = (FeatureFlagManager) appComponent.featureFlagManagerProvider.get();
                fragment.appEventHandler = new PermissionStatusTracker(appComponent.provideContext(), (FeatureFlagManager) appComponent.featureFlagManagerProvider.get(), (PreferencesHelper) appComponent.preferencesHelperProvider.get());
                return;
            }
            case 21: {
                // Case 21 is selected by the ActionSwitchMap constructor. It sets the shared
                // fields only.
                BaseFragment fragment = (ExistingPlanFragment) target;
                fragment.viewModelFactory = (androidx.lifecycle.ViewModelProvider.Factory) appComponent.viewModelFactoryProvider.get();
                fragment.appAlarmManager = (AlarmScheduler) appComponent.deviceStateProvider.get();
                fragment.bootstrapUtil = app.injection.UtilityProvider.provideAppUpdateNotifier(appComponent.appUtils);
                fragment.featureFlagProvider = (FeatureFlagManager) appComponent.featureFlagManagerProvider.get();
                fragment.appEventHandler = new PermissionStatusTracker(appComponent.provideContext(), (FeatureFlagManager) appComponent.featureFlagManagerProvider.get(), (PreferencesHelper) appComponent.preferencesHelperProvider.get());
                return;
            }
            case 22: {
                // Case 22 is selected by the ExoPlayerFragmentFactory constructor. It sets the
                // shared fields only.
                BaseFragment fragment = (ExoPlayerFragment) target;
                fragment.viewModelFactory = (androidx.lifecycle.ViewModelProvider.Factory) appComponent.viewModelFactoryProvider.get();
                fragment.appAlarmManager = (AlarmScheduler) appComponent.deviceStateProvider.get();
                fragment.bootstrapUtil = app.injection.UtilityProvider.provideAppUpdateNotifier(appComponent.appUtils);
                fragment.featureFlagProvider = (FeatureFlagManager) appComponent.featureFlagManagerProvider.get();
                fragment.appEventHandler = new PermissionStatusTracker(appComponent.provideContext(), (FeatureFlagManager) appComponent.featureFlagManagerProvider.get(), (PreferencesHelper) appComponent.preferencesHelperProvider.get());
                return;
            }
            case 23: {
                // Case 23 is selected by the ChatBubbleChannel constructor. It sets the shared
                // fields only.
                BaseFragment fragment = (FeedbackFragment) target;
                fragment.viewModelFactory = (androidx.lifecycle.ViewModelProvider.Factory) appComponent.viewModelFactoryProvider.get();
                fragment.appAlarmManager = (AlarmScheduler) appComponent.deviceStateProvider.get();
                fragment.bootstrapUtil = app.injection.UtilityProvider.provideAppUpdateNotifier(appComponent.appUtils);
                fragment.featureFlagProvider = (FeatureFlagManager) appComponent.featureFlagManagerProvider.get();
                fragment.appEventHandler = new PermissionStatusTracker(appComponent.provideContext(), (FeatureFlagManager) appComponent.featureFlagManagerProvider.get(), (PreferencesHelper) appComponent.preferencesHelperProvider.get());
                return;
            }
            case 24: {
                // Case 24 is selected by the FuelFragmentFactory constructor. It sets the shared
                // fields only.
                BaseFragment fragment = (FuelFragment) target;
                fragment.viewModelFactory = (androidx.lifecycle.ViewModelProvider.Factory) appComponent.viewModelFactoryProvider.get();
                fragment.appAlarmManager = (AlarmScheduler) appComponent.deviceStateProvider.get();
                fragment.bootstrapUtil = app.injection.UtilityProvider.provideAppUpdateNotifier(appComponent.appUtils);
                fragment.featureFlagProvider = (FeatureFlagManager) appComponent.featureFlagManagerProvider.get();
                fragment.appEventHandler = new PermissionStatusTracker(appComponent.provideContext(), (FeatureFlagManager) appComponent.featureFlagManagerProvider.get(), (PreferencesHelper) appComponent.preferencesHelperProvider.get());
                return;
            }
            case 25: {
                // Case 25 is selected by the DistanceUtil constructor. It has the most extras:
                // three fields after the shared five.
                HomeFragment fragment = (HomeFragment) target;
                fragment.viewModelFactory = (androidx.lifecycle.ViewModelProvider.Factory) appComponent.viewModelFactoryProvider.get();
                fragment.appAlarmManager = (AlarmScheduler) appComponent.deviceStateProvider.get();
                fragment.bootstrapUtil = app.injection.UtilityProvider.provideAppUpdateNotifier(appComponent.appUtils);
                fragment.featureFlagProvider = (FeatureFlagManager) appComponent.featureFlagManagerProvider.get();
                fragment.appEventHandler = new PermissionStatusTracker(appComponent.provideContext(), (FeatureFlagManager) appComponent.featureFlagManagerProvider.get(), (PreferencesHelper) appComponent.preferencesHelperProvider.get());
                // The phone-call helper comes from the same provider as in cases 9 and 27.
                fragment.phoneCallUtil = (PhoneCallUtil) appComponent.contextServiceProvider.get();
                // The configuration comes from a method on the component, not a provider field,
                // and is evaluated on each injection.
                fragment.configuration = appComponent.provideConfiguration();
                // This is the same provider that feeds the presenters in cases 8, 13 and 17, but
                // here the repository itself is stored without a wrapper.
                fragment.customerRepository = (GuardianRemoteRepository) appComponent.remoteRepositoryProvider.get();
                return;
            }
            case 26: {
                // Case 26 is selected by the InviteeCodeFragmentFactory constructor. It sets the
                // shared fields only.
                BaseFragment fragment = (InviteeCodeFragment) target;
                fragment.viewModelFactory = (androidx.lifecycle.ViewModelProvider.Factory) appComponent.viewModelFactoryProvider.get();
                fragment.appAlarmManager = (AlarmScheduler) appComponent.deviceStateProvider.get();
                fragment.bootstrapUtil = app.injection.UtilityProvider.provideAppUpdateNotifier(appComponent.appUtils);
                fragment.featureFlagProvider = (FeatureFlagManager) appComponent.featureFlagManagerProvider.get();
                fragment.appEventHandler = new PermissionStatusTracker(appComponent.provideContext(), (FeatureFlagManager) appComponent.featureFlagManagerProvider.get(), (PreferencesHelper) appComponent.preferencesHelperProvider.get());
                return;
            }
            case 27: {
                // Case 27 is selected by the TerminationStateHandler constructor. It gets one
                // extra field.
                JumpStartFragment fragment = (JumpStartFragment) target;
                fragment.viewModelFactory = (androidx.lifecycle.ViewModelProvider.Factory) appComponent.viewModelFactoryProvider.get();
                fragment.appAlarmManager = (AlarmScheduler) appComponent.deviceStateProvider.get();
                fragment.bootstrapUtil = app.injection.UtilityProvider.provideAppUpdateNotifier(appComponent.appUtils);
                fragment.featureFlagProvider = (FeatureFlagManager) appComponent.featureFlagManagerProvider.get();
                fragment.appEventHandler = new PermissionStatusTracker(appComponent.provideContext(), (FeatureFlagManager) appComponent.featureFlagManagerProvider.get(), (PreferencesHelper) appComponent.preferencesHelperProvider.get());
                // The phone-call helper is assigned last, after the tracker, from
                // contextServiceProvider.
                fragment.phoneCallUtil = (PhoneCallUtil) appComponent.contextServiceProvider.get();
                return;
            }
            case 28: {
                // Case 28 is selected by the CountryByRegion constructor. It is the highest case
                // number with its own branch.
                BaseFragment fragment = (LegalTermsFragment) target;
                fragment.viewModelFactory = (androidx.lifecycle.ViewModelProvider.Factory) appComponent.viewModelFactoryProvider.get();
                fragment.appAlarmManager = (AlarmScheduler) appComponent.deviceStateProvider.get();
                fragment.bootstrapUtil = app.injection.UtilityProvider.provideAppUpdateNotifier(appComponent.appUtils);
                fragment.featureFlagProvider = (FeatureFlagManager) appComponent.featureFlagManagerProvider.get();
                fragment.appEventHandler = new PermissionStatusTracker(appComponent.provideContext(), (FeatureFlagManager) appComponent.featureFlagManagerProvider.get(), (PreferencesHelper) appComponent.preferencesHelperProvider.get());
                return;
            }
            default: {
                // Any case number outside 0 to 28 lands here. That includes the 29 set by the
                // PopupController constructor and any other value given to the three-argument
                // constructor, such as -1 or 40. All of them expect a LocationTypeFragment and
                // throw ClassCastException for another target.
                BaseFragment fragment = (LocationTypeFragment) target;
                fragment.viewModelFactory = (androidx.lifecycle.ViewModelProvider.Factory) appComponent.viewModelFactoryProvider.get();
                fragment.appAlarmManager = (AlarmScheduler) appComponent.deviceStateProvider.get();
                fragment.bootstrapUtil = app.injection.UtilityProvider.provideAppUpdateNotifier(appComponent.appUtils);
                fragment.featureFlagProvider = (FeatureFlagManager) appComponent.featureFlagManagerProvider.get();
                fragment.appEventHandler = new PermissionStatusTracker(appComponent.provideContext(), (FeatureFlagManager) appComponent.featureFlagManagerProvider.get(), (PreferencesHelper) appComponent.preferencesHelperProvider.get());
                return;
            }
        }
    }

    // The last argument only keeps this signature apart from the one-int constructor.
    public FragmentMembersInjector2(AppComponent2 component, int caseId, int i) {
        // This is the only constructor that takes its case number from the caller, and the value
        // is stored without a range check. For example, (component, 5, 0) yields case 5,
        // AddressEntryFragment, while (component, 99, 0) yields the default branch.
        this.caseId = (int) caseId;
        this.component = component;
    }

    /**
     * The factory argument is not stored; its type only picks this overload, which fixes case 16,
     * DeleteAccountFragment.
     */
    public FragmentMembersInjector2(AppComponent2 component, DeleteAccountFragmentFactory factory) {
        this.component = component;
        this.caseId = 16;
    }

    /**
     * Selects case 18, EmailVerifyFragment. The argument is dropped after overload selection.
     */
    public FragmentMembersInjector2(AppComponent2 component, CarouselFragment carouselFragment) {
        this.component = component;
        this.caseId = 18;
    }

    /**
     * Selects case 19, EnrollmentFragment. A later inject(target) casts target to
     * EnrollmentFragment and sets only the shared five fields.
     */
    public FragmentMembersInjector2(AppComponent2 component, GridPoint gridPoint) {
        this.component = component;
        this.caseId = 19;
    }

    /**
     * Selects case 20, EnterEmailFragment. The argument is not kept.
     */
    public FragmentMembersInjector2(AppComponent2 component, Clock3 clock3) {
        this.component = component;
        this.caseId = 20;
    }

    /**
     * Selects case 14, CrmVideoAlertFragment. The argument is not kept.
     */
    public FragmentMembersInjector2(AppComponent2 component, EligibilityFailure eligibilityFailure) {
        this.component = component;
        this.caseId = 14;
    }

    /**
     * Selects case 12, CreateAccountFragment. The argument is not kept.
     */
    public FragmentMembersInjector2(AppComponent2 component, ObservableValue observableValue) {
        this.component = component;
        this.caseId = 12;
    }

    /**
     * Selects case 11, CountrySelectionFragment. The argument is not kept.
     */
    public FragmentMembersInjector2(AppComponent2 component, CountrySelectionFragmentFactory factory) {
        this.component = component;
        this.caseId = 11;
    }

    /**
     * Selects case 10, EvreMexFragment.
     */
    public FragmentMembersInjector2(AppComponent2 component, AnrStorage anrStorage) {
        // The AnrStorage argument is not stored; it only chooses this overload.
        this.component = component;
        this.caseId = 10;
    }

    /**
     * Selects case 9, ConfirmDetailsFragment, the case that also receives a phone-call helper.
     */
    public FragmentMembersInjector2(AppComponent2 component, ActivityReflection activityReflection) {
        this.component = component;
        this.caseId = 9;
    }

    /**
     * Selects case 7, AuthenticationFragment. The argument is not kept.
     */
    public FragmentMembersInjector2(AppComponent2 component, ErrorState errorState) {
        this.component = component;
        this.caseId = 7;
    }

    /**
     * Selects case 22, ExoPlayerFragment. The argument is not kept.
     */
    public FragmentMembersInjector2(AppComponent2 component, ExoPlayerFragmentFactory factory) {
        this.component = component;
        this.caseId = 22;
    }

    /**
     * Selects case 2, AccountLinkingFragment. Overload resolution uses static types, so a call
     * whose argument is typed as Object, or as any type with no narrower overload, reaches this
     * constructor.
     */
    public FragmentMembersInjector2(AppComponent2 component, Object obj) {
        this.component = component;
        this.caseId = 2;
    }

    /**
     * Selects case 5, AddressEntryFragment. The argument is not kept.
     */
    public FragmentMembersInjector2(AppComponent2 component, AdviserCommand adviserCommand) {
        this.component = component;
        this.caseId = 5;
    }

    /**
     * Selects case 4, AddGroupMemberFragment. The argument is not kept.
     */
    public FragmentMembersInjector2(AppComponent2 component, BaseTitleBinding baseTitleBinding) {
        this.component = component;
        this.caseId = 4;
    }

    /**
     * Selects case 3, FenviZoFragment.
     */
    public FragmentMembersInjector2(AppComponent2 component, PermissionStatus permissionStatus) {
        // The PermissionStatus argument is not stored; it only chooses this overload.
        this.component = component;
        this.caseId = 3;
    }

    /**
     * Selects case 21, ExistingPlanFragment. The argument is not kept.
     */
    public FragmentMembersInjector2(AppComponent2 component, ActionSwitchMap actionSwitchMap) {
        this.component = component;
        this.caseId = 21;
    }

    /**
     * Selects case 15, DebugMenuFragment. The argument is not kept.
     */
    public FragmentMembersInjector2(AppComponent2 component, DebugMenuFragmentFactory factory) {
        this.component = component;
        this.caseId = 15;
    }

    /**
     * Selects case 6, AppDeprecationFragment. The argument is not kept.
     */
    public FragmentMembersInjector2(AppComponent2 component, DeviceUtil deviceUtil) {
        this.component = component;
        this.caseId = 6;
    }

    /**
     * Selects case 0, AccessibilityFragment, with no selector argument at all.
     */
    public FragmentMembersInjector2(AppComponent2 component) {
        this.component = component;
        this.caseId = 0;
    }

    /**
     * The int is ignored. For example, (component, 7) still gives case 1,
     * AccountConfirmedFragment, while the three-argument form with 7 gives case 7,
     * AuthenticationFragment.
     */
    public FragmentMembersInjector2(AppComponent2 component, int i) {
        this.component = component;
        this.caseId = 1;
    }

    /**
     * Selects case 25, HomeFragment, which has the most extra fields.
     */
    public FragmentMembersInjector2(AppComponent2 component, DistanceUtil distanceUtil) {
        this.component = component;
        this.caseId = 25;
    }

    /**
     * Selects case 26, InviteeCodeFragment. The argument is not kept.
     */
    public FragmentMembersInjector2(AppComponent2 component, InviteeCodeFragmentFactory factory) {
        this.component = component;
        this.caseId = 26;
    }

    /**
     * Sets 29, which has no case of its own. inject therefore takes the default branch and expects
     * a LocationTypeFragment.
     */
    public FragmentMembersInjector2(AppComponent2 component, PopupController popupController) {
        this.component = component;
        this.caseId = 29;
    }

    /**
     * Selects case 23, FeedbackFragment. The argument is not kept.
     */
    public FragmentMembersInjector2(AppComponent2 component, ChatBubbleChannel chatBubbleChannel) {
        this.component = component;
        this.caseId = 23;
    }

    /**
     * Selects case 24, FuelFragment. The argument is not kept.
     */
    public FragmentMembersInjector2(AppComponent2 component, FuelFragmentFactory factory) {
        this.component = component;
        this.caseId = 24;
    }

    /**
     * Selects case 27, JumpStartFragment, which also receives the phone-call helper.
     */
    public FragmentMembersInjector2(AppComponent2 component, TerminationStateHandler terminationStateHandler) {
        this.component = component;
        this.caseId = 27;
    }

    /**
     * Selects case 28, LegalTermsFragment. The argument is not kept.
     */
    public FragmentMembersInjector2(AppComponent2 component, CountryByRegion countryByRegion) {
        this.component = component;
        this.caseId = 28;
    }

    /**
     * Selects case 17, EmailEntryFragment, which also receives an ErrorDialogPresenter as
     * passwordResetUtil.
     */
    public FragmentMembersInjector2(AppComponent2 component, AddressEntryBindingBase addressEntryBindingBase) {
        this.component = component;
        this.caseId = 17;
    }

    /**
     * Selects case 13, CreatePasswordFragment, which also receives an ErrorDialogPresenter as
     * passwordResetUtil.
     */
    public FragmentMembersInjector2(AppComponent2 component, CreatePasswordFragmentFactory factory) {
        this.component = component;
        this.caseId = 13;
    }

    /**
     * Selects case 8, ConfirmAccountFragment, which also receives an ErrorDialogPresenter as
     * utility.
     */
    public FragmentMembersInjector2(AppComponent2 component, AddressEntryBinding addressEntryBinding) {
        this.component = component;
        this.caseId = 8;
    }

}
