/*
 * Returns, for the fragment type fixed by idx, a FragmentMembersInjector2 built on the shared
 * AppComponent2 and given that same number, after checking that the passed instance really is that
 * fragment type. Numbers 0 to 28 each name one fragment, and every other value lands on
 * LocationTypeFragment with number 29. The four-argument constructor narrows the number before
 * storing it, while the three-argument one stores it as given. A factory answers for one fragment
 * type only, so create with any other fragment throws ClassCastException, and with null throws
 * NullPointerException.
 */
package app.inject;

import dagger.android.AndroidInjector;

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

/**
 * Creates the members injector for the fragment selected by idx.
 */
public final class AccountFragmentInjector implements AndroidInjector.Factory {
    /**
     * Not final, so a later write changes which fragment create expects and which number the
     * returned injector receives; each create call uses the value read when it starts.
     */
    public int idx;
    /**
     * The component handed to every injector this factory returns; each create call passes the
     * same reference.
     */
    public final AppComponent2 app;

    /**
     * Stores idx without checking it, so 35 here selects LocationTypeFragment through the default
     * case, whereas the four-argument constructor would turn 35 into 0 and select
     * AccessibilityFragment.
     */
    public AccountFragmentInjector(AppComponent2 app, AppComponent appComponent, int idx) {
        this.idx = idx;
        this.app = app;
    }

    // Each cast checks the fragment type and getClass() rejects null; the null arguments
    // of distinct types select the constructor for that fragment.
    @Override
    public final AndroidInjector create(Object instance) {
        // Both the switch and the number given to the injector come from this one local copy, so
        // within a call they agree.
        int idx = this.idx;
        AppComponent2 app = this.app;
        // Cases 0 to 28 are listed one by one; each casts before constructing, so a wrong instance
        // throws before any injector is created.
        switch (idx) {
            case 0:
                {
                    ((AccessibilityFragment) instance).getClass();
                    // FragmentMembersInjector2 numbers the same fragments the same way, so each
                    // case passes its own number as the members injector's case.
                    return new FragmentMembersInjector2(app, 0, 0);
                }
            case 1:
                {
                    ((AccountConfirmedFragment) instance).getClass();
                    // The number passed is the case's own label, here 1, as in every listed case.
                    return new FragmentMembersInjector2(app, 1, 0);
                }
            case 2:
                {
                    ((AccountLinkingFragment) instance).getClass();
                    return new FragmentMembersInjector2(app, 2, 0);
                }
            case 3:
                {
                    ((FenviZoFragment) instance).getClass();
                    return new FragmentMembersInjector2(app, 3, 0);
                }
            case 4:
                {
                    ((AddGroupMemberFragment) instance).getClass();
                    // FragmentInjectorProvider reaches this case, AddGroupMemberFragment, through
                    // its index 21.
                    return new FragmentMembersInjector2(app, 4, 0);
                }
            case 5:
                {
                    ((AddressEntryFragment) instance).getClass();
                    return new FragmentMembersInjector2(app, 5, 0);
                }
            case 6:
                {
                    ((AppDeprecationFragment) instance).getClass();
                    return new FragmentMembersInjector2(app, 6, 0);
                }
            case 7:
                {
                    ((AuthenticationFragment) instance).getClass();
                    // Number 7 is AuthenticationFragment; through the four-argument constructor it
                    // stays 7 unchanged.
                    return new FragmentMembersInjector2(app, 7, 0);
                }
            case 8:
                {
                    ((ConfirmAccountFragment) instance).getClass();
                    return new FragmentMembersInjector2(app, 8, 0);
                }
            case 9:
                {
                    ((ConfirmDetailsFragment) instance).getClass();
                    return new FragmentMembersInjector2(app, 9, 0);
                }
            case 10:
                {
                    ((EvreMexFragment) instance).getClass();
                    return new FragmentMembersInjector2(app, 10, 0);
                }
            case 11:
                {
                    ((CountrySelectionFragment) instance).getClass();
                    return new FragmentMembersInjector2(app, 11, 0);
                }
            case 12:
                {
                    ((CreateAccountFragment) instance).getClass();
                    return new FragmentMembersInjector2(app, 12, 0);
                }
            case 13:
                {
                    ((CreatePasswordFragment) instance).getClass();
                    return new FragmentMembersInjector2(app, 13, 0);
                }
            case 14:
                {
                    ((CrmVideoAlertFragment) instance).getClass();
                    return new FragmentMembersInjector2(app, 14, 0);
                }
            case 15:
                {
                    ((DebugMenuFragment) instance).getClass();
                    return new FragmentMembersInjector2(app, 15, 0);
                }
            case 16:
                {
                    ((DeleteAccountFragment) instance).getClass();
                    return new FragmentMembersInjector2(app, 16, 0);
                }
            case 17:
                {
                    ((EmailEntryFragment) instance).getClass();
                    return new FragmentMembersInjector2(app, 17, 0);
                }
            case 18:
                {
                    ((EmailVerifyFragment) instance).getClass();
                    return new FragmentMembersInjector2(app, 18, 0);
                }
            case 19:
                {
                    ((EnrollmentFragment) instance).getClass();
                    return new FragmentMembersInjector2(app, 19, 0);
                }
            case 20:
                {
                    ((EnterEmailFragment) instance).getClass();
                    // FragmentInjectorProvider reaches this case, EnterEmailFragment, through its
                    // index 0.
                    return new FragmentMembersInjector2(app, 20, 0);
                }
            case 21:
                {
                    ((ExistingPlanFragment) instance).getClass();
                    return new FragmentMembersInjector2(app, 21, 0);
                }
            case 22:
                {
                    ((ExoPlayerFragment) instance).getClass();
                    return new FragmentMembersInjector2(app, 22, 0);
                }
            case 23:
                {
                    ((FeedbackFragment) instance).getClass();
                    // Reached from FragmentInjectorProvider's index 12, which asks for number 23.
                    return new FragmentMembersInjector2(app, 23, 0);
                }
            case 24:
                {
                    ((FuelFragment) instance).getClass();
                    return new FragmentMembersInjector2(app, 24, 0);
                }
            case 25:
                {
                    ((HomeFragment) instance).getClass();
                    // FragmentInjectorProvider reaches HomeFragment through its index 2.
                    return new FragmentMembersInjector2(app, 25, 0);
                }
            case 26:
                {
                    ((InviteeCodeFragment) instance).getClass();
                    return new FragmentMembersInjector2(app, 26, 0);
                }
            case 27:
                {
                    ((JumpStartFragment) instance).getClass();
                    return new FragmentMembersInjector2(app, 27, 0);
                }
            case 28:
                {
                    ((LegalTermsFragment) instance).getClass();
                    return new FragmentMembersInjector2(app, 28, 0);
                }
            // Reached by 29 and, through the three-argument constructor, by any number outside
            // 0..28; the injector still gets 29, so if idx was, say, -1, the number handed on
            // differs from idx.
            default:
                {
                    ((LocationTypeFragment) instance).getClass();
                    return new FragmentMembersInjector2(app, 29, 0);
                }
        }
    }

    /**
     * Narrows idx before delegating: 7 stays 7 and selects AuthenticationFragment, while 30 or -1
     * become 0 and select AccessibilityFragment, so through this constructor only 29 reaches the
     * default case.
     */
    public AccountFragmentInjector(AppComponent2 app, AppComponent appComponent, int idx, int unused) {
        // Indices outside 1..29 fall back to 0.
        this(app, appComponent, idx >= 1 && idx <= 29 ? idx : 0);
    }
}
