/*
 * Builds, at class load, a table from SubscriptionStep ordinal to switch labels 1 to 6 in
 * declaration order, so a switch on a step can read its label by ordinal.
 */
package fenvizo;

public abstract class SubscriptionStepSwitchMap {
    public static final int[] $SwitchMap$fenvizo$SubscriptionStep;

    static {
        // The table is sized from values() at runtime; any ordinal left unmapped reads 0.
        int[] mapping = new int[SubscriptionStep.values().length];
        // A NoSuchFieldError from an absent constant is swallowed, leaving that slot at 0.
        try {
            mapping[SubscriptionStep.POLL_GET_USER_PROFILE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[SubscriptionStep.CHECK_SUBSCRIPTION_STATUS.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[SubscriptionStep.CREATE_ORDER.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[SubscriptionStep.POLL_SUBSCRIPTION_STATUS.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[SubscriptionStep.CHECK_ELIGIBILITY.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[SubscriptionStep.AZURE_WEB_SSO_URL.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$fenvizo$SubscriptionStep = mapping;
    }
}
