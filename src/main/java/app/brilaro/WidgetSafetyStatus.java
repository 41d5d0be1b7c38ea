/*
 * Safety-service statuses for a family member widget, each carrying the string resource that
 * describes it; NONE carries null, so a caller of getDisplayStringResource must handle a missing
 * message.
 */
package app.brilaro;

import com.onstar.guardian.R;

public enum WidgetSafetyStatus {
    NONE(null),
    PERMISSION_TURNED_OFF(R.string.widget_familyMemberWidget_safetyServices_permissionTurnedOff),
    USER_LOGGED_OUT(R.string.widget_familyMemberWidget_safetyServices_loggedOut),
    PHONE_MAY_HAVE_DIED(R.string.widget_familyMemberWidget_safetyServices_phoneMayHaveDied),
    LOCATION_UNAVAILABLE(R.string.widget_familyMemberWidget_safetyServices_locationUnavailable);

    /**
     * Boxed Integer so that NONE can hold null.
     */
    private final Integer displayStringResource;

    WidgetSafetyStatus(Integer displayStringResource) {
        this.displayStringResource = displayStringResource;
    }

    public Integer getDisplayStringResource() {
        return displayStringResource;
    }
}
