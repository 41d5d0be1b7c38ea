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
     * Chooses the case in a(). Cases 0..28 are listed; 29 and any unlisted value fall to the
     * LocationTypeFragment branch. The field is public and not final.
     */
    public int idx;
    /**
     * Every injector that a() creates receives this same component.
     */
    public final RootComponent app;

    /**
     * Stores idx unchecked, so a value outside 0..28 reaches the default branch.
     */
    public AccountFragmentInjector(RootComponent app, AppComponent appComponent, int idx) {
        this.idx = idx;
        this.app = app;
    }

    // Each cast checks the fragment type and getClass() rejects null; the null arguments
    // of distinct types select the constructor for that fragment.
    @Override
    public final AndroidInjector create(Object instance) {
        // Read once into a local so that the whole call sees one value even if the field changes.
        int idx = this.idx;
        RootComponent app = this.app;
        // FragmentInjectorProvider relies on these numbers. Its indices 0, 1, 2, 3, 5, 10, 12 and
        // 21 pass 20, 21, 25, 26, 29, 0, 23 and 4; for example, 25 selects HomeFragment.
        switch (idx) {
            case 0:
                {
                    ((AccessibilityFragment) instance).getClass();
                    // The constructor overload picks the members injector. Case 1 passes int 0,
                    // case 2 passes a null Object, and later cases each pass a null of their own
                    // marker type.
                    return new AccountFragmentMembersInjector(app);
                }
            case 1:
                {
                    ((AccountConfirmedFragment) instance).getClass();
                    return new AccountFragmentMembersInjector(app, 0);
                }
            case 2:
                {
                    ((AccountLinkingFragment) instance).getClass();
                    return new AccountFragmentMembersInjector(app, (Object) null);
                }
            case 3:
                {
                    ((FenviZoFragment) instance).getClass();
                    return new AccountFragmentMembersInjector(app, (InjectorMarker) null);
                }
            case 4:
                {
                    ((AddGroupMemberFragment) instance).getClass();
                    return new AccountFragmentMembersInjector(app, (AddGroupMemberMarker) null);
                }
            case 5:
                {
                    ((AddressEntryFragment) instance).getClass();
                    return new AccountFragmentMembersInjector(app, (AddressEntryMarker) null);
                }
            case 6:
                {
                    ((AppDeprecationFragment) instance).getClass();
                    return new AccountFragmentMembersInjector(app, (AppDeprecationMarker) null);
                }
            case 7:
                {
                    ((AuthenticationFragment) instance).getClass();
                    return new AccountFragmentMembersInjector(app, (AuthenticationMarker) null);
                }
            case 8:
                {
                    ((ConfirmAccountFragment) instance).getClass();
                    return new AccountFragmentMembersInjector(app, (ConfirmAccountMarker) null);
                }
            case 9:
                {
                    ((ConfirmDetailsFragment) instance).getClass();
                    return new AccountFragmentMembersInjector(app, (ConfirmDetailsMarker) null);
                }
            case 10:
                {
                    ((EvreMexFragment) instance).getClass();
                    return new AccountFragmentMembersInjector(app, (EvreMexMarker) null);
                }
            case 11:
                {
                    ((CountrySelectionFragment) instance).getClass();
                    return new AccountFragmentMembersInjector(app, (CountrySelectionMarker) null);
                }
            case 12:
                {
                    ((CreateAccountFragment) instance).getClass();
                    return new AccountFragmentMembersInjector(app, (CreateAccountMarker) null);
                }
            case 13:
                {
                    ((CreatePasswordFragment) instance).getClass();
                    return new AccountFragmentMembersInjector(app, (CreatePasswordMarker) null);
                }
            case 14:
                {
                    ((CrmVideoAlertFragment) instance).getClass();
                    return new AccountFragmentMembersInjector(app, (CrmVideoAlertMarker) null);
                }
            case 15:
                {
                    ((DebugMenuFragment) instance).getClass();
                    return new AccountFragmentMembersInjector(app, (DebugMenuMarker) null);
                }
            case 16:
                {
                    ((DeleteAccountFragment) instance).getClass();
                    return new AccountFragmentMembersInjector(app, (DeleteAccountMarker) null);
                }
            case 17:
                {
                    ((EmailEntryFragment) instance).getClass();
                    return new AccountFragmentMembersInjector(app, (EmailEntryMarker) null);
                }
            case 18:
                {
                    ((EmailVerifyFragment) instance).getClass();
                    return new AccountFragmentMembersInjector(app, (EmailVerifyMarker) null);
                }
            case 19:
                {
                    ((EnrollmentFragment) instance).getClass();
                    return new AccountFragmentMembersInjector(app, (EnrollmentMarker) null);
                }
            case 20:
                {
                    ((EnterEmailFragment) instance).getClass();
                    return new AccountFragmentMembersInjector(app, (EnterEmailMarker) null);
                }
            case 21:
                {
                    ((ExistingPlanFragment) instance).getClass();
                    return new AccountFragmentMembersInjector(app, (ExistingPlanMarker) null);
                }
            case 22:
                {
                    ((ExoPlayerFragment) instance).getClass();
                    return new AccountFragmentMembersInjector(app, (ExoPlayerMarker) null);
                }
            case 23:
                {
                    ((FeedbackFragment) instance).getClass();
                    return new AccountFragmentMembersInjector(app, (FeedbackMarker) null);
                }
            case 24:
                {
                    ((FuelFragment) instance).getClass();
                    return new AccountFragmentMembersInjector(app, (FuelMarker) null);
                }
            case 25:
                {
                    ((HomeFragment) instance).getClass();
                    return new AccountFragmentMembersInjector(app, (HomeMarker) null);
                }
            case 26:
                {
                    ((InviteeCodeFragment) instance).getClass();
                    return new AccountFragmentMembersInjector(app, (InviteeCodeMarker) null);
                }
            case 27:
                {
                    ((JumpStartFragment) instance).getClass();
                    return new AccountFragmentMembersInjector(app, (JumpStartMarker) null);
                }
            case 28:
                {
                    ((LegalTermsFragment) instance).getClass();
                    return new AccountFragmentMembersInjector(app, (LegalTermsMarker) null);
                }
            // Covers idx 29 and every value not listed. Any fragment other than
            // LocationTypeFragment throws ClassCastException here, and null throws from
            // getClass().
            default:
                {
                    ((LocationTypeFragment) instance).getClass();
                    return new AccountFragmentMembersInjector(app, (LocationTypeMarker) null);
                }
        }
    }

    /**
     * The trailing int is ignored. Because 0 is a real case, an idx of -1 or 30 becomes 0 and
     * injects AccessibilityFragment without error if such an instance is passed.
     */
    public AccountFragmentInjector(RootComponent app, AppComponent appComponent, int idx, int unused) {
        // Indices outside 1..29 fall back to 0.
        this(app, appComponent, idx >= 1 && idx <= 29 ? idx : 0);
    }
}
