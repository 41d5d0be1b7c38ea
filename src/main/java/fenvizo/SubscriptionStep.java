/*
 * Six subscription steps, mapped to switch labels by SubscriptionStepSwitchMap.
 */
package fenvizo;

public enum SubscriptionStep {
    POLL_GET_USER_PROFILE,
    CHECK_SUBSCRIPTION_STATUS,
    CREATE_ORDER,
    POLL_SUBSCRIPTION_STATUS,
    CHECK_ELIGIBILITY,
    AZURE_WEB_SSO_URL
}
