/*
 * Supplies dependencies on demand: get() switches on a fixed index and builds either a
 * FeatureFragmentInjector or an AccountFragmentInjector. Each one is built from the parent
 * AppComponent's appScope and appContext, plus a number chosen per index and a trailing 0. Each
 * call creates a new object, so this class does no caching or sharing of results.
 */
package app.inject;

public final class ProviderFactory implements provider.DependencyProvider {
    /**
     * Parent component whose appScope and appContext are read at each get() call rather than
     * captured at construction.
     */
    public final AppComponent component;

    /**
     * Final, unlike the index in ComponentInjectorFactory, so one provider always yields the same
     * kind of object. Values 0 to 28 each have their own case, and anything else, such as 29 or
     * -1, falls to the default branch.
     */
    public final int index;

    public ProviderFactory(AppComponent appComponent, int i) {
        this.index = i;
        this.component = appComponent;
    }

    @Override
    public final Object get() {
        ProviderFactory providerFactory = this;
        AppComponent appComponent = providerFactory.component;
        // The number passed to each constructor does not alone fix the result. For example, 17
        // goes to FeatureFragmentInjector for index 1 and to AccountFragmentInjector for index 9,
        // so both the class and the number must be kept when editing a case.
        switch (providerFactory.index) {
            case 0:
                // The number passed is not the index: index 0 passes 20 and index 2 passes 7.
                // Reordering or renumbering cases therefore changes what each provider builds.
                return new FeatureFragmentInjector(appComponent.appScope, appComponent.appContext, 20, 0);
            case 1:
                return new FeatureFragmentInjector(appComponent.appScope, appComponent.appContext, 17, 0);
            case 2:
                return new AccountFragmentInjector(appComponent.appScope, appComponent.appContext, 7, 0);
            case 3:
                return new AccountFragmentInjector(appComponent.appScope, appComponent.appContext, 9, 0);
            case 4:
                return new AccountFragmentInjector(appComponent.appScope, appComponent.appContext, 24, 0);
            case 5:
                return new FeatureFragmentInjector(appComponent.appScope, appComponent.appContext, 1, 0);
            case 6:
                return new FeatureFragmentInjector(appComponent.appScope, appComponent.appContext, 25, 0);
            case 7:
                return new AccountFragmentInjector(appComponent.appScope, appComponent.appContext, 27, 0);
            case 8:
                return new FeatureFragmentInjector(appComponent.appScope, appComponent.appContext, 29, 0);
            case 9:
                return new AccountFragmentInjector(appComponent.appScope, appComponent.appContext, 17, 0);
            case 10:
                return new AccountFragmentInjector(appComponent.appScope, appComponent.appContext, 8, 0);
            case 11:
                return new AccountFragmentInjector(appComponent.appScope, appComponent.appContext, 1, 0);
            case 12:
                return new AccountFragmentInjector(appComponent.appScope, appComponent.appContext, 13, 0);
            case 13:
                return new AccountFragmentInjector(appComponent.appScope, appComponent.appContext, 10, 0);
            case 14:
                return new FeatureFragmentInjector(appComponent.appScope, appComponent.appContext, 7, 0);
            case 15:
                return new AccountFragmentInjector(appComponent.appScope, appComponent.appContext, 2, 0);
            case 16:
                return new AccountFragmentInjector(appComponent.appScope, appComponent.appContext, 5, 0);
            case 17:
                return new AccountFragmentInjector(appComponent.appScope, appComponent.appContext, 3, 0);
            case 18:
                return new AccountFragmentInjector(appComponent.appScope, appComponent.appContext, 15, 0);
            case 19:
                return new AccountFragmentInjector(appComponent.appScope, appComponent.appContext, 28, 0);
            case 20:
                return new AccountFragmentInjector(appComponent.appScope, appComponent.appContext, 16, 0);
            case 21:
                return new FeatureFragmentInjector(appComponent.appScope, appComponent.appContext, 6, 0);
            case 22:
                return new FeatureFragmentInjector(appComponent.appScope, appComponent.appContext, 2, 0);
            case 23:
                return new AccountFragmentInjector(appComponent.appScope, appComponent.appContext, 6, 0);
            case 24:
                return new AccountFragmentInjector(appComponent.appScope, appComponent.appContext, 11, 0);
            case 25:
                return new AccountFragmentInjector(appComponent.appScope, appComponent.appContext, 22, 0);
            case 26:
                return new AccountFragmentInjector(appComponent.appScope, appComponent.appContext, 12, 0);
            case 27:
                return new AccountFragmentInjector(appComponent.appScope, appComponent.appContext, 14, 0);
            case 28:
                return new AccountFragmentInjector(appComponent.appScope, appComponent.appContext, 18, 0);
            // Covers index 29 and any out-of-range value, building an AccountFragmentInjector with
            // 19 rather than failing.
            default:
                return new AccountFragmentInjector(appComponent.appScope, appComponent.appContext, 19, 0);
        }
    }
}
