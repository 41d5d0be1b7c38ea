/*
 * Fills the dependency fields of thirty fragment types from one shared component, using one class
 * for all of them. Each constructor stores the component and an integer id, and the id is chosen
 * by which constructor overload is called. injectMembers(Object) later switches on that id, casts
 * the instance to the matching fragment type and calls a private overload that assigns its fields.
 * Every overload sets the same five fields: view-model factory, the deviceStateProvider value, the
 * UtilityProvider notifier, the feature-flag manager and a new PermissionStatusTracker. Some
 * overloads also set a phone-call util or a LocalizedDateTimeHelper. The instance passed in must
 * be of the type that the id selects.
 */
package app.inject;

import app.injection.UtilityProvider;
import app.injector.InstanceInjector;
import com.gm.guardian.ui.locations.LocationsFragment;
import com.gm.guardian.ui.msalOnBoarding.MsalOnBoardingFragment;
import com.gm.guardian.ui.myFamily.MyFamilyFragment;
import com.gm.guardian.ui.number.NumberFragment;
import com.gm.guardian.ui.onboarding.OnboardingFragment;
import com.gm.guardian.ui.passwordReset.PasswordChangedFragment;
import com.gm.guardian.ui.permissions.PermissionFragment;
import com.gm.guardian.ui.plans.PlansFragment;
import com.gm.guardian.ui.privacy.PrivacyFragment;
import com.gm.guardian.ui.profile.NameUpdateFragment;
import com.gm.guardian.ui.profile.ProfileFragment;
import com.gm.guardian.ui.roadside.SplashFragment;
import com.gm.guardian.ui.roadside.selectLocation.SelectLocationFragment;
import com.gm.guardian.ui.roadside.selectVehicle.SelectVehicleFragment;
import com.gm.guardian.ui.roadside.service.LockoutFragment;
import com.gm.guardian.ui.roadside.service.SelectServiceFragment;
import com.gm.guardian.ui.roadside.service.TireChangeFragment;
import com.gm.guardian.ui.roadside.tracker.RescueStatusFragment;
import com.gm.guardian.ui.roadside.tracker.RescueStatusFragment_MembersInjector;
import com.gm.guardian.ui.roadside.vehicleInfo.VehicleAddedFragment;
import com.gm.guardian.ui.roadside.vehicleInfo.VehicleInfoFragment;
import com.gm.guardian.ui.roadside.webExperience.RoadsideWebFragment;
import com.gm.guardian.ui.roadside.wheelCount.WheelCountFragment;
import com.gm.guardian.ui.savedLocations.savedLocationDetails.SavedLocationDetailsFragment;
import com.gm.guardian.ui.savedLocations.savedLocations.SavedLocationsFragment;
import com.gm.guardian.ui.savedLocations.setLocation.SetLocationFragment;
import com.gm.guardian.ui.selectOffer.SelectOfferFragment;
import com.gm.guardian.ui.settings.SettingsFragment;
import com.gm.guardian.ui.terms.TermsFragment;
import com.gm.guardian.ui.trial.TrialFragment;
import com.gm.guardian.ui.trial.trialSeeDetails.SeeDetailsFragment;
import com.gm.guardian.util.LocalizedDateTimeHelper;
import com.gm.guardian.util.PermissionStatusTracker;

/**
 * Implements InstanceInjector, whose injectMembers(Object) is the single entry point. Which
 * fragment type is handled is decided at construction through injectorId, not by subclassing.
 */
public final class FragmentMembersInjector implements InstanceInjector {
  // Selects which fragment type this injector serves; fixed by the constructor used.
  public int injectorId;

  /**
   * All providers, the appUtils value and both context sources are read from this component at
   * injection time. The providers are therefore called again on each injectMembers call rather
   * than having their results cached in this object.
   */
  public final AppComponent2 component;

  /**
   * Stores whatever id the caller passes, so any int is possible. An id outside 0 to 28 is
   * dispatched to the default case.
   */
  public FragmentMembersInjector(AppComponent2 component, int injectorId, int unused) {
    this.injectorId = injectorId;
    this.component = component;
  }

  /**
   * The one-argument form gives id 0, so a later injection casts its instance to
   * LocationsFragment.
   */
  public FragmentMembersInjector(AppComponent2 component) {
    this.injectorId = 0;
    this.component = component;
  }

  /**
   * Gives id 1, the LockoutFragment case.
   */
  public FragmentMembersInjector(AppComponent2 component, int injectorId) {
    this.injectorId = 1;
    this.component = component;
  }

  /**
   * Gives id 2. Overload resolution picks this form when the second argument's static type matches
   * none of the more specific tag-typed constructors, for example a String.
   */
  public FragmentMembersInjector(AppComponent2 component, Object object) {
    this.injectorId = 2;
    this.component = component;
  }

  /**
   * Gives id 3, the MyFamilyFragment case. The CommonUtils static type of the second argument is
   * what selects this overload.
   */
  public FragmentMembersInjector(AppComponent2 component, CommonUtils object) {
    this.injectorId = 3;
    this.component = component;
  }

  /**
   * Gives id 4, the NameUpdateFragment case, selected by a NameUpdateTag argument.
   */
  public FragmentMembersInjector(AppComponent2 component, NameUpdateTag object) {
    this.injectorId = 4;
    this.component = component;
  }

  /**
   * Gives id 5, the NumberFragment case.
   */
  public FragmentMembersInjector(AppComponent2 component, NumberTag object) {
    this.injectorId = 5;
    this.component = component;
  }

  /**
   * Gives id 6, the OnboardingFragment case.
   */
  public FragmentMembersInjector(AppComponent2 component, OnboardingTag object) {
    this.injectorId = 6;
    this.component = component;
  }

  /**
   * Gives id 7, the PasswordChangedFragment case.
   */
  public FragmentMembersInjector(AppComponent2 component, PasswordChangedTag object) {
    this.injectorId = 7;
    this.component = component;
  }

  /**
   * Gives id 8, the PermissionFragment case.
   */
  public FragmentMembersInjector(AppComponent2 component, PermissionTag object) {
    this.injectorId = 8;
    this.component = component;
  }

  /**
   * Gives id 9, the PlansFragment case.
   */
  public FragmentMembersInjector(AppComponent2 component, PlansTag object) {
    this.injectorId = 9;
    this.component = component;
  }

  /**
   * Gives id 10, the PrivacyFragment case.
   */
  public FragmentMembersInjector(AppComponent2 component, PrivacyTag object) {
    this.injectorId = 10;
    this.component = component;
  }

  /**
   * Gives id 11, the ProfileFragment case.
   */
  public FragmentMembersInjector(AppComponent2 component, ProfileTag object) {
    this.injectorId = 11;
    this.component = component;
  }

  /**
   * Gives id 12, the RescueStatusFragment case. That overload also sets the phone-call util
   * through a static helper.
   */
  public FragmentMembersInjector(AppComponent2 component, RescueStatusTag object) {
    this.injectorId = 12;
    this.component = component;
  }

  /**
   * Gives id 13, the RoadsideWebFragment case.
   */
  public FragmentMembersInjector(AppComponent2 component, RoadsideWebTag object) {
    this.injectorId = 13;
    this.component = component;
  }

  /**
   * Gives id 14, the SavedLocationDetailsFragment case.
   */
  public FragmentMembersInjector(AppComponent2 component, SavedLocationDetailsTag object) {
    this.injectorId = 14;
    this.component = component;
  }

  /**
   * Gives id 15, the SavedLocationsFragment case.
   */
  public FragmentMembersInjector(AppComponent2 component, SavedLocationsTag object) {
    this.injectorId = 15;
    this.component = component;
  }

  /**
   * Gives id 16, the SeeDetailsFragment case.
   */
  public FragmentMembersInjector(AppComponent2 component, SeeDetailsTag object) {
    this.injectorId = 16;
    this.component = component;
  }

  /**
   * Gives id 17, the SelectLocationFragment case.
   */
  public FragmentMembersInjector(AppComponent2 component, SelectLocationTag object) {
    this.injectorId = 17;
    this.component = component;
  }

  /**
   * Gives id 18, the SelectOfferFragment case.
   */
  public FragmentMembersInjector(AppComponent2 component, SelectOfferTag object) {
    this.injectorId = 18;
    this.component = component;
  }

  /**
   * Gives id 19, the SelectServiceFragment case, which also receives a phone-call util.
   */
  public FragmentMembersInjector(AppComponent2 component, SelectServiceTag object) {
    this.injectorId = 19;
    this.component = component;
  }

  /**
   * Gives id 20, the SelectVehicleFragment case, which also receives a phone-call util.
   */
  public FragmentMembersInjector(AppComponent2 component, SelectVehicleTag object) {
    this.injectorId = 20;
    this.component = component;
  }

  /**
   * Gives id 21, the SetLocationFragment case, the only one that also receives a
   * LocalizedDateTimeHelper.
   */
  public FragmentMembersInjector(AppComponent2 component, SetLocationTag object) {
    this.injectorId = 21;
    this.component = component;
  }

  /**
   * Gives id 22, the SettingsFragment case.
   */
  public FragmentMembersInjector(AppComponent2 component, SettingsTag object) {
    this.injectorId = 22;
    this.component = component;
  }

  /**
   * Gives id 23, the SplashFragment case, which also receives a phone-call util.
   */
  public FragmentMembersInjector(AppComponent2 component, SplashTag object) {
    this.injectorId = 23;
    this.component = component;
  }

  /**
   * Gives id 24, the TermsFragment case.
   */
  public FragmentMembersInjector(AppComponent2 component, TermsTag object) {
    this.injectorId = 24;
    this.component = component;
  }

  /**
   * Gives id 25. An injector built with a TireChangeTag later casts its instance to
   * TireChangeFragment and sets the five common fields plus phoneCallUtil.
   */
  public FragmentMembersInjector(AppComponent2 component, TireChangeTag object) {
    this.injectorId = 25;
    this.component = component;
  }

  /**
   * Gives id 26, the TrialFragment case.
   */
  public FragmentMembersInjector(AppComponent2 component, TrialTag object) {
    this.injectorId = 26;
    this.component = component;
  }

  /**
   * Gives id 27, the VehicleAddedFragment case, which also receives a phone-call util.
   */
  public FragmentMembersInjector(AppComponent2 component, VehicleAddedTag object) {
    this.injectorId = 27;
    this.component = component;
  }

  /**
   * Gives id 28, the VehicleInfoFragment case and the last id with its own switch case.
   */
  public FragmentMembersInjector(AppComponent2 component, VehicleInfoTag object) {
    this.injectorId = 28;
    this.component = component;
  }

  /**
   * Gives id 29. No case lists this id, so it reaches WheelCountFragment through the switch
   * default.
   */
  public FragmentMembersInjector(AppComponent2 component, WheelCountTag object) {
    this.injectorId = 29;
    this.component = component;
  }

  /**
   * Casts the instance to the type the id selects and calls the matching private overload. The
   * cast is what makes the compiler pick the typed overload; without it the call would resolve
   * back to this method and recurse. A mismatched instance throws ClassCastException before any
   * field is set. A null instance passes the cast but fails with NullPointerException on the first
   * field assignment.
   */
  @Override
  public void injectMembers(Object instance) {
    // Example: id 12 reaches case 12, the instance is cast to RescueStatusFragment, and that
    // overload sets the five common fields and then the phone-call util.
    switch (this.injectorId) {
      case 0:
      injectMembers((LocationsFragment) instance);
      break;
      case 1:
      injectMembers((LockoutFragment) instance);
      break;
      case 2:
      injectMembers((MsalOnBoardingFragment) instance);
      break;
      case 3:
      injectMembers((MyFamilyFragment) instance);
      break;
      case 4:
      injectMembers((NameUpdateFragment) instance);
      break;
      case 5:
      injectMembers((NumberFragment) instance);
      break;
      case 6:
      injectMembers((OnboardingFragment) instance);
      break;
      case 7:
      injectMembers((PasswordChangedFragment) instance);
      break;
      case 8:
      injectMembers((PermissionFragment) instance);
      break;
      case 9:
      injectMembers((PlansFragment) instance);
      break;
      case 10:
      injectMembers((PrivacyFragment) instance);
      break;
      case 11:
      injectMembers((ProfileFragment) instance);
      break;
      case 12:
      injectMembers((RescueStatusFragment) instance);
      break;
      case 13:
      injectMembers((RoadsideWebFragment) instance);
      break;
      case 14:
      injectMembers((SavedLocationDetailsFragment) instance);
      break;
      case 15:
      injectMembers((SavedLocationsFragment) instance);
      break;
      case 16:
      injectMembers((SeeDetailsFragment) instance);
      break;
      case 17:
      injectMembers((SelectLocationFragment) instance);
      break;
      case 18:
      injectMembers((SelectOfferFragment) instance);
      break;
      case 19:
      injectMembers((SelectServiceFragment) instance);
      break;
      case 20:
      injectMembers((SelectVehicleFragment) instance);
      break;
      case 21:
      injectMembers((SetLocationFragment) instance);
      break;
      case 22:
      injectMembers((SettingsFragment) instance);
      break;
      case 23:
      injectMembers((SplashFragment) instance);
      break;
      case 24:
      injectMembers((TermsFragment) instance);
      break;
      case 25:
      injectMembers((TireChangeFragment) instance);
      break;
      case 26:
      injectMembers((TrialFragment) instance);
      break;
      case 27:
      injectMembers((VehicleAddedFragment) instance);
      break;
      case 28:
      injectMembers((VehicleInfoFragment) instance);
      break;
      // Covers id 29 and any id no case lists, such as a negative value stored through the
      // three-argument constructor. Such an instance must still be a WheelCountFragment, or the
      // cast throws.
      default:
      injectMembers((WheelCountFragment) instance);
      break;
    }
  }

  /**
   * Id 0. Sets only the five fields shared by every overload, in the same order as all the others.
   */
  private void injectMembers(LocationsFragment instance) {
    // The provider result is cast to ViewModelProvider.Factory. If the provider returns another
    // type, ClassCastException is thrown here and no later field is set.
    instance.viewModelFactory = (androidx.lifecycle.ViewModelProvider.Factory) component.viewModelFactoryProvider.get();
    // Takes the deviceStateProvider result and casts it to AlarmScheduler for the appAlarmManager
    // field.
    instance.appAlarmManager = (app.onboarding2.AlarmScheduler) component.deviceStateProvider.get();
    // This value does not come from a provider. UtilityProvider's static method is called with the
    // component's appUtils field each time a fragment is injected.
    instance.bootstrapUtil =
    UtilityProvider.provideAppUpdateNotifier(this.component.appUtils);
    instance.featureFlagProvider = (com.gm.guardian.util.FeatureFlagManager) component.featureFlagManagerProvider.get();
    // A new PermissionStatusTracker is built for each fragment, so this code never shares one
    // tracker between fragments. featureFlagManagerProvider.get() is called a second time here;
    // whether it returns the same object stored in featureFlagProvider depends on that provider.
    instance.appEventHandler = new PermissionStatusTracker( component.provideContext(), (com.gm.guardian.util.FeatureFlagManager) component.featureFlagManagerProvider.get(), (com.gm.guardian.data.local.PreferencesHelper) component.preferencesHelperProvider.get());
  }

  /**
   * Id 1. Sets the five common fields, then adds the phone-call util.
   */
  private void injectMembers(LockoutFragment instance) {
    instance.viewModelFactory = (androidx.lifecycle.ViewModelProvider.Factory) component.viewModelFactoryProvider.get();
    instance.appAlarmManager = (app.onboarding2.AlarmScheduler) component.deviceStateProvider.get();
    instance.bootstrapUtil =
    UtilityProvider.provideAppUpdateNotifier(this.component.appUtils);
    instance.featureFlagProvider = (com.gm.guardian.util.FeatureFlagManager) component.featureFlagManagerProvider.get();
    instance.appEventHandler = new PermissionStatusTracker( component.provideContext(), (com.gm.guardian.util.FeatureFlagManager) component.featureFlagManagerProvider.get(), (com.gm.guardian.data.local.PreferencesHelper) component.preferencesHelperProvider.get());
    // Assigned after the common fields. The value comes from contextServiceProvider, cast to
    // PhoneCallUtil.
    instance.phoneCallUtil = (com.gm.guardian.util.PhoneCallUtil) component.contextServiceProvider.get();
  }

  /**
   * Id 2. Sets the five common fields and nothing else.
   */
  private void injectMembers(MsalOnBoardingFragment instance) {
    instance.viewModelFactory = (androidx.lifecycle.ViewModelProvider.Factory) component.viewModelFactoryProvider.get();
    instance.appAlarmManager = (app.onboarding2.AlarmScheduler) component.deviceStateProvider.get();
    instance.bootstrapUtil =
    UtilityProvider.provideAppUpdateNotifier(this.component.appUtils);
    instance.featureFlagProvider = (com.gm.guardian.util.FeatureFlagManager) component.featureFlagManagerProvider.get();
    instance.appEventHandler = new PermissionStatusTracker( component.provideContext(), (com.gm.guardian.util.FeatureFlagManager) component.featureFlagManagerProvider.get(), (com.gm.guardian.data.local.PreferencesHelper) component.preferencesHelperProvider.get());
  }

  /**
   * Id 3, reached through a CommonUtils-built injector. Sets the five common fields only.
   */
  private void injectMembers(MyFamilyFragment instance) {
    instance.viewModelFactory = (androidx.lifecycle.ViewModelProvider.Factory) component.viewModelFactoryProvider.get();
    instance.appAlarmManager = (app.onboarding2.AlarmScheduler) component.deviceStateProvider.get();
    instance.bootstrapUtil =
    UtilityProvider.provideAppUpdateNotifier(this.component.appUtils);
    instance.featureFlagProvider = (com.gm.guardian.util.FeatureFlagManager) component.featureFlagManagerProvider.get();
    instance.appEventHandler = new PermissionStatusTracker( component.provideContext(), (com.gm.guardian.util.FeatureFlagManager) component.featureFlagManagerProvider.get(), (com.gm.guardian.data.local.PreferencesHelper) component.preferencesHelperProvider.get());
  }

  /**
   * Id 4. Sets the five common fields only.
   */
  private void injectMembers(NameUpdateFragment instance) {
    instance.viewModelFactory = (androidx.lifecycle.ViewModelProvider.Factory) component.viewModelFactoryProvider.get();
    instance.appAlarmManager = (app.onboarding2.AlarmScheduler) component.deviceStateProvider.get();
    instance.bootstrapUtil =
    UtilityProvider.provideAppUpdateNotifier(this.component.appUtils);
    instance.featureFlagProvider = (com.gm.guardian.util.FeatureFlagManager) component.featureFlagManagerProvider.get();
    instance.appEventHandler = new PermissionStatusTracker( component.provideContext(), (com.gm.guardian.util.FeatureFlagManager) component.featureFlagManagerProvider.get(), (com.gm.guardian.data.local.PreferencesHelper) component.preferencesHelperProvider.get());
  }

  /**
   * Id 5. Sets the five common fields only.
   */
  private void injectMembers(NumberFragment instance) {
    instance.viewModelFactory = (androidx.lifecycle.ViewModelProvider.Factory) component.viewModelFactoryProvider.get();
    instance.appAlarmManager = (app.onboarding2.AlarmScheduler) component.deviceStateProvider.get();
    instance.bootstrapUtil =
    UtilityProvider.provideAppUpdateNotifier(this.component.appUtils);
    instance.featureFlagProvider = (com.gm.guardian.util.FeatureFlagManager) component.featureFlagManagerProvider.get();
    instance.appEventHandler = new PermissionStatusTracker( component.provideContext(), (com.gm.guardian.util.FeatureFlagManager) component.featureFlagManagerProvider.get(), (com.gm.guardian.data.local.PreferencesHelper) component.preferencesHelperProvider.get());
  }

  /**
   * Id 6. Sets the five common fields only.
   */
  private void injectMembers(OnboardingFragment instance) {
    instance.viewModelFactory = (androidx.lifecycle.ViewModelProvider.Factory) component.viewModelFactoryProvider.get();
    instance.appAlarmManager = (app.onboarding2.AlarmScheduler) component.deviceStateProvider.get();
    instance.bootstrapUtil =
    UtilityProvider.provideAppUpdateNotifier(this.component.appUtils);
    instance.featureFlagProvider = (com.gm.guardian.util.FeatureFlagManager) component.featureFlagManagerProvider.get();
    instance.appEventHandler = new PermissionStatusTracker( component.provideContext(), (com.gm.guardian.util.FeatureFlagManager) component.featureFlagManagerProvider.get(), (com.gm.guardian.data.local.PreferencesHelper) component.preferencesHelperProvider.get());
  }

  /**
   * Id 7. Sets the five common fields only.
   */
  private void injectMembers(PasswordChangedFragment instance) {
    instance.viewModelFactory = (androidx.lifecycle.ViewModelProvider.Factory) component.viewModelFactoryProvider.get();
    instance.appAlarmManager = (app.onboarding2.AlarmScheduler) component.deviceStateProvider.get();
    instance.bootstrapUtil =
    UtilityProvider.provideAppUpdateNotifier(this.component.appUtils);
    instance.featureFlagProvider = (com.gm.guardian.util.FeatureFlagManager) component.featureFlagManagerProvider.get();
    instance.appEventHandler = new PermissionStatusTracker( component.provideContext(), (com.gm.guardian.util.FeatureFlagManager) component.featureFlagManagerProvider.get(), (com.gm.guardian.data.local.PreferencesHelper) component.preferencesHelperProvider.get());
  }

  /**
   * Id 8. Sets the five common fields only. Its tracker is built the same way as in every other
   * overload.
   */
  private void injectMembers(PermissionFragment instance) {
    instance.viewModelFactory = (androidx.lifecycle.ViewModelProvider.Factory) component.viewModelFactoryProvider.get();
    instance.appAlarmManager = (app.onboarding2.AlarmScheduler) component.deviceStateProvider.get();
    instance.bootstrapUtil =
    UtilityProvider.provideAppUpdateNotifier(this.component.appUtils);
    instance.featureFlagProvider = (com.gm.guardian.util.FeatureFlagManager) component.featureFlagManagerProvider.get();
    instance.appEventHandler = new PermissionStatusTracker( component.provideContext(), (com.gm.guardian.util.FeatureFlagManager) component.featureFlagManagerProvider.get(), (com.gm.guardian.data.local.PreferencesHelper) component.preferencesHelperProvider.get());
  }

  /**
   * Id 9. Sets the five common fields only.
   */
  private void injectMembers(PlansFragment instance) {
    instance.viewModelFactory = (androidx.lifecycle.ViewModelProvider.Factory) component.viewModelFactoryProvider.get();
    instance.appAlarmManager = (app.onboarding2.AlarmScheduler) component.deviceStateProvider.get();
    instance.bootstrapUtil =
    UtilityProvider.provideAppUpdateNotifier(this.component.appUtils);
    instance.featureFlagProvider = (com.gm.guardian.util.FeatureFlagManager) component.featureFlagManagerProvider.get();
    instance.appEventHandler = new PermissionStatusTracker( component.provideContext(), (com.gm.guardian.util.FeatureFlagManager) component.featureFlagManagerProvider.get(), (com.gm.guardian.data.local.PreferencesHelper) component.preferencesHelperProvider.get());
  }

  /**
   * Id 10. Sets the five common fields only.
   */
  private void injectMembers(PrivacyFragment instance) {
    instance.viewModelFactory = (androidx.lifecycle.ViewModelProvider.Factory) component.viewModelFactoryProvider.get();
    instance.appAlarmManager = (app.onboarding2.AlarmScheduler) component.deviceStateProvider.get();
    instance.bootstrapUtil =
    UtilityProvider.provideAppUpdateNotifier(this.component.appUtils);
    instance.featureFlagProvider = (com.gm.guardian.util.FeatureFlagManager) component.featureFlagManagerProvider.get();
    instance.appEventHandler = new PermissionStatusTracker( component.provideContext(), (com.gm.guardian.util.FeatureFlagManager) component.featureFlagManagerProvider.get(), (com.gm.guardian.data.local.PreferencesHelper) component.preferencesHelperProvider.get());
  }

  /**
   * Id 11. Sets the five common fields only.
   */
  private void injectMembers(ProfileFragment instance) {
    instance.viewModelFactory = (androidx.lifecycle.ViewModelProvider.Factory) component.viewModelFactoryProvider.get();
    instance.appAlarmManager = (app.onboarding2.AlarmScheduler) component.deviceStateProvider.get();
    instance.bootstrapUtil =
    UtilityProvider.provideAppUpdateNotifier(this.component.appUtils);
    instance.featureFlagProvider = (com.gm.guardian.util.FeatureFlagManager) component.featureFlagManagerProvider.get();
    instance.appEventHandler = new PermissionStatusTracker( component.provideContext(), (com.gm.guardian.util.FeatureFlagManager) component.featureFlagManagerProvider.get(), (com.gm.guardian.data.local.PreferencesHelper) component.preferencesHelperProvider.get());
  }

  /**
   * Id 12. Sets the five common fields, then passes the phone-call util to a static helper instead
   * of assigning it directly.
   */
  private void injectMembers(RescueStatusFragment instance) {
    instance.viewModelFactory = (androidx.lifecycle.ViewModelProvider.Factory) component.viewModelFactoryProvider.get();
    instance.appAlarmManager = (app.onboarding2.AlarmScheduler) component.deviceStateProvider.get();
    instance.bootstrapUtil =
    UtilityProvider.provideAppUpdateNotifier(this.component.appUtils);
    instance.featureFlagProvider = (com.gm.guardian.util.FeatureFlagManager) component.featureFlagManagerProvider.get();
    instance.appEventHandler = new PermissionStatusTracker( component.provideContext(), (com.gm.guardian.util.FeatureFlagManager) component.featureFlagManagerProvider.get(), (com.gm.guardian.data.local.PreferencesHelper) component.preferencesHelperProvider.get());
    // Unlike the other phone-call cases, the value is handed to the static
    // RescueStatusFragment_MembersInjector.injectPhoneCallUtil instead of a direct field
    // assignment. The provider and the PhoneCallUtil cast are the same as elsewhere.
    RescueStatusFragment_MembersInjector.injectPhoneCallUtil(instance, (com.gm.guardian.util.PhoneCallUtil) component.contextServiceProvider.get());
  }

  /**
   * Id 13. Sets the five common fields only.
   */
  private void injectMembers(RoadsideWebFragment instance) {
    instance.viewModelFactory = (androidx.lifecycle.ViewModelProvider.Factory) component.viewModelFactoryProvider.get();
    instance.appAlarmManager = (app.onboarding2.AlarmScheduler) component.deviceStateProvider.get();
    instance.bootstrapUtil =
    UtilityProvider.provideAppUpdateNotifier(this.component.appUtils);
    instance.featureFlagProvider = (com.gm.guardian.util.FeatureFlagManager) component.featureFlagManagerProvider.get();
    instance.appEventHandler = new PermissionStatusTracker( component.provideContext(), (com.gm.guardian.util.FeatureFlagManager) component.featureFlagManagerProvider.get(), (com.gm.guardian.data.local.PreferencesHelper) component.preferencesHelperProvider.get());
  }

  /**
   * Id 14. Sets the five common fields only.
   */
  private void injectMembers(SavedLocationDetailsFragment instance) {
    instance.viewModelFactory = (androidx.lifecycle.ViewModelProvider.Factory) component.viewModelFactoryProvider.get();
    instance.appAlarmManager = (app.onboarding2.AlarmScheduler) component.deviceStateProvider.get();
    instance.bootstrapUtil =
    UtilityProvider.provideAppUpdateNotifier(this.component.appUtils);
    instance.featureFlagProvider = (com.gm.guardian.util.FeatureFlagManager) component.featureFlagManagerProvider.get();
    instance.appEventHandler = new PermissionStatusTracker( component.provideContext(), (com.gm.guardian.util.FeatureFlagManager) component.featureFlagManagerProvider.get(), (com.gm.guardian.data.local.PreferencesHelper) component.preferencesHelperProvider.get());
  }

  /**
   * Id 15. Sets the five common fields only.
   */
  private void injectMembers(SavedLocationsFragment instance) {
    instance.viewModelFactory = (androidx.lifecycle.ViewModelProvider.Factory) component.viewModelFactoryProvider.get();
    instance.appAlarmManager = (app.onboarding2.AlarmScheduler) component.deviceStateProvider.get();
    instance.bootstrapUtil =
    UtilityProvider.provideAppUpdateNotifier(this.component.appUtils);
    instance.featureFlagProvider = (com.gm.guardian.util.FeatureFlagManager) component.featureFlagManagerProvider.get();
    instance.appEventHandler = new PermissionStatusTracker( component.provideContext(), (com.gm.guardian.util.FeatureFlagManager) component.featureFlagManagerProvider.get(), (com.gm.guardian.data.local.PreferencesHelper) component.preferencesHelperProvider.get());
  }

  /**
   * Id 16. Sets the five common fields only.
   */
  private void injectMembers(SeeDetailsFragment instance) {
    instance.viewModelFactory = (androidx.lifecycle.ViewModelProvider.Factory) component.viewModelFactoryProvider.get();
    instance.appAlarmManager = (app.onboarding2.AlarmScheduler) component.deviceStateProvider.get();
    instance.bootstrapUtil =
    UtilityProvider.provideAppUpdateNotifier(this.component.appUtils);
    instance.featureFlagProvider = (com.gm.guardian.util.FeatureFlagManager) component.featureFlagManagerProvider.get();
    instance.appEventHandler = new PermissionStatusTracker( component.provideContext(), (com.gm.guardian.util.FeatureFlagManager) component.featureFlagManagerProvider.get(), (com.gm.guardian.data.local.PreferencesHelper) component.preferencesHelperProvider.get());
  }

  /**
   * Id 17. Sets the five common fields only. It receives no phone-call util, unlike the sibling
   * vehicle and service overloads.
   */
  private void injectMembers(SelectLocationFragment instance) {
    instance.viewModelFactory = (androidx.lifecycle.ViewModelProvider.Factory) component.viewModelFactoryProvider.get();
    instance.appAlarmManager = (app.onboarding2.AlarmScheduler) component.deviceStateProvider.get();
    instance.bootstrapUtil =
    UtilityProvider.provideAppUpdateNotifier(this.component.appUtils);
    instance.featureFlagProvider = (com.gm.guardian.util.FeatureFlagManager) component.featureFlagManagerProvider.get();
    instance.appEventHandler = new PermissionStatusTracker( component.provideContext(), (com.gm.guardian.util.FeatureFlagManager) component.featureFlagManagerProvider.get(), (com.gm.guardian.data.local.PreferencesHelper) component.preferencesHelperProvider.get());
  }

  /**
   * Id 18. Sets the five common fields only.
   */
  private void injectMembers(SelectOfferFragment instance) {
    instance.viewModelFactory = (androidx.lifecycle.ViewModelProvider.Factory) component.viewModelFactoryProvider.get();
    instance.appAlarmManager = (app.onboarding2.AlarmScheduler) component.deviceStateProvider.get();
    instance.bootstrapUtil =
    UtilityProvider.provideAppUpdateNotifier(this.component.appUtils);
    instance.featureFlagProvider = (com.gm.guardian.util.FeatureFlagManager) component.featureFlagManagerProvider.get();
    instance.appEventHandler = new PermissionStatusTracker( component.provideContext(), (com.gm.guardian.util.FeatureFlagManager) component.featureFlagManagerProvider.get(), (com.gm.guardian.data.local.PreferencesHelper) component.preferencesHelperProvider.get());
  }

  /**
   * Id 19. Sets the five common fields plus phoneCallUtil, which it assigns directly.
   */
  private void injectMembers(SelectServiceFragment instance) {
    instance.viewModelFactory = (androidx.lifecycle.ViewModelProvider.Factory) component.viewModelFactoryProvider.get();
    instance.appAlarmManager = (app.onboarding2.AlarmScheduler) component.deviceStateProvider.get();
    instance.bootstrapUtil =
    UtilityProvider.provideAppUpdateNotifier(this.component.appUtils);
    instance.featureFlagProvider = (com.gm.guardian.util.FeatureFlagManager) component.featureFlagManagerProvider.get();
    instance.appEventHandler = new PermissionStatusTracker( component.provideContext(), (com.gm.guardian.util.FeatureFlagManager) component.featureFlagManagerProvider.get(), (com.gm.guardian.data.local.PreferencesHelper) component.preferencesHelperProvider.get());
    // Same contextServiceProvider source and cast used by every direct phone-call assignment in
    // this class.
    instance.phoneCallUtil = (com.gm.guardian.util.PhoneCallUtil) component.contextServiceProvider.get();
  }

  /**
   * Id 20. Sets the five common fields plus phoneCallUtil.
   */
  private void injectMembers(SelectVehicleFragment instance) {
    instance.viewModelFactory = (androidx.lifecycle.ViewModelProvider.Factory) component.viewModelFactoryProvider.get();
    instance.appAlarmManager = (app.onboarding2.AlarmScheduler) component.deviceStateProvider.get();
    instance.bootstrapUtil =
    UtilityProvider.provideAppUpdateNotifier(this.component.appUtils);
    instance.featureFlagProvider = (com.gm.guardian.util.FeatureFlagManager) component.featureFlagManagerProvider.get();
    instance.appEventHandler = new PermissionStatusTracker( component.provideContext(), (com.gm.guardian.util.FeatureFlagManager) component.featureFlagManagerProvider.get(), (com.gm.guardian.data.local.PreferencesHelper) component.preferencesHelperProvider.get());
    instance.phoneCallUtil = (com.gm.guardian.util.PhoneCallUtil) component.contextServiceProvider.get();
  }

  /**
   * Id 21. Sets the five common fields plus distanceUtil. It is the only overload that builds a
   * LocalizedDateTimeHelper.
   */
  private void injectMembers(SetLocationFragment instance) {
    instance.viewModelFactory = (androidx.lifecycle.ViewModelProvider.Factory) component.viewModelFactoryProvider.get();
    instance.appAlarmManager = (app.onboarding2.AlarmScheduler) component.deviceStateProvider.get();
    instance.bootstrapUtil =
    UtilityProvider.provideAppUpdateNotifier(this.component.appUtils);
    instance.featureFlagProvider = (com.gm.guardian.util.FeatureFlagManager) component.featureFlagManagerProvider.get();
    instance.appEventHandler = new PermissionStatusTracker( component.provideContext(), (com.gm.guardian.util.FeatureFlagManager) component.featureFlagManagerProvider.get(), (com.gm.guardian.data.local.PreferencesHelper) component.preferencesHelperProvider.get());
    // Builds a new helper from the scheduler and core-state provider results and the component's
    // appContext field. appContext is read directly here, while the tracker above takes its
    // context from provideContext(). The two provider results are passed without casts.
    instance.distanceUtil = new LocalizedDateTimeHelper( component.schedulerProvider.get(), 
    component.coreStateProvider.get(), component.appContext);
  }

  /**
   * Id 22. Sets the five common fields only.
   */
  private void injectMembers(SettingsFragment instance) {
    instance.viewModelFactory = (androidx.lifecycle.ViewModelProvider.Factory) component.viewModelFactoryProvider.get();
    instance.appAlarmManager = (app.onboarding2.AlarmScheduler) component.deviceStateProvider.get();
    instance.bootstrapUtil =
    UtilityProvider.provideAppUpdateNotifier(this.component.appUtils);
    instance.featureFlagProvider = (com.gm.guardian.util.FeatureFlagManager) component.featureFlagManagerProvider.get();
    instance.appEventHandler = new PermissionStatusTracker( component.provideContext(), (com.gm.guardian.util.FeatureFlagManager) component.featureFlagManagerProvider.get(), (com.gm.guardian.data.local.PreferencesHelper) component.preferencesHelperProvider.get());
  }

  /**
   * Id 23. Sets the five common fields plus phoneCallUtil.
   */
  private void injectMembers(SplashFragment instance) {
    instance.viewModelFactory = (androidx.lifecycle.ViewModelProvider.Factory) component.viewModelFactoryProvider.get();
    instance.appAlarmManager = (app.onboarding2.AlarmScheduler) component.deviceStateProvider.get();
    instance.bootstrapUtil =
    UtilityProvider.provideAppUpdateNotifier(this.component.appUtils);
    instance.featureFlagProvider = (com.gm.guardian.util.FeatureFlagManager) component.featureFlagManagerProvider.get();
    instance.appEventHandler = new PermissionStatusTracker( component.provideContext(), (com.gm.guardian.util.FeatureFlagManager) component.featureFlagManagerProvider.get(), (com.gm.guardian.data.local.PreferencesHelper) component.preferencesHelperProvider.get());
    instance.phoneCallUtil = (com.gm.guardian.util.PhoneCallUtil) component.contextServiceProvider.get();
  }

  /**
   * Id 24. Sets the five common fields only.
   */
  private void injectMembers(TermsFragment instance) {
    instance.viewModelFactory = (androidx.lifecycle.ViewModelProvider.Factory) component.viewModelFactoryProvider.get();
    instance.appAlarmManager = (app.onboarding2.AlarmScheduler) component.deviceStateProvider.get();
    instance.bootstrapUtil =
    UtilityProvider.provideAppUpdateNotifier(this.component.appUtils);
    instance.featureFlagProvider = (com.gm.guardian.util.FeatureFlagManager) component.featureFlagManagerProvider.get();
    instance.appEventHandler = new PermissionStatusTracker( component.provideContext(), (com.gm.guardian.util.FeatureFlagManager) component.featureFlagManagerProvider.get(), (com.gm.guardian.data.local.PreferencesHelper) component.preferencesHelperProvider.get());
  }

  /**
   * Id 25. Sets the five common fields plus phoneCallUtil, as traced in the TireChangeTag
   * constructor example.
   */
  private void injectMembers(TireChangeFragment instance) {
    instance.viewModelFactory = (androidx.lifecycle.ViewModelProvider.Factory) component.viewModelFactoryProvider.get();
    instance.appAlarmManager = (app.onboarding2.AlarmScheduler) component.deviceStateProvider.get();
    instance.bootstrapUtil =
    UtilityProvider.provideAppUpdateNotifier(this.component.appUtils);
    instance.featureFlagProvider = (com.gm.guardian.util.FeatureFlagManager) component.featureFlagManagerProvider.get();
    instance.appEventHandler = new PermissionStatusTracker( component.provideContext(), (com.gm.guardian.util.FeatureFlagManager) component.featureFlagManagerProvider.get(), (com.gm.guardian.data.local.PreferencesHelper) component.preferencesHelperProvider.get());
    instance.phoneCallUtil = (com.gm.guardian.util.PhoneCallUtil) component.contextServiceProvider.get();
  }

  /**
   * Id 26. Sets the five common fields only.
   */
  private void injectMembers(TrialFragment instance) {
    instance.viewModelFactory = (androidx.lifecycle.ViewModelProvider.Factory) component.viewModelFactoryProvider.get();
    instance.appAlarmManager = (app.onboarding2.AlarmScheduler) component.deviceStateProvider.get();
    instance.bootstrapUtil =
    UtilityProvider.provideAppUpdateNotifier(this.component.appUtils);
    instance.featureFlagProvider = (com.gm.guardian.util.FeatureFlagManager) component.featureFlagManagerProvider.get();
    instance.appEventHandler = new PermissionStatusTracker( component.provideContext(), (com.gm.guardian.util.FeatureFlagManager) component.featureFlagManagerProvider.get(), (com.gm.guardian.data.local.PreferencesHelper) component.preferencesHelperProvider.get());
  }

  /**
   * Id 27. Sets the five common fields plus phoneCallUtil.
   */
  private void injectMembers(VehicleAddedFragment instance) {
    instance.viewModelFactory = (androidx.lifecycle.ViewModelProvider.Factory) component.viewModelFactoryProvider.get();
    instance.appAlarmManager = (app.onboarding2.AlarmScheduler) component.deviceStateProvider.get();
    instance.bootstrapUtil =
    UtilityProvider.provideAppUpdateNotifier(this.component.appUtils);
    instance.featureFlagProvider = (com.gm.guardian.util.FeatureFlagManager) component.featureFlagManagerProvider.get();
    instance.appEventHandler = new PermissionStatusTracker( component.provideContext(), (com.gm.guardian.util.FeatureFlagManager) component.featureFlagManagerProvider.get(), (com.gm.guardian.data.local.PreferencesHelper) component.preferencesHelperProvider.get());
    instance.phoneCallUtil = (com.gm.guardian.util.PhoneCallUtil) component.contextServiceProvider.get();
  }

  /**
   * Id 28. Sets the five common fields plus phoneCallUtil.
   */
  private void injectMembers(VehicleInfoFragment instance) {
    instance.viewModelFactory = (androidx.lifecycle.ViewModelProvider.Factory) component.viewModelFactoryProvider.get();
    instance.appAlarmManager = (app.onboarding2.AlarmScheduler) component.deviceStateProvider.get();
    instance.bootstrapUtil =
    UtilityProvider.provideAppUpdateNotifier(this.component.appUtils);
    instance.featureFlagProvider = (com.gm.guardian.util.FeatureFlagManager) component.featureFlagManagerProvider.get();
    instance.appEventHandler = new PermissionStatusTracker( component.provideContext(), (com.gm.guardian.util.FeatureFlagManager) component.featureFlagManagerProvider.get(), (com.gm.guardian.data.local.PreferencesHelper) component.preferencesHelperProvider.get());
    instance.phoneCallUtil = (com.gm.guardian.util.PhoneCallUtil) component.contextServiceProvider.get();
  }

  /**
   * Reached for id 29 and for every id outside 0 to 28 through the switch default. Sets the five
   * common fields plus phoneCallUtil.
   */
  private void injectMembers(WheelCountFragment instance) {
    instance.viewModelFactory = (androidx.lifecycle.ViewModelProvider.Factory) component.viewModelFactoryProvider.get();
    instance.appAlarmManager = (app.onboarding2.AlarmScheduler) component.deviceStateProvider.get();
    instance.bootstrapUtil =
    UtilityProvider.provideAppUpdateNotifier(this.component.appUtils);
    instance.featureFlagProvider = (com.gm.guardian.util.FeatureFlagManager) component.featureFlagManagerProvider.get();
    instance.appEventHandler = new PermissionStatusTracker( component.provideContext(), (com.gm.guardian.util.FeatureFlagManager) component.featureFlagManagerProvider.get(), (com.gm.guardian.data.local.PreferencesHelper) component.preferencesHelperProvider.get());
    // Last assignment in the overload. If the cast to PhoneCallUtil fails here, the five common
    // fields stay set on the fragment.
    instance.phoneCallUtil = (com.gm.guardian.util.PhoneCallUtil) component.contextServiceProvider.get();
  }
}
