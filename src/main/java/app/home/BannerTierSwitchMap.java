/*
 * Maps each DeprecationTier ordinal to a case number from 1 to 6: the two banners first, then the
 * three notifications, then TIER_THREE_SCREEN at 6. Unlisted or missing constants stay 0.
 */
package app.home;

import app.deprecation.DeprecationTier;

public abstract class BannerTierSwitchMap {
    public static final int[] $SwitchMap$app$banners$BannerTier;

    static {
        // Sized to values().length, so any tier's ordinal falls within bounds. Each store is
        // guarded separately, so one constant absent at run time does not stop the others.
        int[] bannerTiers = new int[DeprecationTier.values().length];
        try {
            bannerTiers[DeprecationTier.TIER_ONE_BANNER.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            bannerTiers[DeprecationTier.TIER_TWO_BANNER.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            bannerTiers[DeprecationTier.TIER_ONE_NOTIFICATION.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            bannerTiers[DeprecationTier.TIER_TWO_NOTIFICATION.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            bannerTiers[DeprecationTier.TIER_THREE_NOTIFICATION.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            bannerTiers[DeprecationTier.TIER_THREE_SCREEN.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$banners$BannerTier = bannerTiers;
    }
}
