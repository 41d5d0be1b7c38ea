/*
 * Declaration order fixes the ordinals: PLANS is 0 and UNDEFINED is 1.
 */
package app.avatar;

public enum PlanType  {
    PLANS, UNDEFINED
}
