/*
 * Maps DeprecationTier ordinals to switch case numbers: TIER_ONE_NOTIFICATION 1,
 * TIER_TWO_NOTIFICATION 2, TIER_THREE_NOTIFICATION 3, and any other tier 0. Each store sits in its
 * own catch, so one missing constant does not stop the rest.
 */
package app.background;

import app.deprecation.DeprecationTier;

public abstract class NotificationTierSwitchMap {
    public static final int[] $SwitchMap$notification$NotificationTier;

    static {
        int[] tierMap = new int[DeprecationTier.values().length];
        try {
            tierMap[DeprecationTier.TIER_ONE_NOTIFICATION.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            tierMap[DeprecationTier.TIER_TWO_NOTIFICATION.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            tierMap[DeprecationTier.TIER_THREE_NOTIFICATION.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$notification$NotificationTier = tierMap;
    }
}
