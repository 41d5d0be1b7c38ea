/*
 * On each get(), hands out a new fragment-injector factory chosen by the index fixed at
 * construction, built from the component's rootComponent and appComponent and set to one fragment
 * number of AccountFragmentInjector or FeatureFragmentInjector. Indices 0 to 28 have their own
 * cases, and any other value, 29 and negatives included, gets the FeatureFragmentInjector for
 * number 18. Every number passed lies in 0..29, so the four-argument constructors keep each one
 * unchanged.
 */
package app.inject;

import javax.inject.Provider;

/**
 * Provides the fragment injector factory selected by index.
 */
public final class FragmentInjectorProvider implements Provider {
    /**
     * For example, 0 gives AccountFragmentInjector number 20, which checks for EnterEmailFragment,
     * and 4 gives FeatureFragmentInjector number 0, which checks for LocationsFragment.
     */
    public final int index;
    /**
     * Its rootComponent and appComponent fields are read on every get(), so each factory takes the
     * values those fields hold at that call.
     */
    public final AppComponent module;

    public FragmentInjectorProvider(AppComponent module, int index) {
        this.index = index;
        this.module = module;
    }

    @Override
    public final Object get() {
        int index = this.index;
        AppComponent module = this.module;
        switch (index) {
            // A number means a different fragment in each factory class: 4 in case 21
            // (AccountFragmentInjector) selects AddGroupMemberFragment, while 4 in case 7
            // (FeatureFragmentInjector) selects NameUpdateFragment.
            case 0:
                return new AccountFragmentInjector(module.rootComponent, module.appComponent, 20, 0);
            case 1:
                return new AccountFragmentInjector(module.rootComponent, module.appComponent, 21, 0);
            case 2:
                return new AccountFragmentInjector(module.rootComponent, module.appComponent, 25, 0);
            case 3:
                return new AccountFragmentInjector(module.rootComponent, module.appComponent, 26, 0);
            case 4:
                return new FeatureFragmentInjector(module.rootComponent, module.appComponent, 0, 0);
            case 5:
                // Number 29 reaches AccountFragmentInjector's default case, which checks for
                // LocationTypeFragment.
                return new AccountFragmentInjector(module.rootComponent, module.appComponent, 29, 0);
            case 6:
                return new FeatureFragmentInjector(module.rootComponent, module.appComponent, 3, 0);
            case 7:
                return new FeatureFragmentInjector(module.rootComponent, module.appComponent, 4, 0);
            case 8:
                return new FeatureFragmentInjector(module.rootComponent, module.appComponent, 5, 0);
            case 9:
                return new FeatureFragmentInjector(module.rootComponent, module.appComponent, 8, 0);
            case 10:
                // AccountFragmentInjector number 0 checks for AccessibilityFragment; 0 is also
                // what its four-argument constructor substitutes for out-of-range numbers.
                return new AccountFragmentInjector(module.rootComponent, module.appComponent, 0, 0);
            case 11:
                return new FeatureFragmentInjector(module.rootComponent, module.appComponent, 9, 0);
            case 12:
                // AccountFragmentInjector number 23 checks for FeedbackFragment.
                return new AccountFragmentInjector(module.rootComponent, module.appComponent, 23, 0);
            case 13:
                return new FeatureFragmentInjector(module.rootComponent, module.appComponent, 10, 0);
            case 14:
                return new FeatureFragmentInjector(module.rootComponent, module.appComponent, 11, 0);
            case 15:
                return new FeatureFragmentInjector(module.rootComponent, module.appComponent, 14, 0);
            case 16:
                return new FeatureFragmentInjector(module.rootComponent, module.appComponent, 15, 0);
            case 17:
                return new FeatureFragmentInjector(module.rootComponent, module.appComponent, 16, 0);
            case 18:
                return new FeatureFragmentInjector(module.rootComponent, module.appComponent, 22, 0);
            case 19:
                return new FeatureFragmentInjector(module.rootComponent, module.appComponent, 21, 0);
            case 20:
                return new FeatureFragmentInjector(module.rootComponent, module.appComponent, 24, 0);
            case 21:
                return new AccountFragmentInjector(module.rootComponent, module.appComponent, 4, 0);
            case 22:
                return new FeatureFragmentInjector(module.rootComponent, module.appComponent, 26, 0);
            case 23:
                return new FeatureFragmentInjector(module.rootComponent, module.appComponent, 23, 0);
            case 24:
                return new FeatureFragmentInjector(module.rootComponent, module.appComponent, 28, 0);
            case 25:
                return new FeatureFragmentInjector(module.rootComponent, module.appComponent, 27, 0);
            case 26:
                // FeatureFragmentInjector number 12 checks for RescueStatusFragment.
                return new FeatureFragmentInjector(module.rootComponent, module.appComponent, 12, 0);
            case 27:
                return new FeatureFragmentInjector(module.rootComponent, module.appComponent, 19, 0);
            case 28:
                return new FeatureFragmentInjector(module.rootComponent, module.appComponent, 13, 0);
            // Index 29 and any unlisted index give FeatureFragmentInjector number 18, which checks
            // for SelectOfferFragment; a mistyped index yields this factory instead of failing.
            default:
                return new FeatureFragmentInjector(module.rootComponent, module.appComponent, 18, 0);
        }
    }
}
