/*
 * Two viewer roles; VisitStateSwitchMaps numbers SELF as case 1 and FAMILY_MEMBER as case 2.
 */
package app.home;

public enum ViewerRole {
    SELF,
    FAMILY_MEMBER
}
