/*
 * Returns the FragmentMembersInjector that goes with the fragment type fixed by idx, after
 * confirming that the passed instance is that type, always built on the one AppComponent2 held
 * here. Unlike the account factory, no number is handed on: the cases differ only in which
 * constructor overload their argument list selects at compile time. Numbers 0 to 28 name one
 * fragment each, and every other value reaches WheelCountFragment. The four-argument constructor
 * narrows idx before storing it, while the three-argument one stores it as given.
 */
package app.inject;

import dagger.android.AndroidInjector;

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

/**
 * Creates the members injector for the fragment selected by idx.
 */
public final class FeatureFragmentInjector implements AndroidInjector.Factory {
    /**
     * Not final, so a later write changes which fragment create expects and which overload it
     * uses; each create call uses the value read when it starts.
     */
    public int idx;
    /**
     * The one component reference passed to every injector this factory builds, whichever case
     * runs.
     */
    public final AppComponent2 app;

    /**
     * Stores idx without checking it, so 40 here reaches WheelCountFragment through the default
     * case, while the four-argument constructor would turn 40 into 0 and select LocationsFragment.
     */
    public FeatureFragmentInjector(AppComponent2 app, AppComponent appComponent, int idx) {
        this.idx = idx;
        this.app = app;
    }

    // Each cast checks the fragment type and getClass() rejects null; the null arguments
    // of distinct types select the constructor for that fragment.
    @Override
    public final AndroidInjector create(Object instance) {
        // The switch reads this local copy, so a concurrent write to idx cannot switch the case
        // midway through a call.
        int idx = this.idx;
        AppComponent2 app = this.app;
        switch (idx) {
            // Each case casts before constructing, so an instance of the wrong fragment type
            // throws ClassCastException before any injector exists.
            case 0:
                {
                    ((LocationsFragment) instance).getClass();
                    // The only case that passes no second argument, so it uses the
                    // single-parameter constructor.
                    return new FragmentMembersInjector(app);
                }
            case 1:
                {
                    ((LockoutFragment) instance).getClass();
                    return new FragmentMembersInjector(app, 0);
                }
            case 2:
                {
                    ((MsalOnBoardingFragment) instance).getClass();
                    // Casting null to Object gives it a static type that only a parameter of type
                    // Object accepts, so none of the marker-typed overloads can be chosen here.
                    return new FragmentMembersInjector(app, (Object) null);
                }
            case 3:
                {
                    ((MyFamilyFragment) instance).getClass();
                    // FragmentInjectorProvider reaches MyFamilyFragment through its index 6,
                    // asking for number 3.
                    return new FragmentMembersInjector(app, (CommonUtils) null);
                }
            case 4:
                {
                    ((NameUpdateFragment) instance).getClass();
                    return new FragmentMembersInjector(app, (NameUpdateMarker) null);
                }
            case 5:
                {
                    ((NumberFragment) instance).getClass();
                    return new FragmentMembersInjector(app, (NumberMarker) null);
                }
            case 6:
                {
                    ((OnboardingFragment) instance).getClass();
                    return new FragmentMembersInjector(app, (OnboardingMarker) null);
                }
            case 7:
                {
                    ((PasswordChangedFragment) instance).getClass();
                    return new FragmentMembersInjector(app, (PasswordChangedMarker) null);
                }
            case 8:
                {
                    ((PermissionFragment) instance).getClass();
                    // FragmentInjectorProvider reaches PermissionFragment through its index 9,
                    // asking for number 8.
                    return new FragmentMembersInjector(app, (PermissionMarker) null);
                }
            case 9:
                {
                    ((PlansFragment) instance).getClass();
                    return new FragmentMembersInjector(app, (PlansMarker) null);
                }
            case 10:
                {
                    ((PrivacyFragment) instance).getClass();
                    return new FragmentMembersInjector(app, (PrivacyMarker) null);
                }
            case 11:
                {
                    ((ProfileFragment) instance).getClass();
                    return new FragmentMembersInjector(app, (ProfileMarker) null);
                }
            case 12:
                {
                    ((RescueStatusFragment) instance).getClass();
                    // Number 12, RescueStatusFragment, is the one FragmentInjectorProvider's index
                    // 26 asks for.
                    return new FragmentMembersInjector(app, (RescueStatusMarker) null);
                }
            case 13:
                {
                    ((RoadsideWebFragment) instance).getClass();
                    return new FragmentMembersInjector(app, (RoadsideWebMarker) null);
                }
            case 14:
                {
                    ((SavedLocationDetailsFragment) instance).getClass();
                    return new FragmentMembersInjector(app, (SavedLocationDetailsMarker) null);
                }
            case 15:
                {
                    ((SavedLocationsFragment) instance).getClass();
                    return new FragmentMembersInjector(app, (SavedLocationsMarker) null);
                }
            case 16:
                {
                    ((SeeDetailsFragment) instance).getClass();
                    return new FragmentMembersInjector(app, (SeeDetailsMarker) null);
                }
            case 17:
                {
                    ((SelectLocationFragment) instance).getClass();
                    return new FragmentMembersInjector(app, (SelectLocationMarker) null);
                }
            case 18:
                {
                    ((SelectOfferFragment) instance).getClass();
                    // SelectOfferFragment is what FragmentInjectorProvider's default case asks
                    // for, with number 18.
                    return new FragmentMembersInjector(app, (SelectOfferMarker) null);
                }
            case 19:
                {
                    ((SelectServiceFragment) instance).getClass();
                    return new FragmentMembersInjector(app, (SelectServiceMarker) null);
                }
            case 20:
                {
                    ((SelectVehicleFragment) instance).getClass();
                    return new FragmentMembersInjector(app, (SelectVehicleMarker) null);
                }
            case 21:
                {
                    ((SetLocationFragment) instance).getClass();
                    return new FragmentMembersInjector(app, (SetLocationMarker) null);
                }
            case 22:
                {
                    ((SettingsFragment) instance).getClass();
                    // Number 22, SettingsFragment, is the one FragmentInjectorProvider's index 18
                    // asks for; its index 19 asks for 21, SetLocationFragment.
                    return new FragmentMembersInjector(app, (SettingsMarker) null);
                }
            case 23:
                {
                    ((SplashFragment) instance).getClass();
                    return new FragmentMembersInjector(app, (SplashMarker) null);
                }
            case 24:
                {
                    ((TermsFragment) instance).getClass();
                    return new FragmentMembersInjector(app, (TermsMarker) null);
                }
            case 25:
                {
                    ((TireChangeFragment) instance).getClass();
                    return new FragmentMembersInjector(app, (TireChangeMarker) null);
                }
            case 26:
                {
                    ((TrialFragment) instance).getClass();
                    // Number 26, TrialFragment, comes from FragmentInjectorProvider's index 22.
                    return new FragmentMembersInjector(app, (TrialMarker) null);
                }
            case 27:
                {
                    ((VehicleAddedFragment) instance).getClass();
                    return new FragmentMembersInjector(app, (VehicleAddedMarker) null);
                }
            case 28:
                {
                    ((VehicleInfoFragment) instance).getClass();
                    return new FragmentMembersInjector(app, (VehicleInfoMarker) null);
                }
            // Reached by 29 and, through the three-argument constructor, by any number outside
            // 0..28; through the four-argument constructor only 29 arrives here.
            default:
                {
                    ((WheelCountFragment) instance).getClass();
                    return new FragmentMembersInjector(app, (WheelCountMarker) null);
                }
        }
    }

    /**
     * Narrows idx before delegating: 18 stays 18 and selects SelectOfferFragment, while 30 or -1
     * become 0 and select LocationsFragment.
     */
    public FeatureFragmentInjector(AppComponent2 app, AppComponent appComponent, int idx, int unused) {
        // Indices outside 1..29 fall back to 0.
        this(app, appComponent, idx >= 1 && idx <= 29 ? idx : 0);
    }

}
